/*
 * Checks cart totals, namely subtotal, tax, discount rate, average price per item and total, first
 * with the discount table from admin.conf and then with one from a config file of DISCOUNT lines.
 */
package awu;

import static org.junit.jupiter.api.Assertions.*;

import awl.Shop;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class CartTest {

	@Test
	void totalsTaxDiscountAndAverage() throws Exception {
		// getDiscountRate is static, so loading a shop must come first to fill the discount table
		// it reads.
		new Shop(CatalogTest.applet("target/classes"), "Admin").load();
		Category books = CatalogTest.read().findCategory("Books");
		Cart cart = new Cart();
		cart.addItem(new CartLine(cart, books.findItem("B001"), 1));
		CartLine line = new CartLine(cart, books.findItem("B002"), 1);
		cart.addItem(line);
		assertEquals(74.85f, cart.getSubtotal(), 0.001);
		// Tax at the items' 8 %: 74.85 × 0.08 = 5.988.
		assertEquals(5.988f, cart.getTotalTax(), 0.001);
		assertEquals(0f, cart.getRate(), "two items: no discount");
		assertEquals(37.425f, cart.getAverage(), 0.001);
		assertEquals(74.85f, cart.getTotal(), 0.001);
		line.setQuantity(2);
		assertEquals(119.75f, cart.getSubtotal(), 0.001);
		assertEquals(9.58f, cart.getTotalTax(), 0.001);
		assertEquals(5f, cart.getRate(), "three items for $100 and more: 5 %");
		// The average is per item, not per line: 119.75 over 3 items gives 39.9167.
		assertEquals(39.9167f, cart.getAverage(), 0.001);
		assertEquals(119.75f * 0.95f, cart.getTotal(), 0.001);
		assertEquals(0f, new Cart().getAverage());
		assertEquals(0f, Shop.getDiscountRate(3, 99.99f));
		assertEquals(0f, Shop.getDiscountRate(2, 500f));
	}

	@Test
	void theLargestReachedDiscountApplies() throws Exception {
		Path dir = Files.createTempDirectory("conf");
		// Read as item count, amount and percent, 6 items for 50 reach both the 5-item 7 % and the
		// 2-item, 50-amount 10 % lines, and the larger, 10, applies; 49.99 misses the 50 amount,
		// so only 2 % applies.
		Files.writeString(dir.resolve("test.conf"), "DISCOUNT=1 0 2\nDISCOUNT=2 50 10\nDISCOUNT=5 0 7\nDISCOUNT=9\n");
		new Shop(CatalogTest.applet(dir.toString()), "Test").load();
		assertEquals(0f, Shop.getDiscountRate(0, 100));
		assertEquals(2f, Shop.getDiscountRate(2, 49.99f));
		assertEquals(7f, Shop.getDiscountRate(5, 10));
		assertEquals(10f, Shop.getDiscountRate(6, 50));
	}
}
