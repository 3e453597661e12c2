/*
 * A Vector of Items named by a bracketed header line. readCategory takes the name from the header
 * and then reads items until Item.readItem returns null, adding each one to this category and to
 * the catalog's mainCategory and linking it back to both. loadFromServer sends the catalog's data
 * key and this name with DB_GETCATEGORY and parses the reply the same way.
 */
package awu;

import awl.Shop;
import awl.ShopConnection;

import ilab.util.LineReader;

import java.io.IOException;
import java.util.Vector;

public class Category extends Vector {

	static int counter = 0;

	String name;
	public int index = -1;

	public Category(String name) {
		this.name = name;
		// Numbers come from a class-wide counter, so they run across every Category created, not
		// per catalog.
		index = counter++;
	}

	public boolean hasStock() {
		for (int i = 0; i < size(); i++) {
			// True as soon as any item has positive stock; an empty category gives false.
			if (getItem(i).stock > 0) return true;
		}
		return false;
	}

	boolean loaded= false;
	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean v) {
		loaded=v;
	}

	public void addItem(Item item) {
		addElement(item);
	}

	public Item findItem(String id) {
		for (int i = 0; i < size(); i++) {
			if (getItem(i).getId().equals(id)) return getItem(i);
		}

		return null;
	}

	public boolean loadFromServer(Catalog catalog)  throws IOException {

		ShopConnection conn = Shop.createConnection();

		conn.clearLines();
		conn.addLine(catalog.dataKey);
		conn.addLine(name);

		if (conn.execute("DB_GETCATEGORY", false)) {
			return readCategory(new LineReader(conn.getInput()), catalog);
		} else {
			System.out.println("ERROR: " + conn.getError());
			return false;
		}
	}

	public boolean readCategory(LineReader tin, Catalog catalog) throws IOException {
		String line;
		// The header may already be the reader's current line, left there by Catalog.readSettings
		// or by the previous readItem; otherwise the next line is read.
		line = tin.getLine();
		if (line == null) line = tin.nextLine();
		if (line == null) return false;
		int len = line.length();
		// Example: "[Drinks]" gives the name "Drinks"; any other line ends reading with false.
		if (line.charAt(0) != '[' || line.charAt(len-1) != ']') {
       	     return false;
		}

		name = line.substring(1, len-1);

		Item item;
		while ((item = Item.readItem(tin)) != null) {
			// The EMPTY sentinel is matched by identity and skipped.
			if (item == Item.EMPTY) continue;
			catalog.mainCategory.addItem(item);
			addItem(item);
			// Links the item to its category and catalog; getPrice needs the catalog to find the
			// level.
			item.category=this;
			item.catalog=catalog;
		}

		setLoaded(true);
		return true;
	}
	
    public void clearItems() { 
		removeAllElements();
	}

	public Item getItem(int n) {
		return (Item) elementAt(n);
	}
	
	public String getName() { return name; }

}
