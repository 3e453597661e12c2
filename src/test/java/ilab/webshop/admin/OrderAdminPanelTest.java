/*
 * Drives the admin orders panel over the local shop server: listing and showing orders, applying a
 * mark, deleting orders, a rejected change, the password change, customer details, the licence
 * dialog, and a race in the background worker. Each test opens the panel on a fresh data copy and
 * waits for its loading thread to end; afterwards it stops the worker, disposes every frame and
 * stops the server. Changes the worker sends are checked by polling the server's orders file.
 */
package ilab.webshop.admin;

import static org.junit.jupiter.api.Assertions.*;

import aa.ListItem;
import aa.MenuFrame;
import awl.OrderColumn;
import awl.OrderLine;
import awl.OrderTotals;
import awl.RegistrationDialog;
import awl.Shop;
import awl.ShopFixture;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.TextField;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OrderAdminPanelTest {

	ShopFixture fixture;
	MenuFrame frame = new MenuFrame("iNetLab WebShop v3.41");
	OrderAdminPanel panel;

	@BeforeEach
	void open() throws Exception {
		fixture = new ShopFixture();
		panel = new OrderAdminPanel(fixture.shop(), frame, "");
		// Orders load on the panel's own thread, so asserting before it ends could see a partial
		// list.
		assertTrue(ShopFixture.waitFor(() -> !panel.thread.isAlive()));
		assertEquals("Loading finished", panel.statusLabel.getText());
	}

	@AfterEach
	void close() throws Exception {
		panel.stopWorker();
		for (Frame f : Frame.getFrames()) f.dispose();
		fixture.stop();
	}

	void click(int row) {
		// Rows are taken as 16 pixels tall; y = row * 16 + 8 falls in the middle of the row.
		panel.ordersList.mouseDown(new Event(panel.ordersList, Event.MOUSE_DOWN, null), 10, row * 16 + 8);
	}

	void run(int action, String option) {
		panel.command(null, action, option);
	}

	String orders() {
		try { return fixture.read("orders.txt"); } catch (Exception e) { throw new RuntimeException(e); }
	}

	@Test
	void listsTheOrdersAndShowsTheOneClicked() {
		assertEquals(3, panel.ordersList.count());
		click(1);
		assertEquals("mbrown", panel.userIdField.getText());
		assertEquals("Mary Brown", panel.userNameField.getText());
		assertEquals("Brown Trading", panel.companyField.getText());
		assertEquals("415-555-0182", panel.phoneField.getText());
		assertEquals("$92.23", panel.totalField.getText());
		assertEquals("Paid", panel.markChoice.getSelectedItem());
		OrderTotals v = panel.orderView;
		// The view holds the three item lines followed by five total rows: subtotal, discount,
		// shipping, tax and total.
		assertEquals(3 + 5, v.itemCount(), "three lines and five totals");
		assertEquals("The Mythical Man-Month", ((OrderLine) v.valueAt(1)).getName());
		// 84.84 − 5 discount + 6 shipping + 6.39 tax = 92.23, the total shown in the field.
		assertArrayEquals(new double[] { 84.84, 5, 6, 6.39, 92.23 },
				new double[] { v.subtotal, v.discount, v.shipping, v.tax, v.total }, 0.001);
	}

	@Test
	void anAppliedMarkReachesTheServer() throws Exception {
		click(0);
		panel.markChoice.select("Shipped");
		// Selecting in the choice sends no event, so the test sends the mark-changed command
		// itself, and that enables Apply.
		run(OrderAdminPanel.ACTION_MARK_CHANGED, "Shipped");
		assertTrue(panel.applyButton.isEnabled());
		run(OrderAdminPanel.ACTION_APPLY, "Apply");
		assertFalse(panel.applyButton.isEnabled());
		// The update goes out on the worker thread, so the file is polled; the server puts no=
		// first, followed by the attributes sent.
		assertTrue(ShopFixture.waitFor(() -> orders().contains("no=1|mark=Shipped|userid=jsmith")));
	}

	@Test
	void aDeletedOrderIsGoneHereAndOnTheServer() throws Exception {
		click(0);
		run(OrderAdminPanel.ACTION_DELETE, "Delete");
		assertEquals(2, panel.ordersList.count());
		// After the first order is deleted the next one moves up to index 0 and is selected and
		// shown.
		assertEquals(0, panel.ordersList.selectedIndex());
		assertEquals("mbrown", panel.userIdField.getText());
		assertTrue(ShopFixture.waitFor(() -> !orders().contains("no=1|")));
		assertTrue(orders().contains("no=2|") && orders().contains("no=3|"));
	}

	@Test
	void aChangeTheServerRejectsShowsItsError() throws Exception {
		click(0);
		// Emptying the file makes the server refuse the delete, and its message must reach the
		// status label in red.
		fixture.write("orders.txt", ""); // deleted on the server meanwhile
		run(OrderAdminPanel.ACTION_DELETE, "Delete");
		assertTrue(ShopFixture.waitFor(() -> panel.statusLabel.getText().equals("No such order: 1")), panel.statusLabel.getText());
		assertEquals(Color.red, panel.statusLabel.getForeground());
	}

	@Test
	void workQueuedAsTheWorkerGoesToSleepStillRuns() throws Exception {
		Vector done = new Vector();
		Worker worker = new Worker() {
			public void process(Object o) { done.addElement(o); }
		};
		// The first size() call that finds the queue empty adds an item and still reports empty,
		// as if work arrived just as the worker decided to sleep; the test passes only if the
		// worker processes that item anyway.
		worker.queue = new Vector() {
			boolean first = true;
			public synchronized int size() {
				if (first && super.size() == 0) {
					first = false;
					worker.add("order"); // after the worker saw the queue empty
					return 0;
				}
				return super.size();
			}
		};
		worker.start();
		assertTrue(ShopFixture.waitFor(() -> done.contains("order")));
		worker.stop();
	}

	@Test
	void eachOrderColumnSendsItsOwnCommands() {
		click(0);
		ListItem line = new ListItem("", panel.selectedOrder.getItem(0), null);
		StringBuilder sent = new StringBuilder();
		// The second column, with other ids and listener, shows that each column keeps its own
		// rather than sharing the last one made.
		OrderColumn first = new OrderColumn((o, id, s) -> sent.append(id + " "), 11, 12);
		new OrderColumn((o, id, s) -> sent.append("other "), 21, 22);
		// x 2 hits the minus icon and x 18 the plus icon; the recorded ids 12 then 11 show that
		// minus sends the column's second id.
		first.mouseDown(null, line, 2, 0); // the minus icon
		first.mouseDown(null, line, 18, 0); // the plus icon
		assertEquals("12 11 ", sent.toString());
	}

	@Test
	void changesTheAdminPasswordTwiceUnlessFixed() throws Exception {
		for (String pwd : new String[] { "first", "second" }) {
			panel.passwordField.setText(pwd);
			run(OrderAdminPanel.ACTION_CHANGE_PASSWORD, pwd);
			assertEquals("Password changed", panel.statusLabel.getText());
			// The second change succeeds only if the panel sends "first", the password set by the
			// first change, as the old one.
			assertEquals(pwd + "\n", fixture.read("admin.pwd"), "the old password sent must be the last one set");
		}
		// fixedPassword is static and is reset in finally so that other tests can change the
		// password.
		Shop.fixedPassword = true;
		try {
			panel.passwordField.setText("third");
			run(OrderAdminPanel.ACTION_CHANGE_PASSWORD, "third");
		} finally {
			Shop.fixedPassword = false;
		}
		assertEquals("Couldn't change password, it's fixed by admin", panel.statusLabel.getText());
		// With the password fixed, the file still holds the second password.
		assertEquals("second\n", fixture.read("admin.pwd"));
	}

	@Test
	void userInfoShowsTheCustomer() {
		click(1);
		run(OrderAdminPanel.ACTION_USER_INFO, "User Info");
		// The dialog shows the stored record of the clicked order's customer.
		assertEquals("Mary Brown", panel.detailDialog.getValue("name"));
		assertEquals("480 Market Street", panel.detailDialog.getValue("address"));
		assertEquals("5555555555554444", panel.detailDialog.getValue("cc_number"));
	}

	@Test
	void aLicenceRequestIsRefused() throws Exception {
		// The first item of the first menu opens the registration dialog, which is then found
		// among the showing frames.
		MenuItem item = frame.getMenuBar().getMenu(0).getItem(0);
		frame.action(new Event(item, Event.ACTION_EVENT, item.getLabel()), item.getLabel());
		RegistrationDialog d = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof RegistrationDialog && f.isShowing()) d = (RegistrationDialog) f;
		// Component 1 of the dialog is taken as its message field.
		TextField message = (TextField) d.getComponent(1);
		d.command(d, RegistrationDialog.ACTION_REGISTER, null);
		assertEquals("Enter serial, please", message.getText());
		for (String[] f : new String[][] { { "serialField", "ILAB-1234" }, { "passwordField", "pw" }, { "confirmField", "pw" } }) {
			// The dialog's fields are set by reflection with access checks turned off.
			java.lang.reflect.Field field = RegistrationDialog.class.getDeclaredField(f[0]);
			field.setAccessible(true);
			((TextField) field.get(d)).setText(f[1]);
		}
		d.command(d, RegistrationDialog.ACTION_REGISTER, null);
		assertEquals("Registration refused: this server does not issue licence keys", message.getText());
		// A refused registration leaves the shop unregistered and without a serial.
		assertTrue(Shop.unregistered);
		assertNull(Shop.serial);
	}

	@Test
	void noOrderBusyAndLastOrderBranches() {
		// With no order selected these commands change nothing: Apply stays disabled, no order is
		// deleted and no detail dialog opens.
		run(OrderAdminPanel.ACTION_MARK_CHANGED, "Shipped");
		run(OrderAdminPanel.ACTION_APPLY, "Apply");
		run(OrderAdminPanel.ACTION_DELETE, "Delete");
		run(OrderAdminPanel.ACTION_USER_INFO, "User Info");
		assertFalse(panel.applyButton.isEnabled());
		assertEquals(3, panel.ordersList.count());
		assertNull(panel.detailDialog);
		click(2);
		// While busy, a delete only reports In progress and keeps the list.
		panel.busy = true;
		run(OrderAdminPanel.ACTION_DELETE, "Delete");
		assertEquals("In progress", panel.statusLabel.getText());
		assertEquals(3, panel.ordersList.count());
		panel.busy = false;
		run(OrderAdminPanel.ACTION_DELETE, "Delete");
		// Deleting the last of three orders selects the one before it, whose total, $92.23, is
		// then shown.
		assertEquals(1, panel.ordersList.selectedIndex(), "deleting the last order selects the one before");
		assertEquals("$92.23", panel.totalField.getText());
	}
}
