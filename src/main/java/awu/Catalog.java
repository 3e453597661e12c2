/*
 * Holds a catalog's categories, its settings and the price level that its items use. read checks
 * the input, loads the leading key=value settings up to the first '[' header, then reads
 * categories one at a time until Category.readCategory returns false. Every item read is also
 * gathered into mainCategory, which is kept outside the categories list.
 */
package awu;

import awl.IndexedSettings;

import ilab.util.LineReader;

import java.io.FileNotFoundException;

public class Catalog {

	Category mainCategory;
	CategoryList categories;
	Category currentCategory;

	IndexedSettings settings = new IndexedSettings();

	public boolean modified;

    public String title; 
    public String dataKey;

	private int level;
	public void setLevel(int level) {
		this.level = level;
	}

	void readSettings(LineReader tin) throws Exception {
		String line = null;

		for(;;) {
			// End of input before any header leaves the catalog with settings only.
			if ((line = tin.nextLine()) == null) return;
			
			// A '[' line is the first category header. Returning here leaves it as the reader's
			// current line, which readCategory picks up through getLine.
			if(line.charAt(0) == '[') return;

			// addLine returns false only for a line with no '='.
			if (!settings.addLine(line)) {
				throw new Exception("format error(probably '=' missed)");
			}
		}
	}

	void print(String msg) {
		System.out.println(msg);
	}

	public Category getOrAddCategory(String name) {
		Category cat = findCategory(name);
		if (cat == null) {
			cat = new Category(name);
			// A new category goes at the end of the list; lookup is by exact name.
			categories.addCategory(cat);
		}

		return cat;
	}
	
	String[] getCategoryNames() {
		String[] names = new String[categories.size()];
		for (int i = 0; i < categories.size(); i++) {
			names[i] = categories.categoryAt(i).name;
		}

		return names;
	}

	public void read(LineReader tin) throws Exception {
		if (!tin.checkNotHtml()) {
			throw new FileNotFoundException("File not found");
		}
		readSettings(tin);
		
		Category c = new Category("");
		// A fresh Category is filled on each pass, and the one whose read fails is not added,
		// although it has already taken a number from Category's counter.
		while (c.readCategory(tin, this)) {
			categories.addCategory(c);
			c = new Category("");
		}

	}

	public void addItem(String catname, Item item) {
		getOrAddCategory(catname).addItem(item);
	}

	Category findCategory(String name) {
		return categories.findCategory(name);
	}

	public Catalog() {
		categories = new CategoryList();
		mainCategory = new Category("Main");
		// Defaults to one price column; a PRICECOLS line in the read settings replaces it.
		settings.setInt("PRICECOLS", 1);
	}

	public int getPriceCols() {
		return settings.getInt("PRICECOLS");
	}

	public void setPriceCols(int numcols) {
		settings.setInt("PRICECOLS", numcols);
	}

	public void addCategory(String name) {
		Category catg = new Category(name);
		categories.addCategory(catg);
	}

	public int getLevel() {
		return level;
	}
}
