/*
 * A Vector of Categories with typed access and a linear lookup by exact, case-sensitive name that
 * returns the first match or null.
 */
package awu;

import java.util.Vector;

class CategoryList extends Vector {
	public Category categoryAt(int n) {
		return (Category) elementAt(n);
	}

	public void addCategory(Category catg) {
		addElement(catg);
	}

	public Category findCategory(String name) {
		for (int i = 0; i < size(); i++) {
			Category catg = (Category) elementAt(i);
			if (catg.name.equals(name)) return catg;
		}

		return null;
	}
}
