/*
 * Lets owners add menu items by menu label and receive a CommandListener call when one is chosen.
 * Two tables keyed by the MenuItem itself hold each item's listener and id, which action looks up.
 */
package aa;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.util.Hashtable;

/**
 * A frame whose menu items call a CommandListener; closing it disposes it.
 */
public class MenuFrame extends Frame {

    Hashtable listeners = new Hashtable();
    Hashtable ids = new Hashtable();

    public MenuFrame(final String title) {
        super(title);
    }

    public void addMenuItem(final CommandListener l, final int id, final String menu, final String item) {
        MenuBar bar = getMenuBar();
        if (bar == null) {
            bar = new MenuBar();
            setMenuBar(bar);
        }
        // Menus are matched by label; if several share a label, the last match is reused.
        Menu m = null;
        for (int i = 0; i < bar.getMenuCount(); i++)
            if (bar.getMenu(i).getLabel().equals(menu)) m = bar.getMenu(i);
        if (m == null) {
            m = new Menu(menu);
            bar.add(m);
        }
        final MenuItem menuItem = new MenuItem(item);
        m.add(menuItem);
        listeners.put(menuItem, l);
        ids.put(menuItem, new Integer(id));
    }

    public boolean action(final Event event, final Object arg) {
        final CommandListener l = (CommandListener) listeners.get(event.target);
        // Actions from components not added through addMenuItem are passed to the default
        // handling.
        if (l == null) return super.action(event, arg);
        // The item's label is passed as the command argument.
        l.command(this, ((Integer) ids.get(event.target)).intValue(), ((MenuItem) event.target).getLabel());
        return true;
    }

    public boolean handleEvent(final Event event) {
        if (event.id == Event.WINDOW_DESTROY) {
            dispose();
            return true;
        }
        return super.handleEvent(event);
    }
}
