/*
 * A text field that can keep its text in a native encoding: when the instance is not plain,
 * setText passes text through Unicode.toNative and getText converts it back with
 * Unicode.fromNative. Every instance joins a static list, so setAllPlain can rewrite each field in
 * the new mode. The first setText on any field runs a one-time probe, and if the toolkit does not
 * return a Cyrillic letter unchanged, all fields switch to non-plain. Key presses mark a field as
 * edited, and action events go to the listener when one is set.
 */
package aun;

import aa.CommandListener;

import java.awt.Event;
import java.awt.TextField;
import java.util.Vector;

/**
 * ShopTextField.
 * A TextField that converts its text when the system is not Unicode.
 */
public class ShopTextField extends TextField {

	static boolean allPlain=true;
	boolean plain=allPlain;
	
	static Vector fields=new Vector();
	/**
	 * Holds the last value given to setText, before any conversion.
	 */
	String plainText="";
	String shownText="";
	boolean edited;
	
	CommandListener listener;
	int id;
	
	public ShopTextField() {
		fields.addElement(this);
	}
	
	public ShopTextField(int columns) {
		super(columns);
		fields.addElement(this);
	}
	
	public ShopTextField(CommandListener listener, int id) {
		this.listener=listener;
		this.id=id;
		fields.addElement(this);
	}
	
	public ShopTextField(CommandListener listener, int id, int columns) {
		super(columns);
		this.listener=listener;
		this.id=id;
		fields.addElement(this);
	}
	
	public static void setAllPlain(boolean allPlain) {
		if (ShopTextField.allPlain==allPlain)
			return;
		for(int i=0; i<fields.size(); i++) {
			ShopTextField field=(ShopTextField) fields.elementAt(i);
			String text=field.getText();
			String plainText=field.plainText;
			// The stored value is kept only if the user has not typed since the last setText and
			// the lengths still match; otherwise the decoded current text is used.
			if (field.edited || text.length()!=plainText.length())
				plainText=text;
			field.plain=allPlain;
			// setText also clears the edited flag, so after a mode switch the field counts as
			// untouched.
			field.setText(plainText);
		}
		ShopTextField.allPlain=allPlain;
	}
	
	public static boolean isAllPlain() {
		return allPlain;	
	}
	
	static boolean unicodeChecked;
	
	void checkUnicode() {
		if (unicodeChecked)
			return;
		// The flag is set before probing because setAllPlain calls setText on each field, which
		// calls back into this method.
		unicodeChecked=true;
		// Test the unicode		
		super.setText("\u0430");
		if (super.getText().charAt(0)!='\u0430') {
			// System seems to be nonUnicode. Set it as default.
			setAllPlain(false);
		} else {
			System.out.println("TEXT FIELD IS UNICODE");
		}
	}
 	
	public boolean action(Event e, Object arg) {
		if (listener!=null) {
			listener.command(this,id,(String)arg);
			return true;
		}
		return super.action(e, arg);
	}
	
	public boolean handleEvent(Event event) {
		// Only key presses count as edits; text set by code resets the flag instead.
		if (event.id==Event.KEY_PRESS) {
			edited=true;		
		}
		return super.handleEvent(event);
	}

	public void setText(String text) {
		checkUnicode();
		plainText=text;
		if (!plain) text=Unicode.toNative(text);
		super.setText(text);
		shownText=text;
		edited=false;
	}
	
	public String getText() {
		String result=super.getText();
		if (!plain) result=Unicode.fromNative(result);
		return result;
	}
}
