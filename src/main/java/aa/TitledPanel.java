/*
 * A panel with an etched frame whose top edge leaves gaps for up to two titles, one at the left
 * end and one at the right end. insets() fetches the font metrics on first use and reserves the
 * title height at the top. paint reads those metrics, so it depends on insets() having run first,
 * which layout normally does. Title colours come from the "border.ul" and "border.ur" colours,
 * with "border.text" as the fallback.
 */
package aa;

import ilab.util.Colors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

public class TitledPanel extends BasePanel {

    String texts[] = new String[2];
    Color colors[] = new Color[2];
    public FontMetrics metrics;
    int fontHeight;
    Color textColor = Colors.getColor("border.text");
    final static int TEXT_GAP = 2;
    final static int CORNER = 6;
    final static int TEXT_INSET = 2;

    /**
     * The top edge is drawn as three segments, leaving a gap front pixels wide after the left
     * corner and back pixels wide before the right corner, where the titles go.
     */
    void drawFrame(final Graphics g, final int x, final int y, final int w, final int h, final int front, final int back) {
        final int x1 = x + CORNER;
        g.drawLine(x, y, x1 - 1, y); // upper left corner
        g.drawLine(x1 + front, y, x + w - CORNER - back, y); // upper middle, between the titles
        g.drawLine(x + w - CORNER, y, x + w - 1, y); // upper right corner
        g.drawLine(x, y, x, y + h - 1); // left
        g.drawLine(x + w - 1, y, x + w - 1, y + h - 1); // right
        g.drawLine(x, y + h - 1, x + w - 1, y + h - 1); // lower
    }

    public void paint(final Graphics g) {
        paintBackground(g, size().width, size().height);
        final Dimension wh = size();
        int x = 3;
        int y = 3;
        int w = wh.width - 1 - (x + 1);
        int h = wh.height - 1 - (y + 1);
        // The frame's top edge is moved down by half the ascent, so it passes through the middle
        // of the title text.
        final int th = metrics.getMaxAscent() / 2;
        h -= th;
        y += th;
        final int front = textWidth(texts[0]);
        final int back = textWidth(texts[1]);
        // A white frame is drawn first and a black one shifted up-left by one pixel over it, which
        // gives the etched line.
        g.setColor(Color.white);
        drawFrame(g, x, y, w, h, front, back);
        x -= 1;
        y -= 1;
        g.setColor(Color.black);
        drawFrame(g, x, y, w, h, front, back);
        if (texts[0] != null) {
            g.setColor(colors[0]);
            g.drawString(texts[0], x + CORNER + TEXT_INSET, metrics.getMaxAscent());
        }
        if (texts[1] != null) {
            g.setColor(colors[1]);
            g.drawString(texts[1], x + w - CORNER - back + TEXT_INSET, metrics.getMaxAscent());
        }
    }

    Color colorOf(final String name) {
        final Color c = Colors.getColor(name);
        return c == null ? textColor : c;
    }

    public void update(final Graphics gc) {
        paint(gc);
    }

    public TitledPanel(final Component c, final String texts) {
        colors[0] = colorOf("border.ul");
        colors[1] = colorOf("border.ur");
        this.texts[0] = texts;
        setLayout(new BorderLayout());
        if (c != null) add("Center", c);
    }

    public TitledPanel(final String texts) {
        this(null, texts);
    }

    int textWidth(final String s) {
        // Adds TEXT_GAP on each side of the text; a null title has width 0, so no gap is left.
        return s == null ? 0 : metrics.stringWidth(s) + TEXT_GAP * 2;
    }

    public void setLabel(final int index, final String title, final Color fontColor) {
        texts[index] = title;
        colors[index] = fontColor;
        repaint();
    }

    public void setTitle(final String title) {
        setLabel(0, title, colors[0]);
    }

    public Insets insets() {
        if (metrics == null) {
            metrics = getFontMetrics(getFont());
            fontHeight = metrics.getMaxAscent() + metrics.getMaxDescent();
        }
        // The top inset is the font height plus 4; the other sides are a fixed 8.
        return new Insets(fontHeight + TEXT_GAP * 2,
                8, 8, 8);
    }
}
