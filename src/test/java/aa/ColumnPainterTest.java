/*
 * Paints one two-column list row into a 300 by 16 image and checks, from which pixel columns
 * differ from white, that the label starts at the left, the amount ends at the right and a gap
 * lies between them.
 */
package aa;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ColumnPainterTest {

	@Test
	void placesColumnsByTheirShareOfTheRow() {
		BufferedImage image = new BufferedImage(300, 16, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		// A BufferedImage's graphics start with white as their colour, so this fill makes any
		// non-white pixel count as ink.
		g.fillRect(0, 0, 300, 16);
		// the totals' painter: label on the left two thirds, amount right-aligned in the last third
		new ColumnPainter("L100 R50").paintItem(g, new ListItem("Shipping & Handling\t$5.00", null, null), 0, 0, 300, 16);
		boolean[] inked = new boolean[300];
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 16; y++) inked[x] |= image.getRGB(x, y) != 0xFFFFFFFF;
		assertTrue(inked[2] || inked[3], "label starts at the left");
		assertTrue(inked[296] || inked[297], "amount ends at the right");
		// With weights 100 and 50, 300 pixels split at x 200; the short right-aligned amount
		// leaves x 200 to 249 blank.
		for (int x = 200; x < 250; x++) assertFalse(inked[x], "gap between label and amount at " + x);
	}
}
