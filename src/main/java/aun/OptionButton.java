/*
 * An AWT button whose label goes through Unicode.toNative when it is not plain and back through
 * Unicode.fromNative when read. Every instance joins a static list, so setAllPlain can re-encode
 * all labels at once. It can hold alternative label and id pairs, and a click sends the current id
 * and label to the listener when one is set.
 */
package aun;

import aa.CommandListener;

import java.awt.Button;
import java.awt.Event;
import java.util.Vector;

/**
 * Option Button.
 */
public class OptionButton extends Button {

	static boolean allPlain=true;
	/**
	 * Each new button takes the global mode in force when it is created.
	 */
	boolean plain=allPlain;
	CommandListener listener;
	int id;
	
	/**
	 * Options are indexed 0 to 9; any other index throws ArrayIndexOutOfBoundsException.
	 */
	String labels[]=new String[10];
	int ids[]=new int[10];
	
	static Vector buttons=new Vector();

	public OptionButton(CommandListener listener, int id, String label) {
		this.listener=listener;
		this.id=id;
		setLabel(label);
		buttons.addElement(this);
	}
	
	public OptionButton(CommandListener listener) {
		this.listener=listener;
		id=-1;
		buttons.addElement(this);	
	}

	/**
	 * No listener is set here, so clicks fall through to the default Button handling.
	 */
	public OptionButton(String label) {
		setLabel(label);
		buttons.addElement(this);
	}
	
	public void setOption(int index, int newId, String newLabel) {
		labels[index]=newLabel;
		ids[index]=newId;
	}
	
	public void selectOption(int index) {
		id=ids[index];
		setLabel(labels[index]);
	}	
	
	public static void setAllPlain(boolean allPlain) {
		if (OptionButton.allPlain==allPlain)
			return;
		for(int i=0; i<buttons.size(); i++) {
			OptionButton button=(OptionButton) buttons.elementAt(i);
			// The label is decoded under the old mode before the flag changes, then stored again
			// under the new mode.
			String label=button.getLabel();
			button.plain=allPlain;
			button.setLabel(label);
		}
		OptionButton.allPlain=allPlain;
	}
	
	public static boolean isAllPlain() {
		return allPlain;	
	}
	
	public boolean action(Event e, Object o) {
		if (listener!=null) {			
			listener.command(this,id,o.toString());
			return true;
		}
		return super.action(e,o);
	}
	
	public void setLabel(String label) {
		if (!plain) label=Unicode.toNative(label);
		super.setLabel(label);		
	}
	
	public String getLabel() {
		String result=super.getLabel();
		if (!plain) result=Unicode.fromNative(result);
		return result;	
	}

}
