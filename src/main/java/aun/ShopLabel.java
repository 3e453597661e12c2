/*
 * Paints one line of text on a panel background, placed left, centered or right within the current
 * width according to the alignment code, in the color named label.text or black when that is
 * unset. The plain-mode methods are fixed: setting does nothing and the query always returns true,
 * so labels never convert their text. Preferred and minimum size are the text width plus 4 by the
 * font height, or 100 by 16 when no font metrics are available.
 */
package aun;

import aa.BasePanel;

import ilab.util.Colors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * ShopLabel.
 */
public class ShopLabel extends BasePanel {

	public static final int ALIGN_LEFT=0;
	public static final int ALIGN_CENTER=1;
	public static final int ALIGN_RIGHT=2;

	String text;
	FontMetrics fontMetrics;
	/**
	 * Defaults to 0, which is ALIGN_LEFT; any value other than 0, 1 or 2 draws no text.
	 */
	int alignment;
	
	public ShopLabel(String text) {
		this.text=text;
	}
		
	public ShopLabel(String text, int alignment) {
		this.text=text;
		this.alignment=alignment;
	}
	
	public ShopLabel() {}
	
	public static void setAllPlain(boolean allPlain) {		
	}
	
	public static boolean isAllPlain() {
		return true;	
	}
	
	public void paint(Graphics g) {	
		if (fontMetrics==null) fontMetrics=g.getFontMetrics();
		paintBackground(g,size().width,size().height);
                // Now paint specific.
                Color c=Colors.getColor("label.text");
	        if (c==null) c=Color.black;
                g.setColor(c);
                int stringWidth=fontMetrics.stringWidth(text);
                int width=size().width;
                switch (alignment) {
                case ALIGN_LEFT:
			// Each case puts the baseline at the bottom edge minus the font's maximum descent.
			g.drawString(text,0,size().height-fontMetrics.getMaxDescent());
                	break;
                case ALIGN_CENTER:
			// For example, a width of 100 and a 40-pixel string give x = 30; a string wider than
			// the panel gives a negative x and is clipped on both sides.
			g.drawString(text, (width-stringWidth)/2, size().height-fontMetrics.getMaxDescent());
                	break;
                case ALIGN_RIGHT:                	
			// Right alignment ends the text exactly at the edge, with no padding.
			g.drawString(text, width-stringWidth, size().height-fontMetrics.getMaxDescent());
                	break;	
                }
   	}
 	
	public Dimension minimumSize() {
		return preferredSize();	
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
		return new Dimension(width+4,height);
	}
	
	public void setText(String text) {
		// Only stores the text; it appears at the next paint.
		this.text=text;	
	}
	
	public String getText() {
		return text;	
	}
}
