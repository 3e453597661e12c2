/*
 * Builds a form-like panel by adding components one at a time, each with its own
 * GridBagConstraints, and places them in the order they are added. The fill flag chosen at
 * construction applies to every cell.
 */
package aa;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel laid out by a GridBagLayout, filled cell by cell.
 */
public class GridPanel extends Panel {

    public static final int REMAINDER = GridBagConstraints.REMAINDER;
    GridBagLayout layout = new GridBagLayout();
    boolean fill;

    public GridPanel(final boolean fill) {
        this.fill = fill;
        setLayout(layout);
    }

    /**
     * Cells are anchored west with a 1-pixel inset; a width of REMAINDER ends the current row, so
     * the next cell starts a new row.
     */
    public void addCell(final Component comp, final int width, final int height, final double weightx, final double weighty) {
        final GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = width;
        c.gridheight = height;
        c.weightx = weightx;
        c.weighty = weighty;
        c.fill = fill ? GridBagConstraints.BOTH : GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(1, 1, 1, 1);
        layout.setConstraints(comp, c);
        add(comp);
    }

    /**
     * Shorthand for a one-row cell that takes no extra vertical space.
     */
    public void addCell(final Component comp, final int width, final double weightx) {
        addCell(comp, width, 1, weightx, 0.0);
    }
}
