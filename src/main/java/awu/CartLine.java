/*
 * One cart entry pairing an Item with a quantity, exposed through the OrderLine accessors. Prices
 * and tax come from the item, and the discount comes from the owning cart's current totals.
 */
package awu;

import awl.OrderLine;
import awl.Shop;

class CartLine implements OrderLine {

	Item item;
	int quantity;
	Cart cart;

	public float getUnitPrice() {
		return item.getPrice();
	}

	public Object getItem() {
		return item;
	}
	
	public String getId() {
		return item.getId();
	}

	public CartLine(Cart cart, Item item, int quantity) {
		this.item = item;
		this.quantity = quantity;
		this.cart = cart;
	}
	
	public int getQuantity() {
		return quantity;
	}
	
	public void setQuantity(int q) {
		quantity = q;
	}

	public float getTaxRate() {
		return item.getTaxRate();
	}

	public float getDiscountedTotal() {
		return getDiscountedPrice() * getQuantity();
	}

	public float getDiscountedPrice() {
		float price = item.getPrice();
		float discount = Shop.getDiscountRate(cart.getTotalQuantity(), cart.getSubtotal());
		// The rate is a percentage and is recomputed from the cart on every call: a price of 20 at
		// rate 10 gives 20 - 2 = 18.
		return price - (float) (price * discount/100.0);
	}

	public boolean hasDiscount() {
		return false;
	}

	public float getTotalPrice() {
		return getUnitPrice() * getQuantity();
	}

	public String getName() { return item.getName(); }

	public String getCode() { return getId(); }

	public float getPrice() { return getUnitPrice(); }

	public float getDiscount() { return 0; }

	public float getTax() { return getTaxRate(); }

	public float getShipping() { return 0; }

	/**
	 * The amount is the undiscounted unit price times the quantity; Cart.getTotalTax multiplies it
	 * by the tax percentage.
	 */
	public float getAmount() { return getTotalPrice(); }

	public boolean isSeparator() { return false; }

	public Object getData() { return getItem(); }
}
