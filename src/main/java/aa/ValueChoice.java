/*
 * A Choice that keeps a Vector of values parallel to its labels. When an item is picked it reports
 * the item's position (as an Integer), its own id and the label to its listener; valueAt maps a
 * position back to its value.
 */
package aa;

import java.awt.Choice;
import java.awt.Event;
import java.util.Vector;

public class ValueChoice extends Choice {

    CommandListener listener;
    int id = -1;
    Vector values;

    void log(final String s) {
        System.out.println(s);
    }

    public synchronized void addItem(final String label, final Object value) {
        addItem(label);
        values.addElement(value);
    }

    public synchronized void add(final String label) {
        addItem(label, null);
    }

    public ValueChoice(final CommandListener listener, final int id) {
        this.listener = listener;
        this.id = id;
        values = new Vector();
    }

    public boolean handleEvent(final Event event) {
        // Non-action events return false, so default handling continues.
        if (event.id != Event.ACTION_EVENT) return false;
        final String text = event.arg.toString();
        // The first label equal to the text wins, so duplicate labels report the earliest
        // position.
        final int i = indexOf(text);
        if (i < 0) return false;
        listener.command(new Integer(i), id, event.arg.toString());
        return true;
    }

    int indexOf(final String name) {
        for (int i = 0; i < countItems(); i++) {
            if (getItem(i).equals(name)) return i;
        }
        return -1;
    }

    public Object valueAt(int index) {
        return values.elementAt(index);
    }
}
