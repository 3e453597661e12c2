/*
 * Keeps string settings in a Hashtable under upper-cased keys, with list values stored under
 * separate "KEY[i]" entries. addLine parses "key=value" lines: the plain key always holds the
 * latest value, and each value is also appended to the indexed list, so a repeated key builds up a
 * list. Typed getters and setters convert to and from the stored strings.
 */
package awl;

import ilab.util.StringUtil;

import java.util.Hashtable;

public class IndexedSettings extends Hashtable {
	public void setIndexed(String key, int index, String val) {
		key = key.toUpperCase();
		put(key + "[" + index +"]", val); 
	}

	public String getIndexed(String key, int index) {
		key = key.toUpperCase();
		String val = (String)get(key + "[" + index +"]");
		// Index 0 falls back to the plain key, so a value set only through setString still reads
		// as element 0.
		if (index == 0 && val == null) val = (String)get(key);
		return val;
	}

	public int getInt(String key) {
		// Integer.parseInt throws NumberFormatException when the key is absent or holds no
		// integer.
		return Integer.parseInt(getString(key));
	}

	public void setInt(String key, int val) {
		setString(key, StringUtil.intToString(val));	
	}

	public void setFloat(String key, float val) {
		setString(key, StringUtil.doubleToString(val));
	}

	public float getFloat(String key) {
		String ds = getString(key);
		return new Float(ds).floatValue();
	}

	public boolean addLine(String line) {
		if (line.charAt(0) == '%') line = line.substring(1);

		int pos = line.indexOf('=');

		if (pos < 0) return false;
		String key = line.substring(0, pos).trim();
		String val = line.substring(pos+1).trim();

		// Example: "A=1" stores A[0]="1" and A="1"; then "A=2" finds A set, counts one element,
		// and stores A[1]="2" and A="2".
		String old = getString(key);
		if (old != null) {
			int len = countIndexed(key);
			if (len == 0) {
				setIndexed(key, 0, old);
				len++;
			}
			setIndexed(key, len, val); 
		} else {
			setIndexed(key, 0, val);
		}
		// The plain key is overwritten on every line, so getString returns the last value read.
		setString(key, val);
		return true;
	}

	public String getString(String key) {
		return (String)get(key.toUpperCase());
	}

	public void setString(String key, String val) {
		if (val == null) {
			remove(key.toUpperCase());
		} else {
			put(key.toUpperCase(), val);
		}
	}

	public int getIntIndexed(String key, int index) {
		return Integer.parseInt(getIndexed(key, index));
	}

	public void setIndexedInt(String key, int index, int val) {
		setIndexed(key, index, StringUtil.intToString(val));	
	}

	public float getFloatIndexed(String key, int index) {
		String ds = getIndexed(key, index);
		return new Float(ds).floatValue();
	}

	public void setIndexedFloat(String key, int index, float val) {
		setIndexed(key, index, StringUtil.doubleToString(val));
	}
	
	public int countIndexed(String key) {
		int i;
		// Counts consecutive indexes from 0 up to the first missing one, so a gap ends the count.
		// Through the fallback in getIndexed, a plain key on its own counts as one element.
		for (i = 0; getIndexed(key, i) != null; i++) ;
		return i;
	}

	public void removeIndexed(String key) {
		// delete also the corresponding key[0]
		key = key.toUpperCase();
		int len = countIndexed(key);
		// Only the contiguous run that countIndexed finds is removed.
		for (int i = 0; i < len; i++)
			remove(key + "[" + i + "]");
		remove(key);
	}

}
