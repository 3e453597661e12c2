/*
 * Checks translation from a language file, where a phrase the file lacks comes back unchanged, and
 * currency formatting rounded to whole cents.
 */
package ilab.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LocalizationTest {

	@AfterEach
	void english() {
		// The language is static state, so each test resets it to keep later tests untranslated.
		Localization.setLanguage("English");
	}

	@Test
	void translatesFromTheLanguageFile() {
		Localization.setup(null, getClass().getResource("/german.uni"), null);
		Localization.setLanguage("German");
		assertEquals("Bestellsumme", Localization.translate("Order Total"));
		assertEquals("L\u00f6schen...", Localization.translate("Delete..."));
		assertEquals("Ship", Localization.translate("Ship"));
	}

	@Test
	void formatsCurrencyInCents() {
		assertEquals("$1234.50", Localization.formatCurrency(1234.5));
		assertEquals("$3.07", Localization.formatCurrency(3.07));
		// Half a cent rounds up to one cent.
		assertEquals("$0.01", Localization.formatCurrency(0.005));
	}
}
