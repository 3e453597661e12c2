/*
 * One order row: code, name, editable quantity, price, discount, tax, shipping, amount, attached
 * data, and whether it is only a separator.
 */
package awl;

public interface OrderLine
{ public String getCode();
  public int getQuantity();
		      public void setQuantity(int q);
  public float getPrice();
  public float getDiscount();
  public float getTax();
		 public float getShipping();
		 public float getAmount();
  public String getName();
		 public boolean isSeparator();
  public Object getData();
}
