/*
 * Static localization state: translations loaded from "<language>.uni" files, currency formats
 * loaded from currency.conf, and money formatting. setup gives the base URL and path that
 * openResource uses; without a base URL, files are read from the local file system. translate
 * looks strings up in resources and records each translation in reverseResources, so a string that
 * was already translated maps back to its key before the next lookup.
 */
package ilab.util;

import awl.Shop;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

public class Localization {

	public static boolean useAltCurrency;

	static Hashtable resources = new Hashtable();

	static Hashtable reverseResources = new Hashtable();

	static Hashtable currencies;

	static String language = "English", country = "US", currencyFormat = "$n.x", altCurrencyFormat = "$n.x";

	/**
	 * Runs Browser's platform detection when this class is loaded.
	 */
	static int platformGroup=Browser.getPlatformGroup(), platform=Browser.getPlatform();

	static boolean loaded;

	static URL baseUrl;

	static String basePath;

	static Shop shop;

	static void logMissing(String s) {
		Log.log("Lang", s);
	}

	/**
	 * Only the first match is replaced. For example, replaceFirst("$n.x", "n", "12") gives
	 * "$12.x".
	 */
	static String replaceFirst(String s, String replace, String replaceBy) {
		int pos = s.indexOf(replace);
		if (pos < 0) return s;
		String p1 = s.substring(0, pos);
		p1 += replaceBy;
		p1 += s.substring(pos + replace.length());
		return p1;
	}
	public static void setup(Shop shop, URL url, String path) {
		baseUrl = url;
		basePath = path;
		Localization.shop = shop;
	}
	public static void setLanguage(String lang) {
		language = lang;
		resources.clear();
		// English needs no file. Resources stay empty, so translate returns its input and logs no
		// missing keys.
		String resPath = language.toLowerCase() + ".uni";
		if (resPath.equals("english.uni")) return;
		loadResources(resPath);
	}

	public static String getLanguage() {
		return language;
	}

	static boolean isLoaded() {
		return loaded;
	}

	public static void loadResources(String s) {

		try {
			DataInputStream ds = new DataInputStream(openResource(s));
			String line = ds.readLine();
			// The first two lines are a header and are discarded.
			line = ds.readLine();

			// entries are: key line, value line, separator line
			while ((line = ds.readLine()) != null) {
				String key = line;
				String value = ds.readLine();
				value = decodeUnicode(value);
				resources.put(key, value);
				line = ds.readLine();

			}

		} catch (IOException e) {
			System.out.println("FAILED: " + e);
			return;
		}
	}

	public static String decodeUnicode(String s) {
		char[] a = s.toCharArray();
		int from = 0, to = 0;
		while (from < a.length) {
			if (a[from] == '\\' && a[from + 1] == 'u') {
				int uni = 0;
				from += 2;
				for (int i = 0; i < 4; i++) {
					char c = a[from + i];

					int hex = 0;

					if (c >= '0' && c <= '9') hex = c - '0';
					else if (c >= 'a' && c <= 'f') hex = c - 'a' + 10;
					else if (c >= 'A' && c <= 'F') hex = c - 'A' + 10;

					// Each hex digit shifts the code left by 4 bits. For example, "00E9" builds
					// 0xE9.
					uni = (uni << 4) | hex;

				}
				from += 3;
				a[to] = (char) uni;
			} else a[to] = a[from];

			from++;
			to++;
		}

		return new String(a, 0, to);
	}

	public static void loadCurrencies(String url) {
		try {
			// The name is resolved relative to Shop.codeBase.
			URL u = new URL(Shop.codeBase,url);
			DataInputStream ds = new DataInputStream(u.openStream());
			String line;
			while ((line = ds.readLine()) != null) {
				line = decodeUnicode(line);
				int pos = line.indexOf("=");
				if (pos < 0) continue;
				// Keys are lowercased because setCountry looks them up with lowercased country
				// names.
				String key = line.substring(0, pos).trim().toLowerCase();
				String value = line.substring(pos + 1).trim();
				currencies.put(key, value);
			}

		} catch (IOException e) {
			System.out.println("Loading currency: " + e);
		}
	}

	public static String translate(String s) {
		return translateInternal(s, false);
	}

	public static String translateInternal(String s, boolean currencies) {
		if (s == null) return null;
		// If s is a known translation, it is replaced by its original key. This keeps a second
		// translate call from looking up translated text.
		if (reverseResources.get(s) != null) s = (String) reverseResources.get(s);

		String e = null;

		// A trailing "..." is stripped for lookup and added back afterwards. For example,
		// "Open..." looks up "Open", and a stored "Ouvrir" becomes "Ouvrir...".
		if (s.endsWith("...")) {
			String p = s.substring(0, s.length() - 3);
			e = lookup(p);
		} else e = lookup(s);
		if (e == null) { // not translated

			if (!resources.isEmpty()) logMissing(s);
			return s;
		}

		if (s.endsWith("...")) e += "...";

		reverseResources.put(e, s);
		return e;
	}

	protected static String[] splitAmount(double value) {
		// Rounds to cents and then splits. For example, 3.07 gives 307, so the whole part is "3"
		// and the fraction "7" is padded to "07".
		long x = Math.round(value * 100.0);
		long w = x / 100;
		String fs = "" + (x - w * 100);
		while (fs.length() < 2)
			fs = "0" + fs;
		String[] r = { "" + w, fs };
		return r;
	}

	public static String formatAmount(double value, String format) {
		String[] a = splitAmount(value);

		// The first 'n' receives the whole part, then the first 'x' receives the cents. For
		// example, "$n.x" with 3.07 gives "$3.07".
		String r = replaceFirst(format, "n", a[0]);
		r = replaceFirst(r, "x", a[1]);

		return r;
	}

	public static String formatCurrency(double value) {
		// The alternate format shows the amount divided by Shop.currencyRate.
		if (useAltCurrency) return formatAmount(value / Shop.currencyRate, altCurrencyFormat);
		else return formatAmount(value, currencyFormat);
	}

	static String lookup(String id) {
		return (String) resources.get(id);
	}

	public static InputStream openResource(String file) throws IOException {
		// Without a base URL, the name is opened as a local file path.
		if (baseUrl == null) return new FileInputStream(file);
		URL u = baseUrl;

		// basePath is resolved against baseUrl, then the file name against that result, following
		// standard relative-URL rules.
		if (basePath != null) u = new URL(baseUrl, basePath);
		u = new URL(u, file);
		return u.openStream();

	}
	public static void setCountry(String country) {
		Localization.country = country;
		if (country == null) country = "US";

		// The currency table is created and loaded only on the first call.
		if (currencies == null) {
			currencies = new Hashtable();
			loadCurrencies("currency.conf");
		}

		currencyFormat = (String) currencies.get(country.toLowerCase());
		// Countries missing from the table fall back to "$n.x".
		if (currencyFormat == null) currencyFormat = "$n.x";

		String userCountry = Shop.userCountry;
		if (userCountry == null) return;

		String userCurrency = (String) currencies.get(userCountry.toLowerCase());
		// altCurrencyFormat changes only when the user's country has an entry, otherwise it keeps
		// its previous value.
		if (userCurrency != null) altCurrencyFormat = userCurrency;
	}
}
