/*
 * A centered frame that collects a serial and a password with its confirmation, asks Shop for a
 * license, and shows progress or errors in a read-only message field at the bottom. Enter in any
 * input field or the Register button leads to register, which checks the input in order and stops
 * at the first problem; Close disposes the frame. On success it stores the trimmed serial in Shop
 * and clears the unregistered flag, and also the demo flag unless the serial is the demo serial.
 * It then notifies the parent listener with this dialog's id. The demo serial skips both password
 * checks.
 */
package awl;

import aa.BasePanel;
import aa.CommandListener;
import aa.GridPanel;
import aa.TitledPanel;

import aun.Checkbox;
import aun.OptionButton;
import aun.ShopLabel;
import aun.ShopTextField;
import aun.TitleFrame;

import ilab.util.Localization;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Toolkit;

public class RegistrationDialog extends TitleFrame implements CommandListener {

	/**
	 * The parent listener is told when registration completes; it may be null.
	 */
	CommandListener pu;
	int id;
	
	ShopTextField serialField=new ShopTextField(20);
	ShopTextField passwordField=new ShopTextField(20);
	ShopTextField confirmField=new ShopTextField(20);
	ShopTextField messageField=new ShopTextField(20);
	Checkbox checkbox;

	public static final int ACTION_REGISTER=0;
	public static final int ACTION_CLOSE=1;
	public static final int ACTION_OTHER=2;

	public RegistrationDialog() {
		super(Localization.translateInternal("Registering",true));
	}
	
	void showInfo(String message) {
		showMessage(message,Color.black);
	}
	
	void showMessage(String message, Color color) {
		messageField.setForeground(color);
		messageField.setText(message);
	}

	void complete() {
		Shop.serial=serialField.getText().trim();
		// With the demo serial only the unregistered flag is cleared, and Shop.demo keeps its
		// value.
		if (isDemo()) {
			Shop.unregistered=false;
		} else {
			 Shop.unregistered=false;
			 Shop.demo=false;
		}
		if (pu!=null) {
			pu.command(this,id,null);	
		}
	}
	
	/**
	 * Codes other than register and close, ACTION_OTHER included, are ignored.
	 */
	public void command(Object o, int code, String param) {
		switch (code) {
			case ACTION_REGISTER: {
				register();
				break;
			}
			case ACTION_CLOSE: {
				dispose();
				break;
			}
		}
	}
	
	public RegistrationDialog(CommandListener pu, int id) {
		// Sets the translated title before the fields are laid out.
		this();
		this.pu=pu;
		this.id=id;
		setLayout(new BorderLayout());
		String serial=Shop.serial;
		passwordField.setEchoCharacter('*');
		confirmField.setEchoCharacter('*');
		if (serial!=null) {
			// The serial field is filled in only when Shop already holds a serial.
			serialField.setText(serial);
		}
		messageField.setEditable(false);
		add("Center",createForm());
		add("South",messageField);
  		// Packing first gives the frame its real size, which the centring needs.
  		pack();
  		Dimension screen=Toolkit.getDefaultToolkit().getScreenSize();
  		Dimension size=size();
  		// For example, a 1024 by 768 screen and a 400 by 300 frame place it at 312, 234.
  		move((screen.width-size.width)/2,(screen.height-size.height)/2);
		passwordField.setText("");
		pack();
	}
	
	public boolean action(Event e, Object o) {
		// Enter in any of the three input fields starts registration; every action event is
		// consumed because the method always returns true.
		if (e.target==serialField) {
			command(this,ACTION_REGISTER,null);
    	}
    	if (e.target==passwordField) {
			command(this,ACTION_REGISTER,null);
    	}
    	if (e.target==confirmField) {
			command(this,ACTION_REGISTER,null);
    	}
    	return true;
	}
	
	void register() {
		String message=null;
		// Try to validate & save values			
		String serial=serialField.getText().trim();
		// The checks run in order: empty serial, then an empty password, then a password that does
		// not match its confirmation, and each one moves focus to the field at fault.
		if (serial.length()==0) {
			showError("Enter serial, please");
			serialField.requestFocus();
			return;
		}
		String password=passwordField.getText().trim();
		if (!isDemo() && password.length()==0) {
			showError("Type your old password or select new one, please");
			passwordField.requestFocus();
			return;
		}
		if (!isDemo() && !password.equals(confirmField.getText().trim())) {
			showError("Password typed wrong, retype please");
			// On a mismatch both password fields are emptied, so the user types the pair again.
			passwordField.setText("");
			confirmField.setText("");
			passwordField.requestFocus();
			return;
		}
		showInfo("Requesting license");
		// A null result means that the license was granted; any other value is the message to
		// show.
		message=Shop.requestLicense(serial,password);
		if (message!=null) {
			showError(message);
			return;
		}
		showInfo("Thank you");		
		// complete runs only after the license request succeeds.
		complete();
	}
	
	void showError(String message) {
		showMessage(message,Color.red);
	}
	
	Panel createButtons() {
		GridPanel layout=new GridPanel(true);				
		// Both buttons report to this dialog's command method with their action codes.
		OptionButton registerButton=new OptionButton(this,ACTION_REGISTER,Localization.translate("Register"));
		layout.addCell(registerButton,1,0.0);						
		layout.addCell(new BasePanel(),1,1,1.0,0.0);
		OptionButton cancelButton=new OptionButton(this,ACTION_CLOSE,Localization.translate("Close"));
		layout.addCell(cancelButton,GridPanel.REMAINDER,0.0);
		return layout;			
	}
	
	static int fill=GridPanel.REMAINDER;

	boolean isDemo() {
		// Compares the trimmed field text, so spaces around the demo serial do not matter.
		return "ILAB-DEMO".equals(serialField.getText().trim());
	}
	
	Panel createForm() {
		GridPanel layout=new GridPanel(true);
		ShopLabel serialLabel=new ShopLabel(Localization.translate("Serial"));
		ShopLabel factoryLabel=new ShopLabel(Localization.translate("License"));
		ShopLabel passwordLabel=new ShopLabel(Localization.translate("Password"));
		ShopLabel confirmLabel=new ShopLabel(Localization.translate("Confirm"));

		layout.addCell(serialLabel,1,1,1,1);
		layout.addCell(serialField,fill,1,1,0);

		layout.addCell(passwordLabel,1,1,0,0);
		layout.addCell(passwordField,fill,1,1,0);

		layout.addCell(confirmLabel,1,1,0,0);
		layout.addCell(confirmField,fill,1,1,0);

		layout.addCell(new BasePanel(),fill,1,1,0);
		layout.addCell(createButtons(),fill,1,1,0);			
		return new TitledPanel(layout,null);
	}
	
}
