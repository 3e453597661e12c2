/*
 * One list row holding its text, an associated value, the painter that draws it and its selection
 * state.
 */
package aa;

/**
 * One row of an ItemList.
 */
public class ListItem {

    public String text;
    public Object value;
    public ItemPainter painter;
    public boolean selected;

    public ListItem(final String text, final Object value, final ItemPainter painter) {
        this.text = text;
        this.value = value;
        this.painter = painter;
    }
}
