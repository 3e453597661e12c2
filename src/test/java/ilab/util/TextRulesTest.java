package ilab.util;

import static org.junit.jupiter.api.Assertions.*;

import aun.OptionButton;
import aun.Unicode;
import awl.IndexedSettings;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class TextRulesTest {

	@Test
	void settingsIndexRepeatedKeys() {
		IndexedSettings s = new IndexedSettings();
		assertTrue(s.addLine("MARK=New"));
		s.addLine("mark = Paid");
		// Case, spaces around = and a leading % make no difference, so all three lines count as
		// MARK.
		s.addLine("%Mark=Shipped");
		// A line without = is refused.
		assertFalse(s.addLine("CREDITCARD"));
		assertEquals(3, s.countIndexed("MARK"));
		assertEquals("New Paid Shipped", s.getIndexed("mark", 0) + " " + s.getIndexed("MARK", 1) + " " + s.getIndexed("MARK", 2));
		// getString gives the last of the repeated values.
		assertEquals("Shipped", s.getString("Mark"));
		s.setString("ID", "7");
		// A value set by setString is also reachable as index 0.
		assertEquals("7", s.getIndexed("id", 0));
		s.removeIndexed("mark");
		assertEquals(0, s.countIndexed("MARK"));
	}

	@Test
	void tokenizerKeepsQuotedSpaces() {
		Tokenizer t = new Tokenizer(" DATE\tYES  \"Expiration (MM/YY)\" x");
		String all = "";
		while (t.hasMoreTokens()) all += t.nextToken() + "|";
		assertEquals("DATE|YES|Expiration (MM/YY)|x|", all);
	}

	LineReader reader(String text) {
		return new LineReader(new ByteArrayInputStream(text.getBytes()));
	}

	@Test
	void lineReaderSkipsHeadersCommentsAndEmptyLines() {
		// The header block up to the first blank line, the # comment and the empty lines are
		// skipped while skipping empty lines is on.
		LineReader r = reader("HTTP/1.1 200 OK\nContent-Type: text/plain\n\n# note\nMARK=New\n\nJ\\u00fcrgen\n\nend\n");
		assertTrue(r.checkNotHtml());
		assertEquals("MARK=New", r.nextLine());
		assertEquals("J\u00fcrgen", r.nextLine());
		r.setSkipEmpty(false);
		assertEquals("", r.nextLine());
		assertEquals("end", r.nextLine());
		assertNull(r.nextLine());
		assertFalse(reader("HTTP/1.1 200 OK\nServer: x\n\n<html><title>Error</title>\n").checkNotHtml());
	}

	@Test
	void unicodeEscapesAndMapsCyrillic() {
		assertEquals("\u00e4\\u20ac\\u044f", Unicode.escape("\u00e4\u20ac\u044f"));
		assertNull(Unicode.escape(null));
		String cyrillic = "\u0410\u042f\u0430\u044f\u0401\u0451";
		// toNative moves U+0410 to U+044F down by 0x350, so 0x410 becomes 0xC0 and 0x44F becomes
		// 0xFF; U+0401 and U+0451 map to 0xA8 and 0xB8.
		assertEquals("\u00c0\u00df\u00e0\u00ff\u00a8\u00b8", Unicode.toNative(cyrillic));
		assertEquals(cyrillic, Unicode.fromNative(Unicode.toNative(cyrillic)));
		// Characters outside the Cyrillic ranges pass unchanged.
		assertEquals("Abc 1", Unicode.toNative("Abc 1"));
	}

	@Test
	void aButtonMadeOnANonUnicodeSystemShowsItsNativeLabel() {
		String login = "\u0412\u0445\u043e\u0434";
		OptionButton.setAllPlain(false);
		try {
			// With plain mode off the component's own label holds the native form while getLabel
			// still gives the Unicode text.
			OptionButton button = new OptionButton(login);
			assertTrue(button.toString().contains(",label=" + Unicode.toNative(login)), button.toString());
			assertEquals(login, button.getLabel());
		} finally {
			// Plain mode is static, so it is restored even when an assert fails.
			OptionButton.setAllPlain(true);
		}
	}
}
