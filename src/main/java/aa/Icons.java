/*
 * Draws small box icons (checkbox, minus, plus) inside a square of the given size at x, y, all
 * sharing one framed box.
 */
package aa;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Small icons drawn in a square of the given size.
 */
public class Icons {

    /**
     * The white fill covers size-4 pixels, but drawRect covers one pixel more than its width, so
     * the outline uses size-5; with size 16 both span 12 pixels.
     */
    static void drawBox(final Graphics g, final int x, final int y, final int size) {
        g.setColor(Color.white);
        g.fillRect(x + 2, y + 2, size - 4, size - 4);
        g.setColor(Color.black);
        g.drawRect(x + 2, y + 2, size - 5, size - 5);
    }

    public static void drawCheckbox(final Graphics g, final int x, final int y, final int size, final boolean checked) {
        drawBox(g, x, y, size);
        if (checked) {
            g.drawLine(x + 4, y + 4, x + size - 5, y + size - 5);
            g.drawLine(x + 4, y + size - 5, x + size - 5, y + 4);
        }
    }

    public static void drawMinus(final Graphics g, final int x, final int y, final int size) {
        drawBox(g, x, y, size);
        g.drawLine(x + 4, y + size / 2, x + size - 5, y + size / 2);
    }

    /**
     * Draws the minus first, then adds the vertical bar through the center.
     */
    public static void drawPlus(final Graphics g, final int x, final int y, final int size) {
        drawMinus(g, x, y, size);
        g.drawLine(x + size / 2, y + 4, x + size / 2, y + size - 5);
    }
}
