package awl;

import aa.bb;
import aa.g;
import aa.j;
import aa.n;

import aun.Checkbox;
import aun.OptionButton;
import aun.ShopLabel;
import aun.ShopTextField;
import aun.TitleFrame;

import ilab.util.db;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Toolkit;

public class RegistrationDialog extends TitleFrame implements n {

	n pu;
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
		super(db.ō("Registering",true));
	}
	
	void showInfo(String message) {
		showMessage(message,Color.black);
	}
	
	void showMessage(String message, Color color) {
		messageField.setForeground(color);
		messageField.setText(message);
	}

	void complete() {
		kb.ƾ=serialField.getText().trim();
		if (isDemo()) {
			kb.Ƽ=false;
		} else {
			 kb.Ƽ=false;
			 kb.ƽ=false;
		}
		if (pu!=null) {
			pu.Ï(this,id,null);	
		}
	}
	
	public void Ï(Object o, int code, String param) {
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
	
	public RegistrationDialog(n pu, int id) {
		this();
		this.pu=pu;
		this.id=id;
		setLayout(new BorderLayout());
		String serial=kb.ƾ;
		passwordField.setEchoCharacter('*');
		confirmField.setEchoCharacter('*');
		if (serial!=null) {
			serialField.setText(serial);
		}
		messageField.setEditable(false);
		add("Center",createForm());
		add("South",messageField);
  		pack();
  		Dimension screen=Toolkit.getDefaultToolkit().getScreenSize();
  		Dimension size=size();
  		move((screen.width-size.width)/2,(screen.height-size.height)/2);
		passwordField.setText("");
		pack();
	}
	
	public boolean action(Event e, Object o) {
		if (e.target==serialField) {
			Ï(this,ACTION_REGISTER,null);
    	}
    	if (e.target==passwordField) {
			Ï(this,ACTION_REGISTER,null);
    	}
    	if (e.target==confirmField) {
			Ï(this,ACTION_REGISTER,null);
    	}
    	return true;
	}
	
	void register() {
		String message=null;
		// Try to validate & save values			
		String serial=serialField.getText().trim();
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
			passwordField.setText("");
			confirmField.setText("");
			passwordField.requestFocus();
			return;
		}
		showInfo("Requesting license");
		message=kb.Ƨ(serial,password);
		if (message!=null) {
			showError(message);
			return;
		}
		showInfo("Thank you");		
		complete();
	}
	
	void showError(String message) {
		showMessage(message,Color.red);
	}
	
	Panel createButtons() {
		g layout=new g(true);				
		OptionButton registerButton=new OptionButton(this,ACTION_REGISTER,db.ś("Register"));
		layout.e(registerButton,1,0.0);						
		layout.c(new j(),1,1,1.0,0.0);
		OptionButton cancelButton=new OptionButton(this,ACTION_CLOSE,db.ś("Close"));
		layout.e(cancelButton,g.Ó,0.0);
		return layout;			
	}
	
	static int fill=g.Ó;

	boolean isDemo() {
		return "ILAB-DEMO".equals(serialField.getText().trim());
	}
	
	Panel createForm() {
		g layout=new g(true);
		ShopLabel serialLabel=new ShopLabel(db.ś("Serial"));
		ShopLabel factoryLabel=new ShopLabel(db.ś("License"));
		ShopLabel passwordLabel=new ShopLabel(db.ś("Password"));
		ShopLabel confirmLabel=new ShopLabel(db.ś("Confirm"));

		layout.c(serialLabel,1,1,1,1);
		layout.c(serialField,fill,1,1,0);

		layout.c(passwordLabel,1,1,0,0);
		layout.c(passwordField,fill,1,1,0);

		layout.c(confirmLabel,1,1,0,0);
		layout.c(confirmField,fill,1,1,0);

		layout.c(new j(),fill,1,1,0);
		layout.c(createButtons(),fill,1,1,0);			
		return new bb(layout,null);
	}
	
}
