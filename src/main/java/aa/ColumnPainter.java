/*
 * Paints list rows as columns whose widths and alignment come from a layout string parsed once in
 * the constructor. For each row, paintText takes each column's tab-separated field and color, and
 * drawCell places the text at that column's share of the row width. getTitle and getColor return
 * null here, so a header or colored text appears only when they are overridden.
 */
package aa;

import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

/**
 * Draws an ItemList's rows in columns, such as "10 100 R37": each number is
 * the column's share of the row's width, R before it for right-aligned, L or
 * nothing for left-aligned.
 */
public class ColumnPainter extends ItemPainter {

    /**
     * total is the sum of all widths and the divisor in drawCell, so it must not be zero; for "10
     * 100 R37" it is 147.
     */
    int widths[], total;
    boolean rightAligned[];
    public boolean useColors = true;

    public ColumnPainter(final String columns) {
        final StringTokenizer tokens = new StringTokenizer(columns);
        widths = new int[tokens.countTokens()];
        rightAligned = new boolean[widths.length];
        for (int i = 0; i < widths.length; i++) {
            String column = tokens.nextToken();
            // A leading R or L is stripped before parsing; the rest must parse as an int or
            // parseInt throws.
            final char align = Character.toUpperCase(column.charAt(0));
            if (align == 'R' || align == 'L') column = column.substring(1);
            rightAligned[i] = align == 'R';
            widths[i] = Integer.parseInt(column);
            total += widths[i];
        }
    }

    public String getText(final ListItem item, final int col) {
        if (item.text == null) return null;
        // Tabs come back as tokens, so i counts fields; an empty field, as in "a\t\tc", gives no
        // token, so column 1 gets null.
        final StringTokenizer parts = new StringTokenizer(item.text, "\t", true);
        int i = 0;
        while (parts.hasMoreTokens()) {
            final String part = parts.nextToken();
            if (part.equals("\t")) i++;
            else if (i == col) return part;
        }
        return null;
    }

    public String getTitle(final int col) {
        return null;
    }

    public Color getColor(final ListItem item, final int col) {
        return null;
    }

    public int paintHeader(final Graphics g, final int x, final int y, final int w, final int h) {
        boolean titled = false;
        g.setColor(Color.black);
        for (int i = 0, share = 0; i < widths.length; share += widths[i++]) {
            final String title = getTitle(i);
            if (title != null) {
                drawCell(g, title, i, share, x, y, w, h);
                titled = true;
            }
        }
        // The header takes a row's height only when at least one column has a title.
        return titled ? h : 0;
    }

    void paintText(final Graphics g, final ListItem item, final int x, final int y, final int w, final int h) {
        for (int i = 0, share = 0; i < widths.length; share += widths[i++]) {
            if (useColors) {
                final Color color = getColor(item, i);
                g.setColor(color == null ? Color.black : color);
            }
            final String text = getText(item, i);
            if (text != null) drawCell(g, text, i, share, x, y, w, h);
        }
    }

    void drawCell(final Graphics g, final String text, final int col, final int share, final int x, final int y, final int w, final int h) {
        // Left-aligned text starts 2 pixels inside the column; right-aligned text ends 2 pixels
        // before its right edge. With "10 100 R37" and w 294, column 1 starts at x+22 and column 2
        // ends at x+292.
        int tx = x + share * w / total + 2;
        if (rightAligned[col]) tx = x + (share + widths[col]) * w / total - 2 - g.getFontMetrics().stringWidth(text);
        g.drawString(text, tx, y + h - 4);
    }
}
