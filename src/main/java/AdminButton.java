import aa.TitledPanel;
import aa.g;
import aa.l;
import aa.n;
import aa.wb;

import aun.o;
import aun.xb;
import aun.yb;

import awl.k;
import awl.kb;
import awl.mb;

import ilab.webshop.admin.pb;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Toolkit;

public class  AdminButton extends Applet implements Runnable, n, mb {

    pb admin;
    xb messageField = new xb();
    xb passwordField = new xb(15);
    o loginButton = new o("Login");
    Choice language;
    TitledPanel panel;
    kb shop;
    Thread thread;
    boolean stopped, terminated;

    public void stop() {
        terminated = true;
        stopped = true;
    }

    public AdminButton() {
        loginButton.disable();
        language = new Choice();
        language.addItem("English");
        language.addItem("Portuguese");
        language.addItem("German");
        language.addItem("Japan");
        language.addItem("Russian");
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

    boolean checkPassword() {
        final String password = passwordField.getText().trim();
        final k session = kb.ƫ();
        session.x();
        session.Â(password);
        if (!session.t("CHECKPWD")) {
            setInfo(session.Ã());
            return false;
        }
        return true;
    }

    public static void main(final String args[]) {
    }

    public void Ï(final Object value, final int id, final String text) { }

    public void start() {
        thread = new Thread(this);
        thread.start();
    }

    Panel wrap(final Panel c, final String title) {
        TitledPanel p = new TitledPanel(title);
        p.add("Center", c);
        return p;
    }

    public void openAdmin(final String lang, final String password) {
        setInfo("Preparing, wait please...");
        l frame = new l("iNetLab WebShop v3.41");
        if (admin != null) admin.ǀ();
        admin = new pb(shop, frame, password);
        frame.add("Center", wrap(admin, null));
        frame.pack();
        final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = new Dimension(screen);
        size.width = size.width * 60 / 100;
        size.height = size.height * 60 / 100;
        frame.pack();
        frame.resize(size);
        frame.move((screen.width - size.width) / 2, (screen.height - size.height) / 2);
        frame.show();
        setInfo("Ready");
    }

    public boolean action(final Event event, final Object arg) {
        if (event.target == loginButton || event.target == passwordField) {
            setInfo("Verifying password...");
            if (checkPassword()) {
                openAdmin("English", passwordField.getText().trim());
            } else {
                setInfo("Incorrect password");
            }
        }
        return true;
    }

    public void ƴ(final String s) {
        messageField.setForeground(Color.red);
        messageField.setText(s);
    }

    public void run() {
        try {
            if (!kb.ƍ()) return;
            setInfo("Loading...");
            shop.Ư();
            setInfo("Ready");
            if (kb.Ƽ || kb.ƽ) passwordField.setEditable(false);
            loginButton.enable();
        } catch (Throwable e) {
            e.printStackTrace();
            ƴ(e.getMessage());
        }
    }

    public void init() {
        try {
            kb.Ɣ(this);
            wb.Ȁ(this, kb.ƺ);
            String title = getParameter("TEXT");
            if (title == null) title = "WebShop Admin";
            panel.setLabel(0, title, Color.black);
            shop = new kb(this, "Admin");
            passwordField.requestFocus();
        } catch (Throwable e) {
            ƴ("" + e);
        }
    }

    Panel buildLoginPanel() {
        g panel = new g(true);
        new yb("Password");
        panel.c(passwordField, g.Ó, 1, 1.0, 0.0);
        panel.c(loginButton, g.Ó, 1, 0.0, 0.0);
        panel.c(messageField, g.Ó, 1, 1.0, 0.0);
        return panel;
    }
}
