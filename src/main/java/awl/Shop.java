/*
 * Holds the shop applet's settings in static fields and the most recently constructed Shop in
 * current, which the static helpers use. The constructor resolves the CGI URL and database name
 * from applet parameters; load then reads <name>.conf into settings, which getValue, getValues and
 * getFlag query. createConnection builds requests to the CGI, and getDiscountRate applies the
 * DISCOUNT rules from the loaded settings.
 */
package awl;

import ilab.util.LineReader;

import java.applet.Applet;
import java.awt.Color;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * The shop's settings and its server, shop.cgi.
 */
public class Shop {

	public static Color background=Color.lightGray;
	public static String imagePath="images/";
	public static String database;
	public static boolean unregistered=true, demo=true;
	public static String serial;
	public static URL codeBase;
	public static boolean showPayment=true;
	public static boolean fixedPassword=false;
	public static String userCountry;
	public static String states[]={"AL","AK","AZ","AR","CA","CO","CT","DE","FL","GA",
		"HI","ID","IL","IN","IA","KS","KY","LA","ME","MD","MA","MI","MN","MS","MO",
		"MT","NE","NV","NH","NJ","NM","NY","NC","ND","OH","OK","OR","PA","RI","SC",
		"SD","TN","TX","UT","VT","VA","WA","WV","WI","WY"};
	public static float currencyRate=1;

	static Shop current;
	static MessageTarget target;

	String name;
	URL cgiUrl;
	IndexedSettings settings=new IndexedSettings();

	public Shop(Applet applet, String name) throws MalformedURLException {
		// Each new Shop replaces current, so the static helpers use the latest one.
		current=this;
		this.name=name;
		codeBase=applet.getCodeBase();
		String cgi=applet.getParameter("CGI");
		cgiUrl=new URL(codeBase, cgi==null ? "shop.cgi" : cgi);
		database=applet.getParameter("DATABASE");
		if (database==null) database="shop";
	}

	public void load() throws IOException {
		// The file name is the shop name in lower case plus ".conf", resolved against the code
		// base.
		LineReader reader=new LineReader(new URL(codeBase, name.toLowerCase()+".conf").openStream());
		String line;
		while ((line=reader.nextLine())!=null)
			settings.addLine(line);
		reader.close();
	}

	public String[] getValues(String key) {
		String values[]=new String[settings.countIndexed(key)];
		for (int i=0; i<values.length; i++)
			values[i]=settings.getIndexed(key, i);
		return values;
	}

	public String getValue(String key, String def) {
		String value=settings.getString(key);
		return value==null ? def : value;
	}

	/**
	 * Only the exact string "YES" counts as true; the default goes through the same test.
	 */
	public boolean getFlag(String key, String def) {
		return "YES".equals(getValue(key, def));
	}

	/**
	 * Needs a constructed Shop, since current is dereferenced; isReady checks this.
	 */
	public static ShopConnection createConnection() {
		return new ShopConnection(current.cgiUrl);
	}

	public static void setMessageTarget(MessageTarget t) {
		target=t;
	}

	public static boolean isReady() {
		if (current!=null) return true;
		if (target!=null) target.post("Shop is not initialized");
		return false;
	}

	// settings DISCOUNT=<items> <sum> <percent>: the largest percent whose items and sum the order reaches
	public static float getDiscountRate(int count, float sum) {
		float rate=0;
		if (current==null) return 0;
		String rules[]=current.getValues("DISCOUNT");
		for (int i=0; i<rules.length; i++) {
			StringTokenizer tokens=new StringTokenizer(rules[i]);
			// Rules with fewer than three fields are skipped; non-numeric fields throw
			// NumberFormatException.
			if (tokens.countTokens()<3) continue;
			int items=Integer.parseInt(tokens.nextToken());
			float least=new Float(tokens.nextToken()).floatValue();
			float percent=new Float(tokens.nextToken()).floatValue();
			// With rules "5 100 10" and "10 500 15", 6 items worth 200 get 10, since the second
			// rule needs 10 items.
			if (count>=items && sum>=least && percent>rate) rate=percent;
		}
		return rate;
	}

	public static float getAverage(int count, float sum) {
		if (count==0) return 0;
		return sum/count;
	}

	/**
	 * Sends the serial and password as lines of a REGISTER request; null means success, otherwise
	 * the connection's error text is returned.
	 */
	public static String requestLicense(String serial, String password) {
		ShopConnection connection=createConnection();
		connection.clearLines();
		connection.addLine(serial);
		connection.addLine(password);
		if (!connection.execute("REGISTER"))
			return connection.getError();
		return null;
	}
}
