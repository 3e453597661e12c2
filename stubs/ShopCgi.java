// Stand-in for shop.cgi, the iNetLab WebShop server script: answers the client's ShopConnection requests from plain text files in a data folder.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A small replacement for the shop's server script, for running the client
 * against. Usage: java stubs/ShopCgi.java &lt;port&gt; &lt;data folder&gt;
 *
 * Data folder layout:
 *   admin.pwd            the admin password (first line; empty = no password)
 *   orders.txt           orders as in the ALLORDERS answer: "ORDER n", the
 *                        attributes line, one line per item, an empty line
 *   customers/USER.txt   "password=..." then one "key=value" line per field
 *   KEY.cat              the catalog for data key KEY, catalog file format
 *   images/              pictures named by the catalogs (not served here)
 */
public class ShopCgi {

	static final String PROTOCOL = "iNetLab WebShop Protocol 1.0";
	static final String VERSION = "iNetLab WebShop Version 3.00";
	static final String EOF = "<THAT'S EOF>";
	static final String OK = "Ok";
	static final Charset LATIN1 = StandardCharsets.ISO_8859_1;

	final File data;

	ShopCgi(File data) {
		this.data = data;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java ShopCgi.java <port> <data folder>");
			System.exit(2);
		}
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("shop.cgi stub on http://127.0.0.1:" + server.getAddress().getPort()
				+ "/shop.cgi, data " + args[1]);
	}

	/** Starts the server on 127.0.0.1 (port 0 = any free port); stop it with server.stop(0). */
	public static HttpServer start(int port, File data) throws IOException {
		if (!data.isDirectory())
			throw new FileNotFoundException("No data folder: " + data);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ShopCgi shop = new ShopCgi(data);
		server.createContext("/", shop::handle);
		server.start();
		return server;
	}

	void handle(HttpExchange exchange) throws IOException {
		List<String> out = new ArrayList<>();
		String status;
		String path = exchange.getRequestURI().getPath();
		if (!path.endsWith("shop.cgi")) {
			status = "No such script: " + path;
		} else {
			String body = new String(exchange.getRequestBody().readAllBytes(), LATIN1);
			try {
				status = answer(body, out);
			} catch (IOException e) {
				status = "Server error: " + e.getMessage();
			}
		}
		if (!OK.equals(status))
			out.clear();
		StringBuilder text = new StringBuilder();
		text.append(PROTOCOL).append('\n').append(VERSION).append('\n').append(status).append('\n');
		for (String line : out)
			text.append(line).append('\n');
		byte[] bytes = text.toString().getBytes(LATIN1);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(bytes);
		}
	}

	/** Runs one request; returns "Ok" or an error message, data lines go to out. */
	synchronized String answer(String body, List<String> out) throws IOException {
		List<String> lines = body.lines().toList();
		if (lines.isEmpty() || !lines.get(0).equals(PROTOCOL))
			return "Unknown protocol: " + (lines.isEmpty() ? "" : lines.get(0));
		int end = lines.indexOf(EOF);
		if (end < 4)
			return "Incomplete request";
		// lines 1 and 2 are the version and the database name; not needed here
		String command = lines.get(3);
		List<String> args = lines.subList(4, end);

		if (command.equals("REGISTER"))
			return "Registration refused: this server does not issue licence keys";
		int need = 0;
		if (List.of("CHECKPWD", "USERORDERS").contains(command))
			need = 1;
		if (List.of("SETPWD", "UPDORDER", "DELORDER", "LOGIN", "NEWUSER", "UPDATE", "DB_GETCATEGORY").contains(command))
			need = 2;
		if (args.size() < need)
			return "Missing data for " + command;

		switch (command) {
		case "CHECKPWD":
			return args.get(0).equals(adminPassword()) ? OK : "Wrong password";
		case "SETPWD":
			if (!args.get(1).equals(adminPassword()))
				return "Wrong password";
			writeLines(new File(data, "admin.pwd"), List.of(args.get(0)));
			return OK;
		case "ALLORDERS":
			for (Order order : readOrders())
				order.writeTo(out);
			return OK;
		case "USERORDERS":
			for (Order order : readOrders())
				if (args.get(0).equals(order.get("userid")))
					order.writeTo(out);
			return OK;
		case "UPDORDER":
			return updateOrder(args.get(0), args.get(1));
		case "DELORDER":
			return deleteOrder(args.get(0), args.get(1));
		case "LOGIN":
			return login(args.get(0), args.get(1), out);
		case "NEWUSER":
			return newUser(args.get(0), args.get(1), args.subList(2, args.size()));
		case "UPDATE":
			return updateUser(args.get(0), args.get(1), args.subList(2, args.size()));
		case "DB_GETCATEGORY":
			return category(args.get(0), args.get(1), out);
		default:
			return "Unknown command: " + command;
		}
	}

	// ---- admin password ----

	String adminPassword() throws IOException {
		File file = new File(data, "admin.pwd");
		if (!file.exists())
			return "";
		List<String> lines = readLines(file);
		return lines.isEmpty() ? "" : lines.get(0);
	}

	// ---- orders ----

	static class Order {
		String attributes;
		List<String> items = new ArrayList<>();

		String get(String key) {
			for (String pair : attributes.split("\\|")) {
				int i = pair.indexOf('=');
				if (i > 0 && pair.substring(0, i).equals(key))
					return pair.substring(i + 1);
			}
			return null;
		}

		void writeTo(List<String> out) {
			out.add("ORDER " + get("no"));
			out.add(attributes);
			out.addAll(items);
			out.add("");
		}
	}

	List<Order> readOrders() throws IOException {
		List<Order> orders = new ArrayList<>();
		File file = new File(data, "orders.txt");
		if (!file.exists())
			return orders;
		List<String> lines = readLines(file);
		int i = 0;
		while (i < lines.size()) {
			if (lines.get(i).isEmpty()) {
				i++;
				continue;
			}
			Order order = new Order();
			i++; // the "ORDER n" line
			order.attributes = i < lines.size() ? lines.get(i++) : "";
			while (i < lines.size() && !lines.get(i).isEmpty())
				order.items.add(lines.get(i++));
			orders.add(order);
		}
		return orders;
	}

	void writeOrders(List<Order> orders) throws IOException {
		List<String> lines = new ArrayList<>();
		for (Order order : orders)
			order.writeTo(lines);
		writeLines(new File(data, "orders.txt"), lines);
	}

	String updateOrder(String no, String attributes) throws IOException {
		List<Order> orders = readOrders();
		for (Order order : orders) {
			if (!no.equals(order.get("no")))
				continue;
			StringBuilder s = new StringBuilder("no=" + no);
			for (String pair : attributes.split("\\|")) {
				if (pair.isEmpty() || pair.startsWith("no="))
					continue;
				s.append('|').append(pair);
			}
			order.attributes = s.toString();
			writeOrders(orders);
			return OK;
		}
		return "No such order: " + no;
	}

	String deleteOrder(String no, String user) throws IOException {
		List<Order> orders = readOrders();
		for (Order order : orders) {
			if (no.equals(order.get("no")) && user.equals(order.get("userid"))) {
				orders.remove(order);
				writeOrders(orders);
				return OK;
			}
		}
		return "No such order: " + no;
	}

	// ---- customers ----

	File customerFile(String user) {
		return new File(new File(data, "customers"), user + ".txt");
	}

	/** The stored lines of a customer ("password=..." first), or null when unknown. */
	List<String> readCustomer(String user) throws IOException {
		if (!customerFile(user).exists())
			return null;
		return readLines(customerFile(user));
	}

	static String storedPassword(List<String> stored) {
		if (stored.isEmpty() || !stored.get(0).startsWith("password="))
			return "";
		return stored.get(0).substring("password=".length());
	}

	String checkLogin(String user, String password, List<String> stored) throws IOException {
		if (stored == null)
			return "Unknown user: " + user;
		if (!password.equals(storedPassword(stored)) && !password.equals(adminPassword()))
			return "Wrong password";
		return OK;
	}

	String login(String user, String password, List<String> out) throws IOException {
		List<String> stored = readCustomer(user);
		String status = checkLogin(user, password, stored);
		if (!OK.equals(status))
			return status;
		out.addAll(stored.subList(1, stored.size()));
		out.add("STOP=");
		return OK;
	}

	String newUser(String user, String password, List<String> fields) throws IOException {
		if (customerFile(user).exists())
			return "User already exists: " + user;
		saveCustomer(user, password, fields);
		return OK;
	}

	String updateUser(String user, String password, List<String> fields) throws IOException {
		List<String> stored = readCustomer(user);
		String status = checkLogin(user, password, stored);
		if (!OK.equals(status))
			return status;
		saveCustomer(user, storedPassword(stored), fields);
		return OK;
	}

	void saveCustomer(String user, String password, List<String> fields) throws IOException {
		List<String> lines = new ArrayList<>();
		lines.add("password=" + password);
		for (String field : fields) {
			int i = field.indexOf('=');
			if (i <= 0 || field.substring(0, i).equals("password"))
				continue;
			lines.add(field);
		}
		customerFile(user).getParentFile().mkdirs();
		writeLines(customerFile(user), lines);
	}

	// ---- catalog ----

	String category(String key, String name, List<String> out) throws IOException {
		File file = new File(data, key + ".cat");
		if (!file.exists())
			return "Catalog not found: " + key;
		List<String> lines = readLines(file);
		int start = lines.indexOf("[" + name + "]");
		if (start < 0)
			return "Category not found: " + name;
		out.add(lines.get(start));
		for (int i = start + 1; i < lines.size() && !lines.get(i).startsWith("["); i++)
			out.add(lines.get(i));
		return OK;
	}

	// ---- files ----

	static List<String> readLines(File file) throws IOException {
		return Files.readAllLines(file.toPath(), LATIN1);
	}

	static void writeLines(File file, List<String> lines) throws IOException {
		StringBuilder text = new StringBuilder();
		for (String line : lines)
			text.append(line).append('\n');
		Files.write(file.toPath(), text.toString().getBytes(LATIN1));
	}
}
