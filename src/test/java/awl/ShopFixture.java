package awl;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpServer;

/**
 * The shop.cgi stub of stubs/ on a free port, over a copy of its data, and a Shop that talks to it.
 */
public class ShopFixture {

	public final File data;
	final HttpServer server;
	public final String cgi;

	public ShopFixture() throws Exception {
		// Each fixture works on a fresh copy, so tests that write orders or customers leave
		// stubs/data untouched.
		Path copy = Files.createTempDirectory("shopdata");
		Path from = Path.of("stubs/data");
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk lists a folder before its contents, so every folder exists before its
			// files are copied.
			for (Path p : (Iterable<Path>) files::iterator)
				if (!p.equals(from)) Files.copy(p, copy.resolve(from.relativize(p).toString()));
		}
		data = copy.toFile();
		// ShopCgi is in the default package and can't be imported from here, hence reflection.
		// Port 0 takes any free port.
		server = (HttpServer) Class.forName("ShopCgi").getMethod("start", int.class, File.class).invoke(null, 0, data);
		cgi = "http://127.0.0.1:" + server.getAddress().getPort() + "/shop.cgi";
	}

	/** A Shop made and loaded as the admin applet makes it, its code base where admin.conf lies. */
	public Shop shop() throws Exception {
		Applet applet = new Applet();
		applet.setStub(stub(new File("target/classes").toURI().toURL(), cgi));
		Shop shop = new Shop(applet, "Admin");
		shop.load();
		return shop;
	}

	/** An applet's host: its code base, and shop.cgi at cgi (null: the default). */
	public static AppletStub stub(URL codeBase, String cgi) {
		return new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			// Only CGI is answered, and every other parameter reads as absent.
			public String getParameter(String name) { return name.equals("CGI") ? cgi : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		};
	}

	public String read(String file) throws Exception {
		return Files.readString(new File(data, file).toPath());
	}

	public void write(String file, String text) throws Exception {
		Files.writeString(new File(data, file).toPath(), text);
	}

	public void stop() throws Exception {
		server.stop(0);
	}

	/** Waits up to ten seconds for what another thread of the program does. */
	public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// 200 tries 50 ms apart make ten seconds. The final check still counts a success that
		// comes on the last try.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(50);
		return done.getAsBoolean();
	}
}
