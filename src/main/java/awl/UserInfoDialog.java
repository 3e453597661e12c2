package awl;

import aa.bb;
import aa.g;
import aa.j;
import aa.n;

import aun.f;
import aun.o;
import aun.xb;
import aun.yb;

import ilab.util.a;
import ilab.util.db;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class UserInfoDialog extends f
                            implements n
{ Hashtable fieldsByKey = new Hashtable();
  Hashtable userFieldTemplates = new Hashtable();
  Hashtable cardFieldTemplates = new Hashtable();
  xb statusField = new xb(15);
  xb userNameField = new xb(15);
  xb passwordField = new xb(15);
  xb confirmField = new xb(15);
  Choice cardTypeChoice = new Choice();
  Choice stateChoice = new Choice();
  Choice cardStateChoice = new Choice();
  Choice paymentChoice = new Choice();
  o newUserButton, loginButton;
  o updateButton, copyButton;
  o onlineCheckButton;
		public boolean loggedIn;
  boolean showHeader=true;
  n listener;
  String currentUser;
  kb config;
  Panel cardPanel;
  CardLayout cardLayout;
  FormField userFields[], cardFields[];
  FormField customFields[];
  FormField paymentFields[];
  Hashtable fieldsByPayment = new Hashtable();
  Hashtable templateByPayment = new Hashtable();
  String template, cardLabel;

  static final int FILL_STYLE=g.Ó;

  public static final int LOGIN_ACTION=0;
  public static final int NEW_USER_ACTION=1;
  public static final int UPDATE_ACTION=2;
  public static final int OTHER_ACTION=3;
  public static final int COPY_ACTION=4;

  xb addTextField(g lm, String key, String label, boolean req)
    { Component c = new yb(label);
      xb f = new xb(20);

      FormField info = new FormField(key, f, req, label);
      fieldsByKey.put(key, info);
      lm.e(c, 1, 0.0);
      lm.e(f, lm.Ó, 0.0);
      c.setFont(new Font("Dialog", req ? Font.BOLD : Font.PLAIN, 12));
      return f;
    }
  void addChoiceField
    (g lm, String key, String label, boolean required, Choice c)
    { Component l = new yb(label);
      FormField info = new FormField(key, c, required, label);
		fieldsByKey.put(key, info);
      lm.e(l, 1, 0.0);
      lm.e(c, lm.Ó, 0.0);
      l.setFont(new Font("Dialog", required ? Font.BOLD : Font.PLAIN, 12));
    }
  public String getUserName() { return userNameField.getText().trim(); }
  public void setListener(n l) { listener=l; }
  public void setValue(String key, String v)
    { FormField info = (FormField)fieldsByKey.get(key);
      if (info==null)
        return;
      info.setValue(v);
    }
  void setDefaultValue(xb f, String v)
    { if (v==null)
        return;
      f.setText(v);
    }
  Panel wrapPanel(Panel p, String tag, String area)
		{ bb hp = new bb(tag);
      hp.add(area, p);
      return hp;
		}
  Panel wrapCentered(Panel p, String tag)
    { return wrapPanel(p, tag, "Center");
    }
  public String getValue(String key)
    { FormField info = (FormField)fieldsByKey.get(key);
      if (info==null)
        return null;
      return info.getValue();
    }
  public FormField[] getUserFields() { return userFields; }
  public FormField[] getPaymentFields() { return paymentFields; }
  FormField[] toFieldArray(Vector v)
    { FormField f[] = new FormField[v.size()];
      for (int i=0; i<f.length; i++)
        f[i] = (FormField)v.elementAt(i);
      return f;
    }
  void attachFields(String tag, FormField f[])
    {

    }

  // each spec holds: key [required [label [default value]]]
  FormField[] createFields(g lm, Hashtable table, String sf[])
    { FormField fields[] = new FormField[sf.length];
      for (int i=0; i<sf.length; i++)		
      { String key, req, label, def;
		String fl = sf[i];
        a tk = new a(fl);
        key = req = label = def = null;
        if (tk.K()) key = tk.J();
        if (tk.K()) req = tk.J();
        if (tk.K()) label = tk.J();
        if (tk.K()) { def = tk.J(); }
        if (key!=null)
        { boolean required = "YES".equals(req);
          FormField info = (FormField)table.get(key);
          Component c = null;
          if (info!=null)
          { key = info.key;
            if (req==null) required = info.required;
            if (label==null) label = info.label;
            if (info.component==null)
            { xb f = addTextField(lm, key, label, required);
              setDefaultValue(f, def);
            }
            else
            { c = info.component;
              addChoiceField(lm, key, label, required, (Choice)c);
		   }
          }
          else
		  { if (label==null) label="No Description";
          	xb f = addTextField(lm, key, label, required);
          	setDefaultValue(f, def);
          }
          fields[i] = (FormField)fieldsByKey.get(key);
        }
      }
      return fields;
    }
  public boolean isCurrentUserLoggedIn()
    { if (!getValue("username").equals(currentUser) ||
          !loggedIn
		 )
        return false;
      return true;
    }
  public boolean isCardPayment()
    { return "CARDTEMPLATE".equals(getTemplate());
    }
  public String getTemplate()
    { return template;
    }
  public void Ï(Object target, int cmd, String arg)
    { switch (cmd)
      { case LOGIN_ACTION: doLogin(); break;
        case UPDATE_ACTION: doUpdate(); break;
        case COPY_ACTION: copyShippingToCard(); break;
        case NEW_USER_ACTION: doNewUser(); break;
      }
    }
  void copyShippingToCard()
    { setValue("cc_name", getValue("name"));
      setValue("cc_address", getValue("address"));
      setValue("cc_city", getValue("city"));
      setValue("cc_state", getValue("state"));
      setValue("cc_zip", getValue("zip"));
      setValue("cc_country", getValue("country"));
    }
  Panel createCredentialsPanel()
    { g lm = new g(true);
      yb label = new yb(db.ś("User Name"));
      yb label2 = new yb(db.ś("Password"));
      yb label3 = new yb(db.ś("Confirm"));
      yb label4 = new yb(db.ś("Select your own password"), 1);

      lm.c(label, 1, 1, 0.0, 0.0);
      lm.c(userNameField, 1, 1, 0.0, 0.0);
      lm.c(new j(), 1, 1, 1.0, 0.0);
      lm.c(loginButton, FILL_STYLE, 1, 0.0, 0.0);
      lm.c(label2, 1, 1, 0.0, 0.0);
      lm.c(passwordField, 1, 1, 0.0, 0.0);
      lm.c(new j(), 1, 1, 1.0, 0.0);
      lm.c(newUserButton, FILL_STYLE, 1, 0.0, 0.0);
      lm.c(label3, 1, 1, 0.0, 0.0);
      lm.c(confirmField, 1, 1, 0.0, 0.0);
      lm.c(new j(), 1, 1, 1.0, 0.0);
      lm.c(updateButton, FILL_STYLE, 1, 0.0, 0.0);
      return wrapCentered(lm, db.ś("Password"));
    }
  void addLoginFields()
    { FormField
        userNameField = new FormField(null, this.userNameField, true, "User Name"),
        passwordField = new FormField(null, this.passwordField, false, "Password");
		  fieldsByKey.put("username", userNameField);
      fieldsByKey.put("password", passwordField);
    }
  Panel createUserFieldsPanel()
    { g lm = new g(true);
      String uf[];
      if (kb.ǎ)
        uf = config.Ɵ("USERFIELD");
      else
        uf = config.Ɵ("USERFIELD");
      userFields = createFields(lm, userFieldTemplates, uf);
      return lm;
    }
  Panel createCardPanel(String key)
    { g lm = new g(true);
      String cf[];
      if (kb.ǎ)
        cf = config.Ɵ("CARDFIELD");
      else
        cf = config.Ɵ("CARDFIELD");
      cardFields = createFields(lm, cardFieldTemplates, cf);
		fieldsByPayment.put(key, cardFields);
      templateByPayment.put(key, "CARDTEMPLATE");
      return lm;
    }
	Panel createCustomPanel(String key)
		{ g lm = new g(true);
      String sf[];
        sf = config.Ɵ("CUSTOMFIELD");
      customFields = createFields(lm, new Hashtable(), sf);
		fieldsByPayment.put(key, customFields);
      templateByPayment.put(key, "CUSTOMTEMPLATE");
      return lm;
		}
  g createOnlineCheckPanel(String key)
    { g lm = new g(true);
      lm.c(onlineCheckButton=new o(db.ś("Online Check Form")),
                            1, 1, 0.0, 0.0);
      templateByPayment.put(key, "CHECKTEMPLATE");
      return lm;
    }
  Panel createHeaderPanel()
    { j p = new j();
      p.setLayout(new BorderLayout());
      Panel p1 = createCredentialsPanel();
      p.add("North", p1);
		return p;
    }
  Panel createMainPanel()
    { g lm = new g(true);
      lm.c(copyButton, 1, 1, 0.0, 0.0);
      lm.c(new j(), 1, 1, 1.0, 0.0);
      lm.c(new j(), 1, 1, 1.0, 0.0);
      lm.c(paymentChoice, lm.Ó, 1, 0.0, 0.0);
      cardPanel = new j();
      cardLayout = new CardLayout();
      cardPanel.setLayout(cardLayout);
      Panel up = createUserFieldsPanel();
      Panel pp = wrapPanel(up, db.ś("Ship To"), "North");
      if (kb.ǎ)
      { lm.c(pp, 2, 1, 1.0, 1.0);
        lm.c(cardPanel, lm.Ó, 1, 1.0, 1.0);
      }
	else
		 lm.c(pp, lm.Ó, 1, 1.0, 1.0);
	return lm;
    }
		public boolean handleEvent(Event e)
			{ if (e.id==e.WINDOW_DESTROY)
				{ if (listener!=null)
						listener.Ï(null, 43, null);
					hide(); notifyLoggedIn();
				}
	return super.handleEvent(e);
	}
		public boolean action(Event e, Object target)
    { if (e.target==paymentChoice)
      { String key = paymentChoice.getSelectedItem();
        if (key==null)
          return true;
        paymentFields = (FormField[])fieldsByPayment.get(key);
        template = (String)templateByPayment.get(key);
			cardLayout.show(cardPanel, key);
        return true;
      }

      else if (e.target==onlineCheckButton)
      { String url = config.Ƈ("ONLINE_CHECK_URL", null);
        if (url==null)
        { showError("No URL for online check sysytem");
          return true;
        }
        listener.Ï("_blank", 48, url);
        return true;
      }
		else if (e.target==passwordField || e.target==confirmField ||
                e.target==userNameField)
			Ï(this, LOGIN_ACTION, null);
		return false;
    }
  public boolean keyDown(Event e, int key)
    { return false;
    }
  public void showError(String s)
    { statusField.setForeground(Color.red);
		statusField.setText(db.ś(s));
		}
  public String validateFields(FormField f[])
    { for (int i=0; i<f.length; i++)
      { FormField fi = f[i];
        String value = fi.getValue();
        if (fi.required)
          if (value==null || value.length()==0)
          { fi.component.requestFocus();
            return db.ś("Field required")+": '"+fi.label+"'";
          }
      }
		return null;
    }
  public String validateAll()
    { String error = null;
      error = validateFields(userFields);
      if (error!=null)
        return error;
      if (paymentFields!=null)
      { error = validateFields(paymentFields);
        if (error!=null)
          return error;
      }
      return null;
    }
  void showInfo(String s)
    { statusField.setForeground(Color.blue);
      statusField.setText(db.ś(s));
    }
	public void show()
		{ userNameField.requestFocus();
			super.show();
		}
  public UserInfoDialog
    (kb config, n listener, boolean header)
    { super(db.ś("User information"));
      showHeader = header;
      this.listener = listener;
      this.config = config;
      setBackground(kb.ƹ);
      loginButton = new o(this, LOGIN_ACTION, db.ś("Login"));
      newUserButton = new o(this, NEW_USER_ACTION, db.ś("New User"));
      updateButton = new o(this, UPDATE_ACTION, db.ś("Update"));
      copyButton = new o(this, COPY_ACTION, "Copy (==>)");
      statusField.setEditable(false);
		passwordField.setEchoCharacter('*');
		confirmField.setEchoCharacter('*');
      String ct[] = config.Ɵ("CARDTYPE");
      for (int i=0; i<ct.length; i++)
        cardTypeChoice.addItem(ct[i]);
      stateChoice.addItem("");
      cardStateChoice.addItem("");
      for (int i=0; i<kb.Ǔ.length; i++)
      { stateChoice.addItem(kb.Ǔ[i]);
        cardStateChoice.addItem(kb.Ǔ[i]);
      }
      userFieldTemplates.put("NAME", new FormField(
		"name", null, true, db.ś("Name")));
      userFieldTemplates.put("COMPANY", new FormField(
		"company", null, false, db.ś("Company")));
      userFieldTemplates.put("ADDRESS", new FormField(
		"address", null, true, db.ś("Street")));
      userFieldTemplates.put("CITY", new FormField(
		"city", null, true, db.ś("City")));
      userFieldTemplates.put("STATE", new FormField(
		"state", stateChoice, true, db.ś("State")));
      userFieldTemplates.put("ZIP", new FormField(
		"zip", null, true, db.ś("Zip")));
      userFieldTemplates.put("COUNTRY", new FormField(
		"country", null, true, db.ś("Country")));
      userFieldTemplates.put("PHONE", new FormField(
		"phone", null, false, db.ś("Phone")));
      userFieldTemplates.put("EMAIL", new FormField(
		"email", null, true, db.ś("Email")));
      cardFieldTemplates.put("NAME", new FormField(
		"cc_name", null, true, db.ś("Name")));
      cardFieldTemplates.put("ADDRESS", new FormField(
		"cc_address", null, false, db.ś("Street")));
      cardFieldTemplates.put("CITY", new FormField(
		"cc_city", null, false, db.ś("City")));
      cardFieldTemplates.put("STATE", new FormField(
		"cc_state", cardStateChoice, false, db.ś("State")));
      cardFieldTemplates.put("ZIP", new FormField(
		"cc_zip", null, false, db.ś("Zip")));
      cardFieldTemplates.put("COUNTRY", new FormField(
		"cc_country", null, false, db.ś("Country")));
      cardFieldTemplates.put("TYPE", new FormField(
		"cc_type", cardTypeChoice, true, db.ś("Card Type")));
      cardFieldTemplates.put("NUMBER", new FormField(
		"cc_number", null, true, db.ś("Card Number")));
      cardFieldTemplates.put("DATE", new FormField(
		"cc_date", null, true, db.ś("Expiration")));
      setLayout(new BorderLayout());
		if (showHeader)
        add("North", createHeaderPanel());
      add("Center", createMainPanel());
		add("South", statusField);
      addLoginFields();
      setupPaymentMethods();
    }
  public boolean login(String name, String pass)
    { showInfo(db.ś("Login")+" "+name+"...");
      k rh = kb.ƫ();
      rh.x();
      rh.Â(name);
      rh.Â(pass);
      if (!rh.t("LOGIN"))
      { showError(rh.Ã());
        return false;
      }
		loggedIn = true;
      currentUser = name;
      setValue("username", name);
      // the reply lists key=value pairs, terminated by STOP
      while (rh.È())
      { String s = rh.Ç();
        int i = s.indexOf('=');
        if (i<0) continue;
        String k = s.substring(0, i);
        String v = s.substring(i+1);
        if (k.equals("STOP"))
          break;
			setValue(k, v);
      }
		String error = validateAll();
		if (error==null)
      { showInfo("Ok");
        notifyLoggedIn();
        return true;
      }
      else
      { showError(error);
        return false;
      }
    }
  void doLogin()
    { String n = getValue("username");
      if (n.length()==0)
      { showError("Enter user name, please");
        return;
      }
      if (login(n, getValue("password")))
  closeDialog();
    }
  void doUpdate()
    { String error = validateAll();
      if (error!=null)
      { showError(error); return; }
      String name = getValue("username");
      showInfo(db.ś("Update")+" "+name+
                              "...");
		if (updateUser(name, getValue("password")))
			loggedIn = true;
      notifyLoggedIn();
    }
  void notifyLoggedIn()
    { if (listener!=null)
        listener.Ï(null, 37, null);
    }
  void doNewUser()
    { String error = validateAll();
      if (error!=null)
      { showError(error); return; }
      String name = getValue("username");
      showInfo(db.ś("New User")+" "+name+"...");
      String pass = passwordField.getText().trim();
      if (!pass.equals(confirmField.getText().trim()))
      { showError("Passwords are different, retype please");
      	return;
      }
      if (createUser(name, pass))
        {	loggedIn = true;
          currentUser = getValue("username");
          notifyLoggedIn();
			  closeDialog();
    		}
    }
  void setupPaymentMethods()
		{ if (config.Ɛ("CREDITCARD", "NO"))
      { String tag = db.ś("Credit Card");
        paymentChoice.addItem(tag);
        Panel cp = createCardPanel(tag);
        Panel pp = wrapPanel(cp, tag, "North");
        cardPanel.add(tag, pp);
        cardLabel = tag;
      }
		if (config.Ɛ("ONLINECHECK", "NO"))
      { String tag = db.ś("Online Check");
        paymentChoice.addItem(tag);
        Panel cp = createOnlineCheckPanel(tag);
        Panel pp = wrapPanel(cp, tag, "North");
        cardPanel.add(tag, pp);
      }
		if (config.Ɛ("CUSTOMPAYMENT", "NO"))
      { String tag = db.ś("Custom Payment");
        paymentChoice.addItem(tag);
        Panel cp = createCustomPanel(tag);
        Panel pp = wrapPanel(cp, tag, "North");
        cardPanel.add(tag, pp);
      }
		String key = paymentChoice.getSelectedItem();
      if (key!=null)
      { paymentFields = (FormField[])fieldsByPayment.get(key);
        template = (String)templateByPayment.get(key);
      }
    }
  boolean createUser(String login, String pass)
    { return sendRequest("NEWUSER", login, pass);
    }
  boolean updateUser(String login, String pass)
    { return sendRequest("UPDATE", login, pass);
    }
  boolean sendRequest(String command, String name, String pass)
    { k rh = kb.ƫ();
      rh.x();
      rh.Â(name);
      rh.Â(pass);
      Enumeration e = fieldsByKey.keys();
      while (e.hasMoreElements())
      { String key = (String)e.nextElement();
        FormField f = (FormField)fieldsByKey.get(key);
        rh.Â(key+"="+f.getValue());
      }
      if (!rh.t(command))
      { showError(rh.Ã());
        return false;
      }
      showInfo("Ok");
      return true;
    }
public void closeDialog()
{ hide();
 if (listener!=null)
listener.Ï(null, 42, null);
}
}
