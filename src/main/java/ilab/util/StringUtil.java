/*
 * Converts ints and doubles to text through string concatenation.
 */
package ilab.util;

public class StringUtil {
	public static String intToString(int x) {
		return "" + x;
	}
	public static String doubleToString(double x) {
		return "" + x;
	}
	public static String appendInt(String s, int x) {
		return s + x;
	}
}
