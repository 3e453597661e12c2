/*
 * A scrollable list component that paints its rows into an offscreen buffer and then copies the
 * buffer to the screen. Rows are ListItems drawn by an ItemPainter, either the item's own painter
 * or the list's, below an optional header. Layout state (content rectangle, visibleRows, topIndex)
 * is recomputed by checkSize whenever the size changes. The vertical scroll bar mirrors topIndex
 * in units of ten. Mouse clicks, keys and scroll events change the selection or topIndex and then
 * report the clicked item's value, the list id and the item text to the CommandListener. While the
 * list is frozen, repaints and scroll bar updates are skipped until setFrozen(false).
 */
package aa;

import ilab.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Scrollbar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class ItemList extends BasePanel {

    /**
     * True on platforms outside the JDK group; updateScrollBar then uses itemCount rather than
     * itemCount - visibleRows as the maximum.
     */
    boolean reverseScroll;
    boolean showHeader = true;
    Scrollbar scrollBar = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 8);
    Scrollbar horizontalBar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 0, 0, 0);
    Color backgroundColor = Color.lightGray;
    Image backgroundImage;
    /**
     * All rows are this fixed height, which is what lets mouseDown turn a y coordinate into a row
     * index by division.
     */
    public static final int ROW_HEIGHT = 16;
    CommandListener listener;
    int id = -1;
    /**
     * While true, paint returns at once and the mutators skip repainting and scroll bar updates.
     */
    private boolean frozen;
    ItemPainter painter;
    public boolean showEndLine;
    /**
     * Set by paintItems from the header painter; it stays zero until the first painted header, and
     * mouseDown subtracts it.
     */
    int headerHeight;
    boolean pending;
    Dimension currentSize, lastSize;
    Image buffer;
    /**
     * g is a sub-graphics of the buffer limited to the content area; bufferGraphics covers the
     * whole component.
     */
    Graphics bufferGraphics, g;
    int fullWidth, fullHeight;
    protected int contentWidth, contentHeight, contentX, contentY;
    int topIndex;
    int visibleRows;
    protected Vector items = new Vector();
    int spare;
    Date clickTime, previousClickTime;
    int preferredRows = 6;
    /**
     * When non-null, addItem maps value.toString() to its index and indexOf looks values up here
     * instead of scanning.
     */
    Hashtable indexTable;

    public ItemList(final CommandListener listener, final int id, ItemPainter painter) {
        this.listener = listener;
        this.id = id;
        // A null painter is replaced by a default one, so paintItems always has a list painter to
        // fall back on.
        if (painter == null)
            this.painter = new ItemPainter();
        else
            this.painter = painter;
        setLayout(new BorderLayout());
        add("East", scrollBar);
        reverseScroll = Browser.getPlatformGroup() != Browser.GROUP_JDK;
    }

    /**
     * Clamps to [0, itemCount-1]. On an empty list i becomes -1, and the second check resets
     * topIndex to 0.
     */
    void scrollTo(int i) {
        if (i < 0) i = 0;
        if (i >= itemCount()) i = itemCount() - 1;
        topIndex = i;
        if (topIndex < 0) topIndex = 0;
        if (!frozen)
            repaint();
        updateScrollBar();
    }

    /**
     * Rebuilds the buffer and layout only on the first call or after a size change. Example: a
     * 200x120 area with insets 2/2/2/4 gives contentHeight 116, so 7 rows, or 6 with a header.
     * With 10 items and topIndex 8, only 2 rows remain, so topIndex drops by 4 to 4 and the view
     * is full again.
     */
    void checkSize(final Graphics g) {
        lastSize = currentSize;
        currentSize = size();
        if (buffer == null || lastSize == null ||
                currentSize.width != lastSize.width ||
                currentSize.height != lastSize.height) {
            fullWidth = currentSize.width;
            fullHeight = currentSize.height;
            contentWidth = fullWidth - insets().left - insets().right;
            contentHeight = fullHeight - insets().top - insets().bottom;
            contentWidth -= scrollBar.size().width;
            buffer = createImage(fullWidth, fullHeight);
            bufferGraphics = buffer.getGraphics();
            contentX = insets().left;
            contentY = insets().top;
            this.g = bufferGraphics.create(contentX, contentY, contentWidth, contentHeight);
            // A repaint is queued when the component grows or is painted for the first time.
            if (lastSize != null && (
                    lastSize.width < currentSize.width ||
                    lastSize.height < currentSize.height))
                repaint();
            if (lastSize == null) repaint();
            visibleRows = contentHeight / ROW_HEIGHT;
            if (showHeader) visibleRows--;
            final int remaining = itemCount() - topIndex;
            if (remaining < visibleRows) {
                topIndex -= visibleRows - remaining;
            }
            if (topIndex < 0) topIndex = 0;
            updateScrollBar();
            // The buffer's graphics take the font of the graphics given to paint.
            bufferGraphics.setFont(g.getFont());
            this.g.setFont(g.getFont());
        }
    }

    ListItem itemAt(final int i) {
        return (ListItem) items.elementAt(i);
    }

    /**
     * The header is drawn first. Each row then adds the height its painter returns to y, and a
     * row's own painter overrides the list's. Drawing stops once y reaches contentHeight. The
     * return value is the y just below the last row drawn.
     */
    public int paintItems(final Graphics gc) {
        ItemPainter basicPainter = painter;
        int y = contentY;
        ListItem selectedItem = null;
        if (showHeader) {
            if (basicPainter == null) throw new Error("Basic painter lost");
            headerHeight = basicPainter.paintHeader(gc, contentX, y, contentWidth, ROW_HEIGHT);
            y += headerHeight;
        }
        gc.setColor(Color.black);
        for (int i = topIndex; i < items.size(); i++) {
            ListItem item = itemAt(i);
            if (y >= contentHeight) break;
            ItemPainter rowPainter = painter;
            if (item.painter != null) rowPainter = item.painter;
            if (rowPainter == null) throw new Error("No painter defined");
            y += rowPainter.paintItem(gc, item, contentX, y, contentWidth, ROW_HEIGHT);
        }
        if (showEndLine) {
            gc.setColor(Color.black);
            gc.drawLine(contentX, y, contentX + contentWidth - 1, y);
        }
        return y;
    }

    public int addItem(final String text, final Object value, final ItemPainter rowPainter) {
        // The returned index is the old size, which is the position of the appended item.
        final int index = items.size();
        if (indexTable != null && value != null) {
            indexTable.put(value.toString(), new Integer(index));
        }
        items.addElement(new ListItem(text, value, rowPainter));
        if (!frozen) {
            updateScrollBar();
            repaint();
        }
        return index;
    }

    /**
     * Without the table, values are matched by identity (==), so an equal but distinct object is
     * not found.
     */
    int indexOf(final Object value) {
        if (indexTable != null) {
            final Integer tableIndex = (Integer) indexTable.get(value.toString());
            if (tableIndex == null)
                return -1;
            else
                return tableIndex;
        }
        for (int i = 0; i < items.size(); i++) {
            if (itemAt(i).value == value)
                return i;
        }
        return -1;
    }

    public int addItem(final String text) {
        return addItem(text, null, null);
    }

    /**
     * All other selections are cleared first, so at most one item stays selected; passing false
     * leaves nothing selected. An out-of-range index is ignored.
     */
    public void setSelected(final int index, final boolean selected) {
        if (index < 0 || index >= items.size()) return;
        final ListItem item = itemAt(index);
        for (int j = 0; j < items.size(); j++) {
            itemAt(j).selected = false;
        }
        item.selected = selected;
        ensureVisible(index);
        if (!frozen)
            repaint();
    }

    public void select(final int i) {
        setSelected(i, true);
    }

    /**
     * Each match calls setSelected, which clears the earlier ones, so with duplicate values only
     * the last match stays selected.
     */
    public void setSelected(final Object value, final boolean selected) {
        for (int j = 0; j < items.size(); j++) {
            if (itemAt(j).value == value) {
                setSelected(j, selected);
            }
        }
    }

    /**
     * Skips the default background clear, because paint covers the whole area from the buffer.
     */
    public void update(final Graphics gc) {
        paint(gc);
    }

    public int firstSelected() {
        for (int i = 0; i < itemCount(); i++)
            if (itemAt(i).selected) return i;
        return -1;
    }

    public boolean isSelected(final int index) {
        if (index < 0 || index >= items.size()) return false;
        return itemAt(index).selected;
    }

    public void setFrozen(final boolean frozen) {
        this.frozen = frozen;
        if (!frozen) {
            updateScrollBar();
            repaint();
        }
    }

    /**
     * Gray and black lines on the top and left, white lines on the bottom and right, give a sunken
     * two-pixel edge.
     */
    public void drawBevel(final Graphics g, final int x, final int y, final int w, final int h) {
        final int ex = x + w - 1;
        final int ey = y + h - 1;
        final Color originalColor = g.getColor();
        g.setColor(Color.gray);
        g.drawLine(x, y, ex - 1, y);
        g.drawLine(x, y, x, ey - 1);
        g.setColor(Color.black);
        g.drawLine(x + 1, y + 1, ex - 2, y + 1);
        g.drawLine(x + 1, y + 1, x + 1, ey - 2);
        g.setColor(Color.white);
        g.drawLine(ex, ey, x, ey);
        g.drawLine(ex, ey, ex, y);
        g.drawLine(ex - 1, ey - 1, x + 1, ey - 1);
        g.drawLine(ex - 1, ey - 1, ex - 1, y + 1);
        g.setColor(originalColor);
    }

    /**
     * With the default 6 rows this gives 2+4+200 = 206 wide and 2+2+96 = 100 high.
     */
    public Dimension preferredSize() {
        final int width = insets().left + insets().right + 200;
        final int height = insets().top + insets().bottom + ROW_HEIGHT * preferredRows;
        return new Dimension(width, height);
    }

    /**
     * Selects the inclusive range between the first selected index and setTo, in either order. If
     * item 3 is selected, setTo 7 selects 3..7 and setTo 1 selects 1..3. With nothing selected it
     * acts like a plain select.
     */
    public void extendSelection(final int setTo) {
        if (setTo < 0 || setTo >= items.size()) return;
        int from = firstSelected();
        int to = setTo;
        if (from > to) {
            to = firstSelected();
            from = setTo;
        }
        if (from < 0) {
            setSelected(setTo, true);
            return;
        }
        for (int j = 0; j < items.size(); j++) {
            itemAt(j).selected = false;
        }
        for (int j = from; j <= to; j++)
            itemAt(j).selected = true;
        ensureVisible(setTo);
        if (!frozen)
            repaint();
    }

    public Insets insets() {
        return new Insets(2, 2, 2, 4);
    }

    /**
     * UP and DOWN move by one row, PGUP and PGDN by visibleRows-1, and the result is clamped. On
     * an empty list the index ends at -1, which select ignores. Other keys go to the superclass.
     */
    public boolean keyDown(final Event event, final int key) {
        int selectedIndex = firstSelected();
        if (selectedIndex < 0) selectedIndex = 0;
        switch (key) {
            case Event.UP:
                selectedIndex--;
                break;
            case Event.DOWN:
                selectedIndex++;
                break;
            case Event.PGUP:
                selectedIndex -= visibleRows - 1;
                break;
            case Event.PGDN:
                selectedIndex += visibleRows - 1;
                break;
            default:
                return super.keyDown(event, key);
        }
        if (selectedIndex < 0) selectedIndex = 0;
        if (selectedIndex >= itemCount()) selectedIndex = itemCount() - 1;
        select(selectedIndex);
        ensureVisible(selectedIndex);
        return true;
    }

    public void deselect(final int index) {
        if (index < 0 || index >= items.size()) return;
        itemAt(index).selected = false;
        ensureVisible(index);
        if (!frozen)
            repaint();
    }

    /**
     * Two passes, one to count the selected items and one to fill the array, give the selected
     * indices in ascending order.
     */
    public int[] selectedIndices() {
        int count = 0;
        for (int i = 0; i < itemCount(); i++)
            if (itemAt(i).selected) ++count;
        final int[] result = new int[count];
        int j = 0;
        for (int i = 0; i < itemCount(); i++)
            if (itemAt(i).selected) result[j++] = i;
        return result;
    }

    /**
     * Case-insensitive prefix match that starts at fromIndex itself. An out-of-range start resets
     * to the first item (forward) or the last (backward). Items with null text are skipped, and -1
     * means no match.
     */
    public int search(final String text, int fromIndex, final boolean forward) {
        if (fromIndex < 0 || fromIndex >= items.size()) fromIndex = forward ? 0 : items.size() - 1;
        final String prefix = text.toLowerCase();
        int i = fromIndex;
        while (i >= 0 && i < items.size()) {
            final ListItem item = itemAt(i);
            if (item.text != null) {
                if (item.text.toLowerCase().startsWith(prefix)) {
                    return i;
                }
            }
            if (forward)
                i++;
            else
                i--;
        }
        return -1;
    }

    public int search(final String text) {
        return search(text, 0, true);
    }

    public void setBackground(final Color color) {
        backgroundColor = color;
    }

    /**
     * Draws the background and bevel into the buffer, then the items through the clipped g, then
     * copies the buffer to the screen in one step.
     */
    public void paint(final Graphics gc) {
        if (frozen) return;
        checkSize(gc);
        paintBackground(bufferGraphics, fullWidth, fullHeight);
        drawBevel(bufferGraphics, 0, 0, fullWidth, fullHeight);
        paintItems(g);
        gc.drawImage(buffer, 0, 0, this);
    }

    public void setBackgroundImage(final Image image) {
        backgroundImage = image;
    }

    /**
     * Values are scaled by ten. With 20 items, 6 visible rows and topIndex 5 this sets value 50,
     * visible amount 60 and maximum 140 (200 when reverseScroll). handleEvent divides by ten
     * again.
     */
    void updateScrollBar() {
        int max;
        if (reverseScroll)
            max = itemCount();
        else
            max = itemCount() - visibleRows;
        scrollBar.setValues(topIndex * 10, visibleRows * 10, 0, max * 10);
    }

    void scrollBy(final int rows) {
        topIndex += rows;
        final int nItems = itemCount();
        // Stops at the last full page; with fewer items than rows the result is negative, and the
        // next line resets it to 0.
        if (topIndex >= nItems - visibleRows) topIndex = nItems - visibleRows;
        if (topIndex < 0) topIndex = 0;
        if (!frozen)
            repaint();
        updateScrollBar();
    }

    public int itemCount() {
        return items.size();
    }

    public void setPreferredRows(int rows) {
        preferredRows = rows;
    }

    public void toggle(final int i) {
        if (i < 0 || i >= items.size()) return;
        final ListItem item = itemAt(i);
        item.selected = !item.selected;
        ensureVisible(i);
        if (!frozen)
            repaint();
    }

    public void setMultiSelect(boolean multiSelect) {
        throw new Error("Bug here, don't use");
    }

    /**
     * An index outside the window becomes the top row, but no lower than itemCount-visibleRows:
     * with 20 items and 6 rows, index 18 gives top 14.
     */
    public void ensureVisible(final int index) {
        if (index >= topIndex && index < topIndex + visibleRows) return;
        int newTop = index;
        if (newTop > itemCount() - visibleRows) newTop = itemCount() - visibleRows;
        scrollTo(newTop);
    }

    public boolean mouseDown(final Event event, final int x, final int y) {
            final boolean isControl = (event.modifiers & Event.CTRL_MASK) != 0;
            final boolean isShift = (event.modifiers & Event.SHIFT_MASK) != 0;
            // With a 16-pixel header and contentY 2, a click at y = 50 hits row (50-16-2)/16 = 2
            // below topIndex.
            int row = (y - headerHeight - contentY) / ROW_HEIGHT + topIndex;
            if (row < 0) row = 0;
            if (row >= items.size()) return false;
            final ListItem item = itemAt(row);
            if (isControl)
                toggle(row);
            else if (isShift)
                extendSelection(row);
            else
                select(row);
            // The selection has already changed at this point. If the painter consumes the click,
            // there is no repaint and no listener call. The painter receives y measured from below
            // the header.
            ItemPainter rowPainter = item.painter;
            if (rowPainter == null) rowPainter = painter;
            if (rowPainter != null)
                if (rowPainter.mouseDown(event, item, x, y - headerHeight))
                    return true;
            if (!frozen)
                repaint();
            if (listener != null)
                listener.command(item.value, id, item.text);
            return true;
    }

    public void clear() {
        items.removeAllElements();
        topIndex = 0;
        if (!frozen)
            repaint();
    }

    /**
     * These events come from the vertical scroll bar and keep topIndex within [0,
     * itemCount-visibleRows].
     */
    public boolean handleEvent(final Event event) {
        switch (event.id) {
            case Event.SCROLL_LINE_UP:
                scrollBy(-1);
                break;
            case Event.SCROLL_LINE_DOWN:
                scrollBy(+1);
                break;
            case Event.SCROLL_PAGE_UP:
                scrollBy(-(visibleRows - 1));
                break;
            case Event.SCROLL_PAGE_DOWN:
                scrollBy(+visibleRows - 1);
                break;
            case Event.SCROLL_ABSOLUTE:
                topIndex = scrollBar.getValue() / 10;
                if (topIndex > itemCount() - visibleRows) topIndex = itemCount() - visibleRows;
                if (topIndex < 0) topIndex = 0;
                if (!frozen)
                    repaint();
                updateScrollBar();
                break;
            default:
                return super.handleEvent(event);
        }
        return true;
    }

    public int selectedIndex() {
        for (int i = 0; i < items.size(); i++)
            if (itemAt(i).selected) return i;
        return -1;
    }

    public int count() {
        return items.size();
    }

    /**
     * If the removed item was selected, the selection moves to the item that now holds that index,
     * or to the new last item when the removed one was last.
     */
    public void removeItem(final int index) {
        if (indexTable != null) {
            final Object value = valueAt(index);
            indexTable.remove(value.toString());
        }
        final boolean selected = isSelected(index);
        items.removeElementAt(index);
        if (selected) {
            int newIndex = index;
            if (newIndex >= items.size()) newIndex = items.size() - 1;
            if (newIndex >= 0) select(newIndex);
        }
        if (!frozen) {
            updateScrollBar();
            repaint();
        }
    }

    public void removeItem(final Object value) {
        final int index = indexOf(value);
        if (index < 0) return;
        removeItem(index);
    }

    public Object getSelectedValue() {
        final int index = selectedIndex();
        if (index < 0) return null;
        return valueAt(index);
    }

    public Object valueAt(final int index) {
        return itemAt(index).value;
    }
}
