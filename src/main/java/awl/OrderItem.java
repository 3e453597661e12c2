/*
 * A single order line with a fixed id, name and unit price and a quantity that can change; its
 * amount and its line total are both price times quantity, and its discount, tax and shipping are
 * always zero.
 */
package awl;

/**
 * Order item implements a stand-alone order item.
 *
 * @see awl.Order
 * 
 */
public class OrderItem implements OrderLine {
	
	String id;
	String name;
	float price;
	int quantity;
	public boolean taxable=true;
	/**
	 * isEnabled returns the opposite of this flag.
	 */
	public boolean disabled;

	public float getPrice() {
		return price;
	}
	
	public Object getExtra() {
		return null;	
	}
	
	public float getLineTotal() {
		return getUnitPrice()*getQuantity();	
	}
	
	public int getQuantity() {
		return quantity;
	}
	
	public void setQuantity(int quantity) {
		this.quantity=quantity;	
	}
	
	public float getDiscount() {
		return 0;	
	}

	public float getTax() {
		return 0;
	}

	public float getShipping() {
		return 0;
	}

	public boolean isSeparator() {
		return false;
	}

	/**
	 * The code is the id, and the data is the extra object, which is always null.
	 */
	public String getCode() {
		return getId();
	}

	public Object getData() {
		return getExtra();
	}

	public String getId() {
		return id;
	}
	public boolean isEnabled() {
		if (disabled) return false;
		return true;
	}

	public String getName() {
		return name;
	}
	public float getUnitPrice() {
		return getPrice();	
	}
	public float getAmount() {
		return getPrice()*getQuantity();
	}
	public OrderItem(String id, String name, float price, int quantity) {
		this.id=id;
		this.name=name;
		this.price=price;
		this.quantity=quantity;	
	}
	public OrderItem(String id, String name, float price) {
		this(id,name,price,1);
		// The three-argument form sets the quantity to 1 and marks the line not taxable, while the
		// four-argument form leaves it taxable.
		taxable=false;
	}
}
