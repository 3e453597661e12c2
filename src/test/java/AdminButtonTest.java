/*
 * Tests the admin applet started through its main method against the local shop server: it starts
 * and loads its settings, a login opens the admin panel, and a wrong password is refused with a
 * message. Each test gets a fresh data copy and applet, and every frame is disposed afterwards.
 */
import static org.junit.jupiter.api.Assertions.*;

import awl.ShopFixture;

import java.awt.Event;
import java.awt.Frame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdminButtonTest {

	ShopFixture fixture;
	AdminButton applet;

	@BeforeEach
	void start() throws Exception {
		fixture = new ShopFixture();
		AdminButton.main(new String[] { "CGI=" + fixture.cgi, "TEXT=Test Shop" });
		// The applet is found as the first component of a showing frame; if no frame matches,
		// applet stays null and the test fails on its first use.
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing() && frame.getComponentCount() > 0 && frame.getComponent(0) instanceof AdminButton)
				applet = (AdminButton) frame.getComponent(0);
	}

	@AfterEach
	void stop() throws Exception {
		// Every frame is disposed, not only the applet's, so a window opened by a login is closed
		// as well.
		for (Frame frame : Frame.getFrames()) frame.dispose();
		fixture.stop();
	}

	void login() {
		applet.action(new Event(applet.loginButton, Event.ACTION_EVENT, "Login"), "Login");
	}

	@Test
	void startsAndLoadsItsSettings() throws Exception {
		assertTrue(ShopFixture.waitFor(() -> applet.loginButton.isEnabled()));
		assertEquals("Ready", applet.messageField.getText());
		assertFalse(applet.passwordField.isEditable(), "an unregistered shop takes no typed password");
	}

	@Test
	void loginOpensTheAdminPanel() throws Exception {
		assertTrue(ShopFixture.waitFor(() -> applet.loginButton.isEnabled()));
		login();
		assertNotNull(applet.admin);
		assertEquals("iNetLab WebShop v3.41", ((Frame) applet.admin.getParent().getParent()).getTitle());
	}

	@Test
	void aWrongPasswordIsRefused() throws Exception {
		// Setting a server password before the login makes the empty password field fail the
		// check.
		fixture.write("admin.pwd", "secret\n");
		assertTrue(ShopFixture.waitFor(() -> applet.loginButton.isEnabled()));
		login();
		assertNull(applet.admin);
		assertEquals("Incorrect password", applet.messageField.getText());
	}
}
