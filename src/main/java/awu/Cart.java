/*
 * An order whose discount rate, tax total and average are worked out from its own quantity and
 * subtotal, using Shop's static helpers.
 */
package awu;

import awl.Order;
import awl.Shop;

public class Cart extends Order {
	public float getRate() {
		return Shop.getDiscountRate(getTotalQuantity(), getSubtotal());
	}

	public float getTotalTax() {
		float sum = 0;
		for (int i = 0; i < size(); i++) {
			// Tax is a percentage: an amount of 50 at tax 20 adds 50 * 0.2 = 10.
			sum += getItem(i).getAmount()
				* (getItem(i).getTax() / 100);
		}
		return sum;
	}

	public float getAverage() {
		if (size() == 0) return 0;
		return Shop.getAverage(getTotalQuantity(), getSubtotal());
	}

	public boolean isExempt() {
		return false;
	}
}
