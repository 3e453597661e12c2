/*
 * Splits text into tokens at construction, using spaces and tabs as separators. A double-quoted
 * run becomes one token without its quotes. nextToken and hasMoreTokens then walk through the
 * stored tokens in order.
 */
package ilab.util;

import java.util.Vector;

public class Tokenizer {

	String text;

	int pos;

	int end;

	Vector tokens = new Vector();

	int tokenIndex;

	public int tokenCount() {
		return tokens.size();
	}

	/**
	 * For example, "a \"b c\" d" yields a, then b c, then d. Text directly after a closing quote
	 * starts a new token.
	 */
	public String scanToken() {
		while (pos < end) {
			if ((text.charAt(pos) != ' ' && text.charAt(pos) != '\t') ) break;
			pos++;
		}
		if ( pos>= end) return null;
		int i = pos;
		int newpos;
		if (text.charAt(pos) == '"') {
			// quoted token: skip the opening quote and read up to the closing one
			i++;
			pos++;
			while (i < end) {
				if (text.charAt(i) == '"') break;
				i++;
			}
			// Skips the closing quote. With an unterminated quote, the token runs to the end of
			// the text, and pos moves past end, so the next scan returns null.
			newpos = i + 1;

		} else {
			while (i < end) {
				if (text.charAt(i) == ' ' || text.charAt(i) == '\t') break;
				i++;
			}
			newpos = i;
		}
		String token = text.substring(pos, i);
		pos = newpos;

		return token;
	}

	public boolean hasMoreTokens() {
		if (tokenIndex >= tokens.size()) return false;
		return true;
	}

	public String nextToken() {
		if (tokenIndex >= tokens.size()) return null;
		return (String) tokens.elementAt(tokenIndex++);
	}

	public Tokenizer(String text) {
		this.text = text;
		end = this.text.length();
		pos = 0;
		String token = null;
		while ((token = scanToken()) != null) {
			tokens.addElement(token);
		}
	}
}
