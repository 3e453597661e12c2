/*
 * A concrete order with zero taxes and shipping that always reports itself shippable.
 */
package awl;

public class Order extends AbstractOrder {
	public float getTaxes() {return 0;};
	public float getShipping() {return 0;};
	public boolean isShippable() {return true;};
	
}
