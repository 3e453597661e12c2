/*
 * Drives the customer dialog against the local shop server: a login loads the stored fields and an
 * update writes them back, a new customer is stored only once every required field is filled and
 * both passwords agree, and the copy action fills the card's billing fields from the shipping
 * ones. Each test works on a fresh copy of the data, so stored files start out as shipped.
 */
package awl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UserInfoDialogTest {

	ShopFixture fixture;
	UserInfoDialog dialog;

	@BeforeEach
	void start() throws Exception {
		fixture = new ShopFixture();
		dialog = new UserInfoDialog(fixture.shop(), null, true);
	}

	@AfterEach
	void stop() throws Exception {
		dialog.dispose();
		fixture.stop();
	}

	/**
	 * Fills the three login fields and then runs the action as if a control had sent it, with the
	 * test as the command's target.
	 */
	void run(int action, String user, String password, String confirm) {
		dialog.userNameField.setText(user);
		dialog.passwordField.setText(password);
		dialog.confirmField.setText(confirm);
		dialog.command(this, action, null);
	}

	@Test
	void logsInAndUpdates() throws Exception {
		run(UserInfoDialog.LOGIN_ACTION, "jsmith", "secret", "");
		assertEquals("Ok", dialog.statusField.getText());
		assertTrue(dialog.isCurrentUserLoggedIn());
		assertEquals("12 Hudson Street", dialog.getValue("address"));
		assertEquals("NY", dialog.getValue("state"));
		assertEquals("4111111111111111", dialog.getValue("cc_number"));
		dialog.setValue("phone", "212-555-9999");
		dialog.command(this, UserInfoDialog.UPDATE_ACTION, null);
		assertEquals("Ok", dialog.statusField.getText());
		// The server file keeps the password as its first line and the form fields after it, so
		// the update must leave the password and untouched fields such as city as they were.
		String stored = fixture.read("customers/jsmith.txt");
		assertTrue(stored.startsWith("password=secret\n"), stored);
		assertTrue(stored.contains("\nphone=212-555-9999\n") && stored.contains("\ncity=New York\n"), stored);
	}

	@Test
	void storesANewCustomerOnlyWhenComplete() throws Exception {
		run(UserInfoDialog.NEW_USER_ACTION, "ann", "pw", "pw");
		// With the form blank, Name is the first required field reported missing.
		assertEquals("Field required: 'Name'", dialog.statusField.getText());
		String[][] values = { { "name", "Ann Lee" }, { "address", "1 Main St" }, { "city", "Austin" }, { "state", "TX" },
				{ "zip", "73301" }, { "email", "ann@example.com" }, { "cc_number", "4012888888881881" },
				{ "cc_date", "01/30" } };
		for (String[] v : values) dialog.setValue(v[0], v[1]);
		run(UserInfoDialog.NEW_USER_ACTION, "ann", "pw", "pw");
		// The card holder's field carries the same label, so the message is unchanged although a
		// different field is now missing.
		assertEquals("Field required: 'Name'", dialog.statusField.getText(), "the card holder's name is required too");
		dialog.setValue("cc_name", "Ann Lee");
		// Mismatched passwords are refused without storing anything, as the file check below
		// shows.
		run(UserInfoDialog.NEW_USER_ACTION, "ann", "pw", "px");
		assertEquals("Passwords are different, retype please", dialog.statusField.getText());
		File file = new File(fixture.data, "customers/ann.txt");
		assertFalse(file.exists());
		run(UserInfoDialog.NEW_USER_ACTION, "ann", "pw", "pw");
		assertEquals("Ok", dialog.statusField.getText());
		String stored = fixture.read("customers/ann.txt");
		assertTrue(stored.startsWith("password=pw\n"), stored);
		for (String[] v : values) assertTrue(stored.contains("\n" + v[0] + "=" + v[1] + "\n"), v[0]);
		// Country and card type were never set, so these stored values come from the form's
		// defaults.
		assertTrue(stored.contains("\ncountry=USA\n") && stored.contains("\ncc_type=Visa\n"), stored);
		assertTrue(dialog.isCurrentUserLoggedIn());
	}

	@Test
	void copiesTheShippingAddressToTheCard() {
		String[][] values = { { "name", "Ann Lee" }, { "address", "1 Main St" }, { "city", "Austin" }, { "state", "TX" },
				{ "zip", "73301" }, { "country", "Canada" } };
		for (String[] v : values) dialog.setValue(v[0], v[1]);
		dialog.command(this, UserInfoDialog.COPY_ACTION, null);
		// Each shipping field has a card counterpart named with a cc_ prefix.
		for (String[] v : values) assertEquals(v[1], dialog.getValue("cc_" + v[0]), v[0]);
	}
}
