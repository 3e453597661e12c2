/*
 * A frame whose title is stored in native form through Unicode.toNative when it is not plain and
 * decoded on read. Every instance joins a static list, so setAllPlain can re-encode all titles at
 * once. It also holds an image, which it only stores and returns.
 */
package aun;

import java.awt.Frame;
import java.awt.Image;
import java.util.Vector;

/**
 * Title frame.
 */
public class TitleFrame extends Frame {

	static boolean allPlain=true;
	boolean plain=allPlain;
	
	Image image;	
	static Vector frames=new Vector();
	
	// Static methods
	
	public static void setAllPlain(boolean allPlain) {
		if (TitleFrame.allPlain==allPlain)
			return;
		for(int i=0; i<frames.size(); i++) {
			TitleFrame frame=(TitleFrame) frames.elementAt(i);
			// The title is decoded under the old mode before the flag flips, then stored again
			// under the new one.
			String title=frame.getTitle();
			frame.plain=allPlain;
			frame.setTitle(title);
		}
		TitleFrame.allPlain=allPlain;
	}
	
	public static boolean isAllPlain() {
		return allPlain;	
	}
	
	// Constructors/Initialization
	public TitleFrame(String title) {
		super(title);
		frames.addElement(this);
	}
	
	public TitleFrame() {
		frames.addElement(this);
	}
	
	// Methods
	
	public void setImage(Image newImage) {
		image=newImage; 
	}
	
	public Image getImage() {
		return image;	
	}
	
	public void setTitle(String title) {
		if (!plain) title=Unicode.toNative(title);
		super.setTitle(title);		
	}
	
	public String getTitle() {
		String result=super.getTitle();
		if (!plain) result=Unicode.fromNative(result);
		return result;	
	}

}
