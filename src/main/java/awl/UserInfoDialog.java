/*
 * A window that gathers login credentials, a shipping address and payment details, builds its
 * inputs from configuration lists, and sends them to the shop server. Every input is recorded as a
 * FormField in fieldsByKey, and setValue, getValue and sendRequest all go through that table. Each
 * enabled payment method registers its field array and template name under its localized label.
 * Picking a payment entry swaps the card panel and sets paymentFields and template, which
 * validateAll checks after the user fields. The login, new-user and update actions validate, talk
 * to the server through ShopConnection, and report to the listener with numeric commands.
 */
package awl;

import aa.BasePanel;
import aa.CommandListener;
import aa.GridPanel;
import aa.TitledPanel;

import aun.OptionButton;
import aun.ShopLabel;
import aun.ShopTextField;
import aun.TitleFrame;

import ilab.util.Localization;
import ilab.util.Tokenizer;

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

public class UserInfoDialog extends TitleFrame
                            implements CommandListener
{ Hashtable fieldsByKey = new Hashtable();
  /**
   * Both template tables map a config name such as NAME to a preset key, label and required flag.
   * A null component means a text field is created; STATE and TYPE carry a shared Choice instead.
   */
  Hashtable userFieldTemplates = new Hashtable();
  Hashtable cardFieldTemplates = new Hashtable();
  ShopTextField statusField = new ShopTextField(15);
  ShopTextField userNameField = new ShopTextField(15);
  ShopTextField passwordField = new ShopTextField(15);
  ShopTextField confirmField = new ShopTextField(15);
  Choice cardTypeChoice = new Choice();
  Choice stateChoice = new Choice();
  Choice cardStateChoice = new Choice();
  Choice paymentChoice = new Choice();
  OptionButton newUserButton, loginButton;
  OptionButton updateButton, copyButton;
  OptionButton onlineCheckButton;
		public boolean loggedIn;
  boolean showHeader=true;
  CommandListener listener;
  /**
   * Name from the last successful login or account creation; compared with the username field to
   * decide whether that user is still logged in.
   */
  String currentUser;
  Shop config;
  Panel cardPanel;
  CardLayout cardLayout;
  FormField userFields[], cardFields[];
  FormField customFields[];
  FormField paymentFields[];
  /**
   * Both tables are keyed by the localized payment label, which also names the card in cardPanel.
   * Online check registers only a template, so selecting it makes paymentFields null.
   */
  Hashtable fieldsByPayment = new Hashtable();
  Hashtable templateByPayment = new Hashtable();
  String template, cardLabel;

  static final int FILL_STYLE=GridPanel.REMAINDER;

  public static final int LOGIN_ACTION=0;
  public static final int NEW_USER_ACTION=1;
  public static final int UPDATE_ACTION=2;
  public static final int OTHER_ACTION=3;
  public static final int COPY_ACTION=4;

  /**
   * Adds a label cell and a text cell that ends the grid row, and registers the field under key.
   * Required fields get a bold label.
   */
  ShopTextField addTextField(GridPanel lm, String key, String label, boolean req)
    { Component c = new ShopLabel(label);
      ShopTextField f = new ShopTextField(20);

      FormField info = new FormField(key, f, req, label);
      fieldsByKey.put(key, info);
      lm.addCell(c, 1, 0.0);
      lm.addCell(f, GridPanel.REMAINDER, 0.0);
      c.setFont(new Font("Dialog", req ? Font.BOLD : Font.PLAIN, 12));
      return f;
    }
  /**
   * Registers the given Choice itself, so the template's Choice and the form field are one
   * component.
   */
  void addChoiceField
    (GridPanel lm, String key, String label, boolean required, Choice c)
    { Component l = new ShopLabel(label);
      FormField info = new FormField(key, c, required, label);
		fieldsByKey.put(key, info);
      lm.addCell(l, 1, 0.0);
      lm.addCell(c, GridPanel.REMAINDER, 0.0);
      l.setFont(new Font("Dialog", required ? Font.BOLD : Font.PLAIN, 12));
    }
  public String getUserName() { return userNameField.getText().trim(); }
  public void setListener(CommandListener l) { listener=l; }
  /**
   * Keys with no registered field are ignored, so copying into card fields that the configuration
   * left out does nothing.
   */
  public void setValue(String key, String v)
    { FormField info = (FormField)fieldsByKey.get(key);
      if (info==null)
        return;
      info.setValue(v);
    }
  void setDefaultValue(ShopTextField f, String v)
    { if (v==null)
        return;
      f.setText(v);
    }
  Panel wrapPanel(Panel p, String tag, String area)
		{ TitledPanel hp = new TitledPanel(tag);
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
  FormField[] createFields(GridPanel lm, Hashtable table, String sf[])
    { FormField fields[] = new FormField[sf.length];
      for (int i=0; i<sf.length; i++)		
      { String key, req, label, def;
		String fl = sf[i];
        Tokenizer tk = new Tokenizer(fl);
        key = req = label = def = null;
        if (tk.hasMoreTokens()) key = tk.nextToken();
        if (tk.hasMoreTokens()) req = tk.nextToken();
        if (tk.hasMoreTokens()) label = tk.nextToken();
        if (tk.hasMoreTokens()) { def = tk.nextToken(); }
        if (key!=null)
        { boolean required = "YES".equals(req);
          FormField info = (FormField)table.get(key);
          Component c = null;
          if (info!=null)
          { key = info.key;
            if (req==null) required = info.required;
            if (label==null) label = info.label;
            // Templates with a Choice ignore the default value; only text fields receive it.
            if (info.component==null)
            { ShopTextField f = addTextField(lm, key, label, required);
              setDefaultValue(f, def);
            }
            else
            { c = info.component;
              addChoiceField(lm, key, label, required, (Choice)c);
		   }
          }
          else
		  { if (label==null) label="No Description";
          	ShopTextField f = addTextField(lm, key, label, required);
          	setDefaultValue(f, def);
          }
          // The array slot is the FormField just registered under the final key.
          fields[i] = (FormField)fieldsByKey.get(key);
        }
      }
      return fields;
    }
  /**
   * True only when loggedIn is set and the username field still matches currentUser, so editing
   * the name after logging in counts as logged out.
   */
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
  /**
   * OTHER_ACTION and unknown ids are ignored.
   */
  public void command(Object target, int cmd, String arg)
    { switch (cmd)
      { case LOGIN_ACTION: doLogin(); break;
        case UPDATE_ACTION: doUpdate(); break;
        case COPY_ACTION: copyShippingToCard(); break;
        case NEW_USER_ACTION: doNewUser(); break;
      }
    }
  /**
   * Copies six shipping values to the matching card keys. The state value is a Choice selection
   * and is applied to cc_state by select.
   */
  void copyShippingToCard()
    { setValue("cc_name", getValue("name"));
      setValue("cc_address", getValue("address"));
      setValue("cc_city", getValue("city"));
      setValue("cc_state", getValue("state"));
      setValue("cc_zip", getValue("zip"));
      setValue("cc_country", getValue("country"));
    }
  /**
   * Three rows, each holding a label, a field, a spacer that takes the spare width, and a button
   * ending the row.
   */
  Panel createCredentialsPanel()
    { GridPanel lm = new GridPanel(true);
      ShopLabel label = new ShopLabel(Localization.translate("User Name"));
      ShopLabel label2 = new ShopLabel(Localization.translate("Password"));
      ShopLabel label3 = new ShopLabel(Localization.translate("Confirm"));
      ShopLabel label4 = new ShopLabel(Localization.translate("Select your own password"), 1);

      lm.addCell(label, 1, 1, 0.0, 0.0);
      lm.addCell(userNameField, 1, 1, 0.0, 0.0);
      lm.addCell(new BasePanel(), 1, 1, 1.0, 0.0);
      lm.addCell(loginButton, FILL_STYLE, 1, 0.0, 0.0);
      lm.addCell(label2, 1, 1, 0.0, 0.0);
      lm.addCell(passwordField, 1, 1, 0.0, 0.0);
      lm.addCell(new BasePanel(), 1, 1, 1.0, 0.0);
      lm.addCell(newUserButton, FILL_STYLE, 1, 0.0, 0.0);
      lm.addCell(label3, 1, 1, 0.0, 0.0);
      lm.addCell(confirmField, 1, 1, 0.0, 0.0);
      lm.addCell(new BasePanel(), 1, 1, 1.0, 0.0);
      lm.addCell(updateButton, FILL_STYLE, 1, 0.0, 0.0);
      return wrapCentered(lm, Localization.translate("Password"));
    }
  /**
   * These entries use null keys inside FormField but are stored under "username" and "password".
   * They are put after the user fields, so they replace any configured field with those keys, and
   * sendRequest sends them too.
   */
  void addLoginFields()
    { FormField
        userNameField = new FormField(null, this.userNameField, true, "User Name"),
        passwordField = new FormField(null, this.passwordField, false, "Password");
		  fieldsByKey.put("username", userNameField);
      fieldsByKey.put("password", passwordField);
    }
  Panel createUserFieldsPanel()
    { GridPanel lm = new GridPanel(true);
      String uf[] = config.getValues("USERFIELD");
      userFields = createFields(lm, userFieldTemplates, uf);
      return lm;
    }
  Panel createCardPanel(String key)
    { GridPanel lm = new GridPanel(true);
      String cf[] = config.getValues("CARDFIELD");
      cardFields = createFields(lm, cardFieldTemplates, cf);
		fieldsByPayment.put(key, cardFields);
      templateByPayment.put(key, "CARDTEMPLATE");
      return lm;
    }
	Panel createCustomPanel(String key)
		{ GridPanel lm = new GridPanel(true);
      String sf[] = config.getValues("CUSTOMFIELD");
      // An empty template table makes every custom spec a plain text field under its own key.
      customFields = createFields(lm, new Hashtable(), sf);
		fieldsByPayment.put(key, customFields);
      templateByPayment.put(key, "CUSTOMTEMPLATE");
      return lm;
		}
  /**
   * No fields are registered for online check, only the template name.
   */
  GridPanel createOnlineCheckPanel(String key)
    { GridPanel lm = new GridPanel(true);
      lm.addCell(onlineCheckButton=new OptionButton(Localization.translate("Online Check Form")),
                            1, 1, 0.0, 0.0);
      templateByPayment.put(key, "CHECKTEMPLATE");
      return lm;
    }
  Panel createHeaderPanel()
    { BasePanel p = new BasePanel();
      p.setLayout(new BorderLayout());
      Panel p1 = createCredentialsPanel();
      p.add("North", p1);
		return p;
    }
  /**
   * The top row holds the copy button, two stretching spacers and the payment choice. When
   * payments are hidden, cardPanel is still created and filled later, but it is never added to the
   * grid.
   */
  Panel createMainPanel()
    { GridPanel lm = new GridPanel(true);
      lm.addCell(copyButton, 1, 1, 0.0, 0.0);
      lm.addCell(new BasePanel(), 1, 1, 1.0, 0.0);
      lm.addCell(new BasePanel(), 1, 1, 1.0, 0.0);
      lm.addCell(paymentChoice, GridPanel.REMAINDER, 1, 0.0, 0.0);
      cardPanel = new BasePanel();
      cardLayout = new CardLayout();
      cardPanel.setLayout(cardLayout);
      Panel up = createUserFieldsPanel();
      Panel pp = wrapPanel(up, Localization.translate("Ship To"), "North");
      if (Shop.showPayment)
      { lm.addCell(pp, 2, 1, 1.0, 1.0);
        lm.addCell(cardPanel, GridPanel.REMAINDER, 1, 1.0, 1.0);
      }
	else
		 lm.addCell(pp, GridPanel.REMAINDER, 1, 1.0, 1.0);
	return lm;
    }
		/**
		 * Closing the window sends command 43 to the listener, hides the window, then sends 37
		 * through notifyLoggedIn before normal handling continues.
		 */
		public boolean handleEvent(Event e)
			{ if (e.id==Event.WINDOW_DESTROY)
				{ if (listener!=null)
						listener.command(null, 43, null);
					hide(); notifyLoggedIn();
				}
	return super.handleEvent(e);
	}
		/**
		 * A payment selection picks that method's fields and template and flips the card panel to
		 * the same label.
		 */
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
      { String url = config.getValue("ONLINE_CHECK_URL", null);
        if (url==null)
        { showError("No URL for online check sysytem");
          return true;
        }
        listener.command("_blank", 48, url);
        return true;
      }
		else if (e.target==passwordField || e.target==confirmField ||
                e.target==userNameField)
			command(this, LOGIN_ACTION, null);
		return false;
    }
  public boolean keyDown(Event e, int key)
    { return false;
    }
  public void showError(String s)
    { statusField.setForeground(Color.red);
		statusField.setText(Localization.translate(s));
		}
  /**
   * Stops at the first required field whose value is null or empty after trimming, focuses it, and
   * returns a message naming its label. Returns null when every required field is filled.
   */
  public String validateFields(FormField f[])
    { for (int i=0; i<f.length; i++)
      { FormField fi = f[i];
        String value = fi.getValue();
        if (fi.required)
          if (value==null || value.length()==0)
          { fi.component.requestFocus();
            return Localization.translate("Field required")+": '"+fi.label+"'";
          }
      }
		return null;
    }
  /**
   * User fields are checked before payment fields, so only the first problem found is reported.
   */
  public String validateAll()
    { String error = validateFields(userFields);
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
      statusField.setText(Localization.translate(s));
    }
	public void show()
		{ userNameField.requestFocus();
			super.show();
		}
  /**
   * Buttons, choices and templates must exist before the panels are built. createMainPanel must
   * create cardPanel before setupPaymentMethods adds cards to it.
   */
  public UserInfoDialog
    (Shop config, CommandListener listener, boolean header)
    { super(Localization.translate("User information"));
      showHeader = header;
      this.listener = listener;
      this.config = config;
      setBackground(Shop.background);
      loginButton = new OptionButton(this, LOGIN_ACTION, Localization.translate("Login"));
      newUserButton = new OptionButton(this, NEW_USER_ACTION, Localization.translate("New User"));
      updateButton = new OptionButton(this, UPDATE_ACTION, Localization.translate("Update"));
      copyButton = new OptionButton(this, COPY_ACTION, "Copy (==>)");
      statusField.setEditable(false);
		passwordField.setEchoCharacter('*');
		confirmField.setEchoCharacter('*');
      String ct[] = config.getValues("CARDTYPE");
      for (int i=0; i<ct.length; i++)
        cardTypeChoice.addItem(ct[i]);
      // Both state lists start with an empty entry. A required state left on that entry reads as
      // "" and fails validation.
      stateChoice.addItem("");
      cardStateChoice.addItem("");
      for (int i=0; i<Shop.states.length; i++)
      { stateChoice.addItem(Shop.states[i]);
        cardStateChoice.addItem(Shop.states[i]);
      }
      userFieldTemplates.put("NAME", new FormField(
		"name", null, true, Localization.translate("Name")));
      userFieldTemplates.put("COMPANY", new FormField(
		"company", null, false, Localization.translate("Company")));
      userFieldTemplates.put("ADDRESS", new FormField(
		"address", null, true, Localization.translate("Street")));
      userFieldTemplates.put("CITY", new FormField(
		"city", null, true, Localization.translate("City")));
      userFieldTemplates.put("STATE", new FormField(
		"state", stateChoice, true, Localization.translate("State")));
      userFieldTemplates.put("ZIP", new FormField(
		"zip", null, true, Localization.translate("Zip")));
      userFieldTemplates.put("COUNTRY", new FormField(
		"country", null, true, Localization.translate("Country")));
      userFieldTemplates.put("PHONE", new FormField(
		"phone", null, false, Localization.translate("Phone")));
      userFieldTemplates.put("EMAIL", new FormField(
		"email", null, true, Localization.translate("Email")));
      cardFieldTemplates.put("NAME", new FormField(
		"cc_name", null, true, Localization.translate("Name")));
      cardFieldTemplates.put("ADDRESS", new FormField(
		"cc_address", null, false, Localization.translate("Street")));
      cardFieldTemplates.put("CITY", new FormField(
		"cc_city", null, false, Localization.translate("City")));
      cardFieldTemplates.put("STATE", new FormField(
		"cc_state", cardStateChoice, false, Localization.translate("State")));
      cardFieldTemplates.put("ZIP", new FormField(
		"cc_zip", null, false, Localization.translate("Zip")));
      cardFieldTemplates.put("COUNTRY", new FormField(
		"cc_country", null, false, Localization.translate("Country")));
      cardFieldTemplates.put("TYPE", new FormField(
		"cc_type", cardTypeChoice, true, Localization.translate("Card Type")));
      cardFieldTemplates.put("NUMBER", new FormField(
		"cc_number", null, true, Localization.translate("Card Number")));
      cardFieldTemplates.put("DATE", new FormField(
		"cc_date", null, true, Localization.translate("Expiration")));
      setLayout(new BorderLayout());
		if (showHeader)
        add("North", createHeaderPanel());
      add("Center", createMainPanel());
		add("South", statusField);
      addLoginFields();
      setupPaymentMethods();
    }
  /**
   * Sends the name and password as two lines to LOGIN and shows the server's error on failure. On
   * success, loggedIn is set before the profile is read and stays set even if validation later
   * fails.
   */
  public boolean login(String name, String pass)
    { showInfo(Localization.translate("Login")+" "+name+"...");
      ShopConnection connection = Shop.createConnection();
      connection.clearLines();
      connection.addLine(name);
      connection.addLine(pass);
      if (!connection.execute("LOGIN"))
      { showError(connection.getError());
        return false;
      }
		loggedIn = true;
      currentUser = name;
      setValue("username", name);
      // the reply lists key=value pairs, terminated by STOP
      while (connection.hasMoreLines())
      { String s = connection.nextLine();
        int i = s.indexOf('=');
        if (i<0) continue;
        String k = s.substring(0, i);
        String v = s.substring(i+1);
        if (k.equals("STOP"))
          break;
			setValue(k, v);
      }
		// The loaded profile must pass the same validation as a form submission. The method
		// returns true, and notifies the listener, only when it does.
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
      // An empty name stops before any server call. A successful login also closes the dialog.
      if (n.length()==0)
      { showError("Enter user name, please");
        return;
      }
      if (login(n, getValue("password")))
  closeDialog();
    }
  /**
   * The listener is notified whether the update succeeds or not; loggedIn is set only on success.
   */
  void doUpdate()
    { String error = validateAll();
      if (error!=null)
      { showError(error); return; }
      String name = getValue("username");
      showInfo(Localization.translate("Update")+" "+name+
                              "...");
		if (updateUser(name, getValue("password")))
			loggedIn = true;
      notifyLoggedIn();
    }
  void notifyLoggedIn()
    { if (listener!=null)
        listener.command(null, 37, null);
    }
  /**
   * Field validation runs before the trimmed password and confirmation are compared. Success
   * stores the name, notifies the listener and closes the dialog.
   */
  void doNewUser()
    { String error = validateAll();
      if (error!=null)
      { showError(error); return; }
      String name = getValue("username");
      showInfo(Localization.translate("New User")+" "+name+"...");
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
		{ if (config.getFlag("CREDITCARD", "NO"))
      { String tag = Localization.translate("Credit Card");
        paymentChoice.addItem(tag);
        Panel cp = createCardPanel(tag);
        Panel pp = wrapPanel(cp, tag, "North");
        cardPanel.add(tag, pp);
        cardLabel = tag;
      }
		if (config.getFlag("ONLINECHECK", "NO"))
      { String tag = Localization.translate("Online Check");
        paymentChoice.addItem(tag);
        Panel cp = createOnlineCheckPanel(tag);
        Panel pp = wrapPanel(cp, tag, "North");
        cardPanel.add(tag, pp);
      }
		if (config.getFlag("CUSTOMPAYMENT", "NO"))
      { String tag = Localization.translate("Custom Payment");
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
  /**
   * Sends name and password lines, then one key=value line per registered field in hash table
   * order. A field with no value is written with the text null.
   */
  boolean sendRequest(String command, String name, String pass)
    { ShopConnection connection = Shop.createConnection();
      connection.clearLines();
      connection.addLine(name);
      connection.addLine(pass);
      Enumeration e = fieldsByKey.keys();
      while (e.hasMoreElements())
      { String key = (String)e.nextElement();
        FormField f = (FormField)fieldsByKey.get(key);
        connection.addLine(key+"="+f.getValue());
      }
      if (!connection.execute(command))
      { showError(connection.getError());
        return false;
      }
      showInfo("Ok");
      return true;
    }
/**
 * Hides the window and sends command 42 to the listener.
 */
public void closeDialog()
{ hide();
 if (listener!=null)
listener.command(null, 42, null);
}
}
