/*
 * Maps browser platform codes to group codes and display names, caching each probe in static
 * fields so it runs once. detectPlatform returns 0 (BROWSER_UNKNOWN), so getPlatform caches 0 and
 * getPlatformGroup falls into the GROUP_JDK branch. isNetdocSupported tries to build a "netdoc"
 * URL and caches 1 or 0 in the same way. Each cached value is backed by a boolean flag that says
 * whether the probe has run.
 */
package ilab.util;

import java.net.MalformedURLException;
import java.net.URL;

public class Browser {

	public static final int MODE_0 = 0;

	public static final int MODE_1 = 1;

	public static final int GROUP_JDK = 0;

	public static final int GROUP_NETSCAPE = 1;

	public static final int GROUP_IE = 2;

	public static final int BROWSER_UNKNOWN = 0;

	public static final int BROWSER_NETSCAPE_30 = 1;

	public static final int BROWSER_NETSCAPE_301 = 2;

	public static final int BROWSER_NETSCAPE_304 = 3;

	public static final int BROWSER_NETSCAPE_401 = 4;

	public static final int BROWSER_NETSCAPE_404 = 5;

	public static final int BROWSER_NETSCAPE_405 = 6;

	public static final int BROWSER_IE_NEW_VM = 7;

	public static final int BROWSER_JDK_102 = 8;

	public static final int BROWSER_JDK_11 = 9;

	public static final int BROWSER_IE_401 = 10;
	public static final int BROWSER_OS2_NETSCAPE = 11;

	/**
	 * Holds 1 when a netdoc URL could be built and 0 otherwise; it means something only once
	 * netdocChecked is true.
	 */
	public static int platformNetdoc;

	/**
	 * Holds the detected platform code; valid only once platformChecked is true.
	 */
	public static int platformCache;

	static boolean netdocChecked;

	static boolean platformChecked;

	/**
	 * The return value 0 equals BROWSER_UNKNOWN.
	 */
	public static int detectPlatform() {
		return 0;
	}

	
	/**
	 * Class.forName also runs the class's static initializer. Only ClassNotFoundException is
	 * caught, so other loading errors reach the caller.
	 */
	public static boolean isClassAvailable(String cn) {
		System.out.println("Check class: "+cn);
		try {
			Class.forName(cn);
			
			System.out.println("Found");
			return true;
		} catch (ClassNotFoundException x) {
			System.out.println("Not found");
			return false;
		}
	}
	/**
	 * Codes not listed in any case fall back to GROUP_JDK, the same group as BROWSER_UNKNOWN.
	 */
	public static int getPlatformGroup() {
		switch( Browser.getPlatform() ) {
			case Browser.BROWSER_UNKNOWN:
			case Browser.BROWSER_JDK_102:
			case Browser.BROWSER_JDK_11:
				return Browser.GROUP_JDK;
			case Browser.BROWSER_NETSCAPE_30:
			case Browser.BROWSER_NETSCAPE_301:
			case Browser.BROWSER_NETSCAPE_304:
			case Browser.BROWSER_NETSCAPE_401:
			case Browser.BROWSER_NETSCAPE_404:
			case Browser.BROWSER_NETSCAPE_405:
			case Browser.BROWSER_OS2_NETSCAPE:
				return Browser.GROUP_NETSCAPE;
			case Browser.BROWSER_IE_NEW_VM:
			case Browser.BROWSER_IE_401:
				return Browser.GROUP_IE;
		}
		return GROUP_JDK;


	}
	public static int getPlatform() {
		// Later calls return the cached code without running detectPlatform again.
		if( platformChecked ) return platformCache;
		platformCache = detectPlatform();
		platformChecked = true;
		return platformCache;

	}

	// checks whether the VM accepts the "netdoc" URL protocol
	public static int isNetdocSupported() {
		if( netdocChecked ) return platformNetdoc;
		try {
			// The URL constructor throws MalformedURLException when no handler exists for the
			// protocol. It opens no connection.
			new URL( "netdoc", "java.sun.com",
			                       "index.html" );
			platformNetdoc = 1;
		} catch( MalformedURLException e ) {platformNetdoc = 0;}
		netdocChecked = true;
		return platformNetdoc;
	}

	/**
	 * Any code outside 0 to 11 falls through the switch and gets "Unknown".
	 */
	public static String getBrowserName( int i ) {
		switch( i ) {
			case BROWSER_UNKNOWN:
				return "Unknown";
			case BROWSER_NETSCAPE_30:
				return "Netscape 3.0";
			case BROWSER_NETSCAPE_301:
				return "Netscape 3.01";
			case BROWSER_NETSCAPE_304:
				return "Netscape 3.04";
			case BROWSER_NETSCAPE_401:
				return "Netscape 4.01";
			case BROWSER_NETSCAPE_404:
				return "Netscape 4.04";
			case BROWSER_NETSCAPE_405:
				return "Netscape 4.05";
			case BROWSER_IE_NEW_VM:
				return "IE with new VM";
			case BROWSER_JDK_102:
				return "JDK 102";
			case BROWSER_JDK_11:
				return "JDK 11";
			case BROWSER_IE_401:
				return "IE 4.01";
			case BROWSER_OS2_NETSCAPE:
				return "OS/2 Netscape";
		}
		return "Unknown";
	}
}
