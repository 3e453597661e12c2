package ilab.util;

import java.net.MalformedURLException;
import java.net.URL;

public class Browser {

	public static final int MODE_0 = 0;

	public static final int MODE_1 = 1;

	public static final int LEVEL_0 = 0;

	public static final int LEVEL_1 = 1;

	public static final int LEVEL_2 = 2;

	public static final int BROWSER_0 = 0;

	public static final int BROWSER_1 = 1;

	public static final int BROWSER_2 = 2;

	public static final int BROWSER_3 = 3;

	public static final int BROWSER_4 = 4;

	public static final int BROWSER_5 = 5;

	public static final int BROWSER_6 = 6;

	public static final int BROWSER_7 = 7;

	public static final int BROWSER_8 = 8;

	public static final int BROWSER_9 = 9;

	public static final int BROWSER_10 = 10;
	public static final int BROWSER_11 = 11;

	public static int platformNetdoc;

	public static int platformCache;

	static boolean netdocChecked;

	static boolean platformChecked;

	public static int detectPlatform() {
		return 0;
	}

	
	public static boolean isClassAvailable(String cn) {
		System.out.println("Check class: "+cn);
		try {
			Class cl = Class.forName(cn);
			
			System.out.println("Found");
			return true;
		} catch (ClassNotFoundException x) {
			System.out.println("Not found");
			return false;
		}
	}
	public static int getPlatformGroup() {
		switch( Browser.getPlatform() ) {
			case Browser.BROWSER_0:
			case Browser.BROWSER_8:
			case Browser.BROWSER_9:
				return Browser.LEVEL_0;
			case Browser.BROWSER_1:
			case Browser.BROWSER_2:
			case Browser.BROWSER_3:
			case Browser.BROWSER_4:
			case Browser.BROWSER_5:
			case Browser.BROWSER_6:
			case Browser.BROWSER_11:
				return Browser.LEVEL_1;
			case Browser.BROWSER_7:
			case Browser.BROWSER_10:
				return Browser.LEVEL_2;
		}
		return LEVEL_0;


	}
	public static int getPlatform() {
		if( platformChecked ) return platformCache;
		platformCache = detectPlatform();
		platformChecked = true;
		return platformCache;

	}

	// checks whether the VM accepts the "netdoc" URL protocol
	public static int isNetdocSupported() {
		if( netdocChecked ) return platformNetdoc;
		try {
			URL testURL = new URL( "netdoc", "java.sun.com",
			                       "index.html" );
			platformNetdoc = 1;
		} catch( MalformedURLException e ) {platformNetdoc = 0;}
		netdocChecked = true;
		return platformNetdoc;
	}

	public static String getBrowserName( int i ) {
		switch( i ) {
			case BROWSER_0:
				return "Unknown";
			case BROWSER_1:
				return "Netscape 3.0";
			case BROWSER_2:
				return "Netscape 3.01";
			case BROWSER_3:
				return "Netscape 3.04";
			case BROWSER_4:
				return "Netscape 4.01";
			case BROWSER_5:
				return "Netscape 4.04";
			case BROWSER_6:
				return "Netscape 4.05";
			case BROWSER_7:
				return "IE with new VM";
			case BROWSER_8:
				return "JDK 102";
			case BROWSER_9:
				return "JDK 11";
			case BROWSER_10:
				return "IE 4.01";
			case BROWSER_11:
				return "OS/2 Netscape";
		}
		return "Unknown";
	}
}
