/*
 * An order kept as a vector of OrderLine entries plus a key and value attribute store. The total
 * sums each line's amount, subtracts a percentage discount that Shop picks from the total quantity
 * and that subtotal, and then adds the subclass's shipping; taxes are not part of it.
 * toHeaderString writes ten stored attributes as key=value pairs, each followed by a bar.
 */
package awl;

import java.util.Vector;

public abstract class AbstractOrder extends Vector {
	
	public IndexedSettings attributes=new IndexedSettings();
	public abstract float getTaxes();
	public void setAttribute(String key, String value) {
		attributes.setString(key,value);
	}	
	public void addItem(OrderLine item) {
		addElement(item);
	}
	
	public String toHeaderString() {	
		StringBuffer sb=new StringBuffer();
		sb.append("mark="+getAttribute("mark")+"|");
		sb.append("userid="+getAttribute("userid")+"|");
		sb.append("username="+getAttribute("username")+"|");
		sb.append("company="+getAttribute("company")+"|");
		sb.append("phone="+getAttribute("phone")+"|");
		sb.append("discount="+getAttribute("discount")+"|");
		sb.append("shipping="+getAttribute("shipping")+"|");
		sb.append("taxes="+getAttribute("taxes")+"|");
		sb.append("sum="+getAttribute("sum")+"|");
		sb.append("total="+getAttribute("total")+"|");
		return sb.toString();
	}
	
	/**
	 * Returns a fixed zero; getTotal computes its own discount and does not use this.
	 */
	public float getDiscount() {return 0;};
	public String getAttribute(String key) {
		return attributes.getString(key);
	}
	public float getTotal() {		
		float subtotal=getSubtotal();
		// The rate is a percentage: a subtotal of 200 at a rate of 5 gives a discount of 10, so
		// the total is 190 plus shipping.
		float discount=(float)(subtotal*Shop.getDiscountRate(getTotalQuantity(),subtotal)/100.0);
		subtotal-=discount;
		return subtotal+getShipping();
	}
	public abstract float getShipping();
	public int getTotalQuantity() {
		int q=0;
		for(int i=0; i<size(); i++)
			q+=getItem(i).getQuantity();
		return q;
	}
	public abstract boolean isShippable();
	public float getSubtotal() {
		float subtotal=0;
		for(int i=0; i<size(); i++) {
			subtotal+=getItem(i).getAmount();
		}
		return subtotal;
	}	
	public OrderLine getItem(int i) {
		// Elements added through the Vector methods must also be OrderLine, or this cast fails.
		return (OrderLine) elementAt(i);
	}
	public void removeItem(int i) {
		removeElementAt(i);
	}
}
