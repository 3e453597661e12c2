/*
 * Reads the catalog data file directly and checks its categories, items, prices and tax rates and
 * whether an item's picture is found under a given code base, then loads one category through the
 * local shop server.
 */
package awu;

import static org.junit.jupiter.api.Assertions.*;

import aa.Images;
import awl.ShopFixture;
import ilab.util.LineReader;

import java.applet.Applet;
import java.io.File;
import java.io.FileInputStream;

import org.junit.jupiter.api.Test;

class CatalogTest {

	static Catalog read() throws Exception {
		Catalog catalog = new Catalog();
		// The catalog is read from the same data file the server copies, without going through the
		// server.
		catalog.read(new LineReader(new FileInputStream("stubs/data/shop.cat")));
		return catalog;
	}

	static Applet applet(String codeBase) throws Exception {
		Applet applet = new Applet();
		applet.setStub(ShopFixture.stub(new File(codeBase).toURI().toURL(), null));
		return applet;
	}

	@Test
	void readsACatalogFileAndFindsItsImages() throws Exception {
		Catalog catalog = read();
		assertArrayEquals(new String[] { "Books", "Music" }, catalog.getCategoryNames());
		Category books = catalog.findCategory("Books");
		assertEquals(3, books.size());
		assertEquals(5, catalog.mainCategory.size());
		Item item = books.findItem("B001");
		assertEquals("Java in a Nutshell", item.getName());
		assertEquals(29.95f, item.getPrice());
		assertEquals(8f, item.getTaxRate());
		assertEquals("The Mythical Man-Month", books.getItem(2).getName());
		assertEquals(14.99f, catalog.findCategory("Music").findItem("M002").getPrice());
		// Images are looked up under the applet's code base plus images/, so moving the code base
		// to stubs makes the same item's image missing.
		Images.setup(applet("stubs/data"), "images/");
		item.resolveImagePath();
		assertNotNull(item.loadImage());
		assertFalse(item.isImageMissing());
		Images.setup(applet("stubs"), "images/");
		assertTrue(item.isImageMissing(), "no images/book.gif under stubs/");
	}

	@Test
	void loadsACategoryFromTheServer() throws Exception {
		ShopFixture fixture = new ShopFixture();
		try {
			fixture.shop();
			Catalog catalog = new Catalog();
			// The server reads the category from the .cat file named by this key, here shop.cat in
			// the data copy.
			catalog.dataKey = "shop";
			Category music = new Category("Music");
			assertTrue(music.loadFromServer(catalog));
			assertTrue(music.isLoaded());
			assertEquals(2, music.size());
			assertEquals("Kind of Blue", music.getItem(0).getName());
			assertEquals(14.99f, music.findItem("M002").getPrice());
			assertEquals(8f, music.getItem(1).getTaxRate());
			// A loaded item points back to the category that loaded it.
			assertSame(music, music.getItem(1).category);
			// The server answers a category it cannot find with an error, which shows here as
			// false.
			assertFalse(new Category("Games").loadFromServer(catalog));
		} finally {
			fixture.stop();
		}
	}
}
