/*
 * Default row painter for an ItemList: paintItem fills the selection background when the item is
 * selected, then delegates to paintText. It draws no header and ignores mouse clicks.
 */
package aa;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

/**
 * Draws the rows of an ItemList: the plain painter shows each row's text.
 */
public class ItemPainter {

    static final Color SELECTED_COLOR = new Color(0xB0C4FF);

    public int paintHeader(final Graphics g, final int x, final int y, final int w, final int h) {
        return 0;
    }

    /**
     * The caller's color is restored after the selection fill so the text keeps it; the returned
     * height is the row height h.
     */
    public int paintItem(final Graphics g, final ListItem item, final int x, final int y, final int w, final int h) {
        if (item.selected) {
            final Color color = g.getColor();
            g.setColor(SELECTED_COLOR);
            g.fillRect(x, y, w, h);
            g.setColor(color);
        }
        paintText(g, item, x, y, w, h);
        return h;
    }

    void paintText(final Graphics g, final ListItem item, final int x, final int y, final int w, final int h) {
        // The baseline sits 4 pixels above the row's bottom edge.
        if (item.text != null) g.drawString(item.text, x + 2, y + h - 4);
    }

    public boolean mouseDown(final Event event, final ListItem item, final int x, final int y) {
        return false;
    }
}
