/*
 * Reads lines from a stream and returns only meaningful ones: an HTTP 200 header block at the very
 * start is dropped, '#' lines and (optionally) empty lines are skipped, and each returned line
 * goes through Unicode.unescape. checkNotHtml reads one line ahead into pushedLine, and advance
 * hands that line back before reading further, so sniffing the content loses nothing.
 */
package ilab.util;

import aun.Unicode;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LineReader {

	String line;

	/**
	 * A pushed line comes back from advance untrimmed and is not counted in lineCount.
	 */
	String pushedLine;

	DataInputStream in;

	int lineCount;

	boolean skipEmpty = true;

	boolean first = true;

	/**
	 * Limits the HTTP header check to the first raw read from the stream.
	 */
	boolean firstRead = true;

	public LineReader(DataInputStream s) {
		in = s;
	}

	public LineReader(InputStream s) {
		in = new DataInputStream(s);
	}

	public boolean checkNotHtml() {
		try {
			pushedLine = readRawLine();
			String s = pushedLine.toUpperCase();
			return !(s.indexOf("<HTML>") >= 0 || s.indexOf("<HEAD>") >= 0 || s.indexOf("<TITLE>") >= 0
					);
		} catch (IOException p) {
			line = null;
			return false;
		}
	}

	public void close() {
		try {
			in.close();
		} catch (IOException e) {
		};
	}

	public String nextLine() {
		do {
			if (advance() == null) break;
			// The condition groups as (skipEmpty and empty) or (starts with '#'), so comment lines
			// are skipped even when skipEmpty is false.
			if (skipEmpty && line.length() == 0 || line.length() > 0 && line.charAt(0) == '#') continue;
			break;
		} while (true);
		line = Unicode.unescape(line);
		return line;
	}

	String readRawLine() throws IOException {
		String s = in.readLine();
		logLine(s);
		// For example, if the stream opens with "HTTP/1.1 200 OK", every line up to the first
		// blank line is dropped, and the line after the blank line is returned instead.
		if (firstRead && s != null && s.startsWith("HTTP/1.1 200")) {
			s = skipHeaders();
		}
		firstRead = false;
		return s;
	}
	static void logLine(String s) {
		Log.log("LineReader", s);
	}
	String skipHeaders() throws IOException {
		String line2 = in.readLine();
		logLine("Skipping header");
		while (line2 != null && line2.length() > 0) {
			logLine("HEAD> " + line2);

			line2 = in.readLine();
		}
		// After the loop, line2 is the blank separator (or null), so one more read yields the
		// first body line.
		line2 = in.readLine();

		return line2;
	}
	public int getLineCount() {
		return lineCount;
	}

	public void skipBlankLines() {
		// Consumes lines until a non-empty one or the end; that line stays available through
		// getLine.
		while (nextLine() != null && line.length() == 0) {

		}
	}

	public void setSkipEmpty(boolean val) {
		skipEmpty = val;
	}

	private String advance() {
		if (pushedLine != null) {
			line = pushedLine;
			pushedLine = null;
			return line;
		}
		try {
			line = readRawLine();
			if (line == null) return null;
			line = line.trim();
			if (first) {

				first = false;
			}
			lineCount++;
			return line;
		} catch (IOException ex) {
			line = null;
			return null;
		}

	}

	public String getLine() {
		return line;
	}
}
