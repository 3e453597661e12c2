/*
 * Draws a toggle as a panel: an icon sized to the font height at the left, then the text in the
 * color named checkbox.text, or black when that is unset. Each mouse press flips the checked
 * state, repaints and reports to the listener with this control's id and a null parameter.
 */
package aun;

import aa.BasePanel;
import aa.CommandListener;
import aa.Icons;

import ilab.util.Colors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Checkbox extends BasePanel {
	
	String text;
	FontMetrics fontMetrics;
	boolean checked;	
	CommandListener listener;
	int id;
	
	public boolean isChecked() {
		return checked;	
	}
	
	public void setChecked(boolean checked) {
		this.checked=checked;	
	}
	
	public void paint(Graphics g) {
		if (fontMetrics==null) fontMetrics=g.getFontMetrics();
		paintBackground(g,size().width,size().height);
		
                int h=fontMetrics.getHeight();
                Icons.drawCheckbox(g,0,0,h,checked);
                Color c=Colors.getColor("checkbox.text");
                if (c==null) c=Color.black;
                g.setColor(c);
                // The text starts at a fixed x of 16, past the icon, with its baseline at the
                // bottom edge minus the font's maximum descent.
                g.drawString(text,16,size().height-fontMetrics.getMaxDescent());
   	}
 	
	public Dimension minimumSize() {
		return preferredSize();	
	}
	
	public boolean mouseDown(Event e, int x, int y) {		
		checked=!checked;
		repaint();
		// The listener given to the constructor must not be null, because every press calls it.
		listener.command(this,id,null);
		return true;
	}
	
	public Dimension preferredSize() {
		if (fontMetrics==null) fontMetrics=getFontMetrics(getFont());
		int width;
		int height;
		if (fontMetrics==null) {			
			width=100;
			height=16;	
		} else {
			width=fontMetrics.stringWidth(text);
			height=fontMetrics.getHeight();	
		};
		// The width is the text width plus 4 of padding plus 16 for the icon, so a 60-pixel label
		// asks for 80 by the font height.
		return new Dimension(width+4+16,height);
	}

	public Checkbox(CommandListener listener, int id, String text) {
		this.text=text;		
		this.listener=listener;		
		this.id=id;
	}
	
}
