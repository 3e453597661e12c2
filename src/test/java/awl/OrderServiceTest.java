/*
 * Reads orders through the order service from the local shop server and checks their attributes,
 * lines and subtotals, then shows that server errors and an unreachable server come back to the
 * caller as an error instead of data.
 */
package awl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OrderServiceTest {

	ShopFixture fixture;

	@BeforeEach
	void start() throws Exception {
		fixture = new ShopFixture();
		fixture.shop();
	}

	@AfterEach
	void stop() throws Exception {
		fixture.stop();
	}

	@Test
	void readsTheOrdersOfOneCustomer() {
		// Only orders 1 and 3 in the data belong to this customer, and they come in file order.
		Order[] orders = new OrderService().getUserOrders("jsmith");
		assertEquals(2, orders.length);
		assertEquals("1", orders[0].getAttribute("no"));
		assertEquals("3", orders[1].getAttribute("no"));
		assertEquals("John Smith", orders[1].getAttribute("username"));
		assertEquals("85.87", orders[1].getAttribute("total"));
		assertEquals(2, orders[0].size());
		OrderItem line = (OrderItem) orders[0].getItem(1);
		assertEquals("M001", line.getCode());
		assertEquals("Kind of Blue", line.getName());
		assertEquals(2, line.getQuantity());
		assertEquals(12.50f, line.getPrice());
		// The subtotal adds price times quantity: 2 × 12.50 = 25.00, plus 29.95 from the other
		// line, gives 54.95.
		assertEquals(54.95f, orders[0].getSubtotal(), 0.001);
		assertEquals(74.88f, orders[1].getSubtotal(), 0.001);
	}

	@Test
	void serverErrorsReachTheCaller() throws Exception {
		ShopConnection connection = Shop.createConnection();
		assertFalse(connection.execute("NOSUCH"));
		assertEquals("Unknown command: NOSUCH", connection.getError());
		File orders = new File(fixture.data, "orders.txt");
		// Replacing the orders file with a directory of the same name makes the server fail to
		// read it, so getAllOrders gives null.
		assertTrue(orders.delete() && orders.mkdir());
		assertNull(new OrderService().getAllOrders());
		int port;
		// A port taken from a socket that is closed again has nothing listening on it, so the
		// request cannot connect and must still leave an error.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		connection = new ShopConnection(new URL("http://127.0.0.1:" + port + "/shop.cgi"));
		assertFalse(connection.execute("ALLORDERS"));
		assertNotNull(connection.getError());
	}
}
