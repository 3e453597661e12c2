package awl;

import java.util.Vector;

public abstract class AbstractOrder extends Vector {
	
	public zb attributes=new zb();
	public abstract float getTaxes();
	public void setAttribute(String key, String value) {
		attributes.ȏ(key,value);
	}	
	public void addItem(ob item) {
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
	
	public float getDiscount() {return 0;};
	public String getAttribute(String key) {
		return attributes.Ȑ(key);
	}
	public float getTotal() {		
		float subtotal=getSubtotal();
		float discount=(float)(subtotal*kb.ƨ(size(),subtotal)/100.0);
		subtotal-=discount;
		return subtotal+getShipping();
	}
	public abstract float getShipping();
	public int getTotalQuantity() {
		int q=0;
		for(int i=0; i<size(); i++)
			q+=getItem(i).Ƶ();
		return q;
	}
	public abstract boolean isShippable();
	public float getSubtotal() {
		float subtotal=0;
		for(int i=0; i<size(); i++) {
			subtotal+=getItem(i).ƻ();
		}
		return subtotal;
	}	
	public ob getItem(int i) {
		return (ob) elementAt(i);
	}
	public void removeItem(int i) {
		removeElementAt(i);
	}
}
