/*
 * Runs one named command against the shop script over a URL connection and keeps the outgoing and
 * incoming text lines in a single vector. Callers queue request lines, call execute, then read the
 * reply with hasMoreLines and nextLine; execute empties the vector after sending and refills it
 * with the reply. The request is the protocol line, the version line, the database name, the
 * command name, each queued line escaped, and an end marker. The reply must begin with the
 * protocol line, possibly after an HTTP status line and headers, followed by a version line and an
 * error line that must read Ok before any data is read. Failures leave a message for getError and
 * give a false result.
 */
package awl;

import aun.Unicode;

import ilab.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

/**
 * ShopConnection is a class for communication with
 * shop.cgi
 */
public class ShopConnection {
	
	private static String PROTOCOL_NAME="iNetLab WebShop Protocol 1.0";
	private static String VERSION_NAME="iNetLab WebShop Version 3.00";
	
	URL url;
	String error;
	
	Vector lines;
	DataInputStream input;
	
	public void addLine(String line) {
		lines.addElement(line);
	}
	
	public boolean hasMoreLines() {
		if (lineCount()<=0) return false;
		return true;
	}

	static void logCgi(String str) {
		Log.log("CGI",str);	
	}
	
	static void log(String channel, String str) {
		Log.log(channel,str);	
	}

	/**
	 * Returns the first line after the blank line that ends the headers; end of stream also ends
	 * the skipping.
	 */
	String skipHeaders(DataInputStream input) throws IOException {
		// Skip http headers				
		String line=readLine(input);
		while (line!=null && line.length()>0)
			line=readLine(input);
		// Now read next line
		return readLine(input);
	}
	
	public int lineCount() {
		return lines.size();
	}
	
	/**
	 * The one-argument form always reads the reply data into the lines.
	 */
	public boolean execute(String name) {
		return execute(name,true);	
	}
	
	public boolean execute(String name, boolean readData) {
		logCgi("Running script");
		clearError();
		boolean result=false;
		PrintStream out=null;
		try {
			logCgi("Connecting: "+url);
			logCgi("Database: "+Shop.database);
			URLConnection connection=url.openConnection();
			connection.setDoOutput(true);
			out=new PrintStream(connection.getOutputStream());
			out.println(PROTOCOL_NAME);
			log("CGI.out","PROTOCOL: "+PROTOCOL_NAME);
			out.println(VERSION_NAME);
			log("CGI.out","VERSION : "+VERSION_NAME);
			out.println(Shop.database);
			log("CGI.out","DATABASE: "+Shop.database);
			out.println(name);
			log("CGI.out","COMMAND : "+name);
			for(int i=0; i<lines.size(); i++) {
				String line=(String) lines.elementAt(i);
				log("CGI.out","  "+line);
				line=Unicode.escape(line);
				byte b[]=new byte [line.length()];
				// This getBytes form keeps only the low eight bits of each char.
				line.getBytes(0,line.length(),b,0);
				out.write(b);
				out.println();
				log("CGI.out","  "+line);
			}
			out.println("<THAT'S EOF>");
			log("CGI.out","  "+"<THAT'S EOF>");
			// Closing the output completes the request before the response is opened.
			out.close();
			out=null;
			// The request lines are cleared so that the reply lines can fill the same vector.
			lines.removeAllElements();
			input=new DataInputStream(new BufferedInputStream(connection.getInputStream()));
			String protocol=readLine(input);
			log("CGI.in","Protocol: "+protocol);
			// Headers are skipped only after a status line that starts exactly with HTTP/1.1 200;
			// otherwise the first line must already be the protocol line.
			if (protocol!=null && protocol.startsWith("HTTP/1.1 200")) {
				protocol=skipHeaders(input);
			}
			// A reply that does not start with iNetLab counts as a failed run, while one that
			// starts with iNetLab under another protocol counts as a version mismatch.
			if (protocol==null || !protocol.startsWith("iNetLab"))
				throw new IOException("Web Server couldn't execute: "+url.toString());
			if (!protocol.startsWith(PROTOCOL_NAME))
				throw new IOException("Wrong version of shop.cgi script: "+protocol);
			String version=readLine(input);
			String error=readLine(input);
			log("CGI.in","Version: "+version);
			log("CGI.in","Error: "+error);
			// Any error line other than Ok becomes the error message; a missing one gives a null
			// message, which the handler below replaces with the generic text.
			if (!"Ok".equals(error)) throw new IOException(error);
			// When readData is false the reply body stays unread in the input stream, where
			// getInput or dump can reach it.
			if (readData) {
				String line;
				while ((line=readLine(input))!=null) {
					line=Unicode.unescape(line);
					lines.addElement(line);
					log("CGI.in","Line> "+line);
				}
			}
			result=true;
		} catch (IOException e) {
			logCgi("Exception: "+e);
			String message=e.getMessage();
			// An empty, null or "<null>" message is replaced by a text that names the URL.
			if (message==null || 
				message.equals("<null>") ||
				message.length()==0) message="Web Server couldn't execute: "+url.toString();
			setError(message);
		} catch (Exception e) {
			// Any other exception keeps its own message, which may be null.
			setError(e.getMessage());	
		}
		try {
			if (out!=null) out.close();
		} catch (Exception e) {
		}
		logCgi("Script finished");
		return result;
	}
	
	static boolean isLoggingEnabled() {
		return Log.getBool("CGI");
	}	
	
	public String nextLine() {
		// Throws on an empty vector, so callers check hasMoreLines first.
		String result=(String) lines.elementAt(0);
		lines.removeElementAt(0);
		return result;
	}
	
	public ShopConnection(URL url) {
		this.url=url;
		lines=new Vector();
	}
	
	/**
	 * Needs a prior execute, because the input stream is only set there.
	 */
	public void dump() {
		try {
			System.out.println("Dumping...");
			String line;
			while ((line=input.readLine())!=null) {
				System.out.println("DUMP: "+line);	
			}
			System.out.println("Dumped");
			
		} catch (IOException e) {
			System.out.println("Exc"+e);	
		}
	}	
	
	public void clearLines() {
		lines.removeAllElements();	
	}
	
	protected void clearError() {
		setError(null);
	}
	
	protected void setError(String error) {
		this.error=error;
	}	
	
	String readLine(DataInputStream input) throws IOException {
		// DataInputStream.readLine turns each byte into one char, with no character set applied.
		return input.readLine();
	}

	public DataInputStream getInput() {
		return input;
	}

	public String getError() {
		return error;
	}	
	
}
