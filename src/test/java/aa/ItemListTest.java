/*
 * Drives an item list with synthetic mouse and key events and checks plain, shift-range and
 * ctrl-toggle selection, arrow keys that stop at either end, and the selection after the selected
 * item is removed.
 */
package aa;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;

import org.junit.jupiter.api.Test;

class ItemListTest {

	String command;
	/**
	 * The listener records its three arguments; the first click shows them as the item's value,
	 * the id 7 given here and the item's text.
	 */
	ItemList list = new ItemList((value, id, text) -> command = value + " " + id + " " + text, 7, null);

	void click(int row, int modifiers) {
		Event e = new Event(list, Event.MOUSE_DOWN, null);
		e.modifiers = modifiers;
		// Rows are taken as 16 pixels tall, so y = row * 16 + 5 falls inside the wanted row.
		list.mouseDown(e, 5, row * 16 + 5);
	}

	void key(int key, int times) {
		for (int i = 0; i < times; i++) list.keyDown(new Event(list, Event.KEY_ACTION, null), key);
	}

	@Test
	void selectsByClickAndKeys() {
		for (String s : new String[] { "a", "b", "c", "d" }) list.addItem(s, s.toUpperCase(), null);
		list.visibleRows = 6; // as painted
		click(1, 0);
		assertEquals("B 7 b", command);
		assertArrayEquals(new int[] { 1 }, list.selectedIndices());
		click(3, Event.SHIFT_MASK);
		assertArrayEquals(new int[] { 1, 2, 3 }, list.selectedIndices());
		click(2, Event.CTRL_MASK);
		assertArrayEquals(new int[] { 1, 3 }, list.selectedIndices());
		// Up three times ends on row 0 with a single row selected; Down five times then stops at
		// the last row, 3.
		key(Event.UP, 3);
		assertArrayEquals(new int[] { 0 }, list.selectedIndices());
		key(Event.DOWN, 5);
		assertArrayEquals(new int[] { 3 }, list.selectedIndices());
		key(Event.UP, 1);
		// After Up the selection is on row 2; removing that row leaves the next item, "D",
		// selected.
		list.removeItem(2);
		assertEquals("D", list.getSelectedValue());
	}
}
