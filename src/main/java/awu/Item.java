/*
 * An item whose ID, name and price columns come from a text entry, or from override values given
 * to the three-argument constructor. readItem parses one entry ended by a blank line: ID, name, a
 * line of prices, then key=value attributes. Items are kept in a static registry by ID, so a
 * repeated ID returns the object read first. getPrice picks the price column by the catalog's
 * level and scales it by Shop.currencyRate.
 */
package awu;

import aa.Images;

import awl.IndexedSettings;
import awl.Shop;

import ilab.util.LineReader;
import ilab.util.Localization;

import java.awt.Image;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Item {
	Category category;
	Catalog catalog; // to have access to level, from generic routines like getPrice
	int stock;

	/**
	 * Shared by all catalogs and keyed by item ID; the first item registered under an ID is kept.
	 */
	static Hashtable registry = new Hashtable();
	
	IndexedSettings attributes = new IndexedSettings();

    String overrideId;
    String overrideName;
    float overridePrice;

    public String sound;

	private String imagePath;

	private String imageKey;

	static Item EMPTY = new Item();

	public String getImageKey() {
		return imageKey;
	}

	public float getBasePrice() {
		if (hasOverride()) return overridePrice;
		// Unlike getPrice, this is not scaled by Shop.currencyRate.
		return attributes.getFloatIndexed("PRICE", catalog.getLevel());
	}

	public boolean hasImageKey() {
		if (imageKey == null) return false;
		return true;
	}

	public String getId() {
		if (overrideId != null) return overrideId;
		return attributes.getString("ID");
	}

	public Item() {
	}

	public Item(String id, String name, float price) {
		this();
		overrideId=id;
		overrideName=name;
		overridePrice=price;
	}

	public float getTaxRate() {
		// A missing TAX attribute means zero rather than a parse failure.
		if (attributes.getString("TAX") == null) return 0;
		return attributes.getFloat("TAX");
	}

	public Image loadImage() {
		if (imageKey == null) return null;
		if (imagePath == null) return null;

		if (Images.exists(imagePath)) 
			return Images.load(imagePath, false);
		return null;
	}
	
	public boolean isImageMissing() {
		// True only when resolveImagePath has set a path but no image loads from it.
		if (imagePath != null && loadImage() == null) {
			return true;
		}

		return false;
	}

	
	static Item readItem(LineReader tin) throws IOException {

		boolean possibleBlanks = false;

		Item ret;
		try {
			ret = new Item();

	        String id = tin.nextLine();

			// A null or '[' line means this category has no more items; the header stays current
			// for the next readCategory.
			if (id == null || id.charAt(0) == '[') {
				possibleBlanks = true;
				return null;
			}

			ret.attributes.setString("ID", id);

	        String n = tin.nextLine();
	        if (n==null) return null;
	        ret.attributes.setString("NAME", n);

			String pline = tin.nextLine();
			if (pline == null) return null;

			float price;
			StringTokenizer st = new StringTokenizer(pline);
			// Example: "10 9.5 8" stores PRICE[0]=10, PRICE[1]=9.5 and PRICE[2]=8, and the level
			// picks the index.
			for (int i = 0; st.hasMoreTokens(); i++) {
				price = Float.valueOf(st.nextToken()).floatValue();
				ret.attributes.setIndexedFloat("PRICE", i, price);
			}

	        // Empty lines must be seen here, because a blank line ends the entry.
	        tin.setSkipEmpty(false);

			String line;
			while ((line = tin.nextLine()) != null) {
				if (line.length() == 0) break;
				// The return value of addLine is ignored, so lines without '=' are dropped.
				ret.attributes.addLine(line);
			}

			ret.sound = (String)ret.attributes.get("SOUND");

			// Marks the entry as read through its closing blank line, so the finally block skips
			// nothing more.
			possibleBlanks = true;

	        if (registry.get(ret.getId()) == null) {
				registry.put(ret.getId(), ret);
			} else {
				// For a duplicate ID the newly parsed attributes are discarded and the registered
				// Item is returned.
				ret = lookup(ret.getId());
			}
		}
		catch (NumberFormatException e) {
			throw new IOException(Localization.translate("3Bad number") + ": " + e.getMessage());
		}
		finally {
			// skip the rest of an unfinished entry up to the next blank line
			tin.setSkipEmpty(false);
			// After an early return on missing lines or a bad number, this skips what is left of
			// the entry so that the next read starts at a fresh entry.
			if (!possibleBlanks) {
				String line;
				while ((line = tin.nextLine()) != null) {
					if (line.length() == 0) break;
				}
			}
			// Restores skipping of empty lines for the rest of the reader.
			tin.setSkipEmpty(true);
		}

		// Set on whichever Item is returned, including one taken from the registry.
		ret.imageKey = ret.attributes.getString("IMAGE");
		return ret;
	}

	public void resolveImagePath() {
		if (imagePath == null) {
			imagePath = Images.pathOf(imageKey);
		}
	}
	
	public boolean equals(Object q) {
		Item i2 = (Item) q;
		// Equality compares IDs only, so two items with the same ID but different attributes are
		// equal.
		return getId().equals(i2.getId());
	}

	public String getAttribute(String name) {
		return attributes.getString(name);
	}

	public boolean hasOverride() {
		if (overrideId == null) return false;
		return true;
	}

	static Item lookup(String id) {
		return (Item) registry.get(id);
	}

	public float getPrice(int level) {
		if (hasOverride()) return overridePrice;

		// Example: PRICE[1]=8 at level 1 and rate 1.5 gives 12. An override price is returned
		// unscaled.
		return attributes.getFloatIndexed("PRICE", level) * Shop.currencyRate;
	}
	
	public float getPrice() {
		return getPrice(catalog.getLevel());
	}

	public String getName() {
		// The override name is used only when an override ID is present.
		if (overrideId != null) return overrideName;
		return attributes.getString("NAME");
	}
}
