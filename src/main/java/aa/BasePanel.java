package aa;

import java.awt.Graphics;
import java.awt.Panel;

/**
 * A panel that paints its own background; empty, it serves as a filler.
 */
public class BasePanel extends Panel {

    public void paintBackground(final Graphics g, final int w, final int h) {
        g.setColor(getBackground());
        g.fillRect(0, 0, w, h);
    }
}
