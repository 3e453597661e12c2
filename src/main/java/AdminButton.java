/*
 * An applet login screen for the order administration panel: a password field, a login button and
 * a message line sit inside a titled panel. init() registers the applet as the shop's message
 * target, sets the title from the TEXT parameter and creates the Shop. start() runs run() on a new
 * thread, which loads the shop and only then enables the login button. A login action checks the
 * password with a CHECKPWD command and, if it passes, opens a centred frame holding an
 * OrderAdminPanel. main() lets the applet run on its own in a Frame, with a stub supplying its
 * parameters.
 */
import aa.CommandListener;
import aa.GridPanel;
import aa.Images;
import aa.MenuFrame;
import aa.TitledPanel;

import aun.OptionButton;
import aun.ShopTextField;

import awl.MessageTarget;
import awl.Shop;
import awl.ShopConnection;

import ilab.webshop.admin.OrderAdminPanel;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Hashtable;

public class  AdminButton extends Applet implements Runnable, CommandListener, MessageTarget {

    /**
     * The panel that is open now; openAdmin stops its worker before replacing it with a new panel.
     */
    OrderAdminPanel admin;
    ShopTextField messageField = new ShopTextField();
    ShopTextField passwordField = new ShopTextField(15);
    OptionButton loginButton = new OptionButton("Login");
    Choice language;
    TitledPanel panel;
    Shop shop;
    Thread thread;
    /**
     * Both flags are set together by stop().
     */
    boolean stopped, terminated;

    public void stop() {
        terminated = true;
        stopped = true;
    }

    public AdminButton() {
        // The button stays disabled until run() has finished loading the shop, so a login cannot
        // start before the shop is ready.
        loginButton.disable();
        language = new Choice();
        language.addItem("English");
        language.addItem("Portuguese");
        language.addItem("German");
        language.addItem("Japan");
        language.addItem("Russian");
        // Read-only status line: setInfo writes to it in blue and post writes to it in red.
        messageField.setEditable(false);
        passwordField.setEchoCharacter('*');
        setLayout(new BorderLayout());
        panel = new TitledPanel("Loading...");
        panel.setLayout(new BorderLayout());
        panel.add("North", buildLoginPanel());
        add("Center", panel);
    }

    void log(final String s) {
        System.out.println(s);
    }

    void setInfo(final String s) {
        messageField.setForeground(Color.blue);
        messageField.setText(s);
    }

    /**
     * Sends the trimmed password as a line of a CHECKPWD command on a new connection; on failure
     * it shows the connection's error and returns false.
     */
    boolean checkPassword() {
        final String password = passwordField.getText().trim();
        final ShopConnection session = Shop.createConnection();
        // The connection's lines are cleared first, so the password is the only line added for
        // this command.
        session.clearLines();
        session.addLine(password);
        if (!session.execute("CHECKPWD")) {
            setInfo(session.getError());
            return false;
        }
        return true;
    }

    // the host's part: a window holding the applet, its parameters given as NAME=value
    public static void main(final String args[]) {
        // Parameter names are upper-cased: "text=Orders" is stored as TEXT → "Orders". Arguments
        // with no '=' are skipped, and so are arguments that start with '=' (pos 0).
        final Hashtable parameters = new Hashtable();
        for (int i = 0; i < args.length; i++) {
            final int pos = args[i].indexOf('=');
            if (pos > 0) parameters.put(args[i].substring(0, pos).toUpperCase(), args[i].substring(pos + 1));
        }
        final URL codeBase = AdminButton.class.getProtectionDomain().getCodeSource().getLocation();
        final AdminButton applet = new AdminButton();
        final Frame frame = new Frame("WebShop Admin");
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return codeBase; }
            public URL getCodeBase() { return codeBase; }
            // The requested name is upper-cased too, so lookups ignore case.
            public String getParameter(final String name) { return (String) parameters.get(name.toUpperCase()); }
            // No applet context exists outside a browser, so callers of getAppletContext get null.
            public AppletContext getAppletContext() { return null; }
            public void appletResize(final int width, final int height) { }
        });
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(final WindowEvent e) { System.exit(0); }
        });
        frame.add("Center", applet);
        // Calls follow the browser lifecycle: init builds the shop and title before the frame is
        // packed, and start launches the loader thread after the frame is shown.
        applet.init();
        frame.pack();
        frame.show();
        applet.start();
    }

    public void command(final Object value, final int id, final String text) { }

    public void start() {
        thread = new Thread(this);
        thread.start();
    }

    Panel wrap(final Panel c, final String title) {
        TitledPanel p = new TitledPanel(title);
        p.add("Center", c);
        return p;
    }

    /**
     * Frame size is 60% of the screen in each direction, centred: on a 1920x1080 screen it is
     * 1152x648, placed at (384, 216).
     */
    public void openAdmin(final String lang, final String password) {
        setInfo("Preparing, wait please...");
        MenuFrame frame = new MenuFrame("iNetLab WebShop v3.41");
        if (admin != null) admin.stopWorker();
        admin = new OrderAdminPanel(shop, frame, password);
        frame.add("Center", wrap(admin, null));
        frame.pack();
        final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = new Dimension(screen);
        size.width = size.width * 60 / 100;
        size.height = size.height * 60 / 100;
        frame.pack();
        // resize runs after pack, so the 60% size replaces the packed size.
        frame.resize(size);
        frame.move((screen.width - size.width) / 2, (screen.height - size.height) / 2);
        frame.show();
        setInfo("Ready");
    }

    public boolean action(final Event event, final Object arg) {
        // Fires on a click of the button or on Enter in the password field.
        if (event.target == loginButton || event.target == passwordField) {
            setInfo("Verifying password...");
            if (checkPassword()) {
                openAdmin("English", passwordField.getText().trim());
            } else {
                // This replaces any error text that checkPassword has just shown.
                setInfo("Incorrect password");
            }
        }
        // Every action is reported as handled, so none reaches the parent container.
        return true;
    }

    public void post(final String s) {
        messageField.setForeground(Color.red);
        messageField.setText(s);
    }

    public void run() {
        try {
            // If the shop is not ready, the thread ends here and the login button stays disabled.
            if (!Shop.isReady()) return;
            setInfo("Loading...");
            shop.load();
            setInfo("Ready");
            // In unregistered or demo mode the password cannot be typed, but the button is still
            // enabled.
            if (Shop.unregistered || Shop.demo) passwordField.setEditable(false);
            loginButton.enable();
        } catch (Throwable e) {
            e.printStackTrace();
            // getMessage may be null, in which case the message line gets no text.
            post(e.getMessage());
        }
    }

    public void init() {
        try {
            // Registered before the other setup steps so that messages sent while they run can
            // reach post.
            Shop.setMessageTarget(this);
            Images.setup(this, Shop.imagePath);
            String title = getParameter("TEXT");
            if (title == null) title = "WebShop Admin";
            panel.setLabel(0, title, Color.black);
            shop = new Shop(this, "Admin");
            passwordField.requestFocus();
        } catch (Throwable e) {
            // String concatenation uses toString, so the exception's class name is shown even when
            // it has no message.
            post("" + e);
        }
    }

    /**
     * Three stacked rows; each cell is given GridPanel.REMAINDER, and the two fields get weight
     * 1.0 where the button gets 0.0.
     */
    Panel buildLoginPanel() {
        GridPanel panel = new GridPanel(true);
        panel.addCell(passwordField, GridPanel.REMAINDER, 1, 1.0, 0.0);
        panel.addCell(loginButton, GridPanel.REMAINDER, 1, 0.0, 0.0);
        panel.addCell(messageField, GridPanel.REMAINDER, 1, 1.0, 0.0);
        return panel;
    }
}
