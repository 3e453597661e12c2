package aun;

import ilab.util.Localization;

/**
 * Unicode text to and from the server, and to and from the controls
 * of a system that is not Unicode (Cyrillic in its Windows-1251 codes).
 */
public class Unicode {

	static final String HEX="0123456789abcdef";

	public static String escape(String s) {
		if (s==null) return null;
		StringBuffer sb=new StringBuffer();
		for (int i=0; i<s.length(); i++) {
			char c=s.charAt(i);
			if (c<=0xFF) {
				sb.append(c);
			} else {
				sb.append("\\u");
				for (int shift=12; shift>=0; shift-=4)
					sb.append(HEX.charAt((c>>shift)&0xF));
			}
		}
		return sb.toString();
	}

	public static String unescape(String s) {
		if (s==null) return null;
		return Localization.decodeUnicode(s);
	}

	public static String toNative(String s) {
		if (s==null) return null;
		char a[]=s.toCharArray();
		for (int i=0; i<a.length; i++) {
			if (a[i]>='\u0410' && a[i]<='\u044F') a[i]=(char)(a[i]-0x410+0xC0);
			else if (a[i]=='\u0401') a[i]=(char)0xA8;
			else if (a[i]=='\u0451') a[i]=(char)0xB8;
		}
		return new String(a);
	}

	public static String fromNative(String s) {
		if (s==null) return null;
		char a[]=s.toCharArray();
		for (int i=0; i<a.length; i++) {
			if (a[i]>=0xC0 && a[i]<=0xFF) a[i]=(char)(a[i]-0xC0+0x410);
			else if (a[i]==0xA8) a[i]='\u0401';
			else if (a[i]==0xB8) a[i]='\u0451';
		}
		return new String(a);
	}
}
