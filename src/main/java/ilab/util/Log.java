/*
 * Keeps static tables of named int and boolean settings, where two-part names are joined as "a.b".
 * log prints a tagged line to System.err only when logging is enabled and the tag's boolean
 * setting is true. getBool returns false whenever logging is disabled, but getInt ignores the
 * enabled flag.
 */
package ilab.util;

import java.io.PrintStream;
import java.util.Hashtable;

public class Log {

	static Hashtable intValues = new Hashtable();

	static Hashtable boolValues = new Hashtable();

	static boolean enabled;

	static String HEX_DIGITS = "0123456789ABCDEF";

	public static PrintStream getOut() {
		return System.out;
	}

	public static void putInt(String s1, String s2, int i) {
		// For example, putInt("x", "y", 3) stores 3 under "x.y". A null second part leaves the key
		// as "x".
		if (s2 != null) s1 = s1 + "." + s2;
		intValues.put(s1, new Integer(i));
	}

	public static void putBool(String s1, String s2, boolean value) {
		if (s2 != null) s1 = s1 + "." + s2;
		boolValues.put(s1, new Boolean(value));
	}

	public static void putInt(String s, int i) {
		putInt(s, null, i);
	}

	public static void putBool(String s, boolean value) {
		putBool(s, null, value);
	}

	public static void setEnabled(boolean v) {
		enabled = v;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Returns false when logging is disabled or when the key has no stored value.
	 */
	public static boolean getBool(String s, String s1) {
		if (!enabled) return false;
		if (s1 != null) s = s + "." + s1;
		Boolean B = (Boolean) boolValues.get(s);
		if (B == null) return false;
		return B.booleanValue();
	}

	public static boolean getBool(String s) {
		return getBool(s, null);
	}

	/**
	 * Produces exactly eight uppercase digits, most significant first. For example, 255 gives
	 * "000000FF". Each step masks the low four bits, so -1 gives "FFFFFFFF".
	 */
	public static String toHex8(int i) {
		char[] h = new char[8];
		h[7] = HEX_DIGITS.charAt(i & 0xF);
		i >>= 4;
		h[6] = HEX_DIGITS.charAt(i & 0xF);
		i >>= 4;
		h[5] = HEX_DIGITS.charAt(i & 0xF);
		i >>= 4;
		h[4] = HEX_DIGITS.charAt(i & 0xF);
		i >>= 4;
		h[3] = HEX_DIGITS.charAt(i & 0xF);
		i >>= 4;
		h[2] = HEX_DIGITS.charAt(i & 0xF);
		i >>= 4;
		h[1] = HEX_DIGITS.charAt(i & 0xF);
		i >>= 4;
		h[0] = HEX_DIGITS.charAt(i & 0xF);
		return new String(h);
	}

	public static void trace(String text) {

	}
	/**
	 * Output needs both setEnabled(true) and a true setting under the tag. For example,
	 * putBool("LineReader", true) turns on output for LineReader.
	 */
	public static void log(String t, String m) {
		if (Log.getBool(t)) {
			System.err.println(t + ":\t" + m);
		}
	}

	public static int getInt(String s1, String s2) {
		if (s2 != null) s1 = s1 + "." + s2;
		Integer I = (Integer) intValues.get(s1);
		if (I == null) return 0;
		return I.intValue();
	}

	public static int getInt(String s) {
		return getInt(s, null);
	}

	public static void println(String text) {
		getOut().println(text);
	}

}
