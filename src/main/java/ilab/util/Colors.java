/*
 * Keeps a name-to-Color table keyed by lowercase names, so lookups ignore case, and seeds it with
 * default colors. defineColorEntry splits "name=value" text, and defineColor resolves the value as
 * an existing name first and as hex RGB only if that fails.
 */
package ilab.util;

import java.awt.Color;
import java.util.Hashtable;

public class Colors {
	static Hashtable colorTable = new Hashtable();
	static {
		putColor("BLACK", Color.black);
		putColor("DEFAULT", Color.lightGray);
		putColor("WHITE", Color.white);
		putColor("GRAY", Color.gray);
		putColor("LIGHTGRAY", Color.lightGray);
		putColor("DARKGRAY", Color.darkGray);
		putColor("GREEN", new Color(0xCEFECC));
		putColor("RED", Color.red.brighter());
		putColor("BLUE", new Color(0xC0FFFF));
		putColor("CYAN", Color.cyan);
		putColor("MAGENTA", Color.magenta);
		putColor("WARMYELLOW", Color.orange);
		putColor("PINK", Color.pink);
		putColor("YELLOW", new Color(0xFEFBCB));
		putColor("LIGHTPURPLE", new Color(0xFFA0FF));
	}

	/**
	 * A leading '#' is optional. For example, "#00FF00" parses to 0x00FF00 (green). Text that is
	 * not hex throws NumberFormatException.
	 */
	public static Color parseColor(String s) {
		if (s.startsWith("#")) s = s.substring(1);

		int i = Integer.parseInt(s, 16);
		return new Color(i);
	}

	public static void defineColorEntry(String def) {
		int pos = def.indexOf("=");
		// Entries without '=' are ignored.
		if (pos < 0) return;
		defineColor(def.substring(0, pos).trim(), def.substring(pos + 1).trim());
	}
	public static Color getColor(String name) {
		return (Color) colorTable.get(name.toLowerCase());
	}

	public static void putColor(String name, Color c) {
		colorTable.put(name.toLowerCase(), c);
	}

	public static void defineColor(String name, String def) {
		Color c = getColor(def);
		// Named lookup wins, so "accent=red" copies the red entry instead of parsing "red" as hex.
		if (c == null)  c = parseColor(def);
		
		colorTable.put(name.toLowerCase(), c);
	}
}
