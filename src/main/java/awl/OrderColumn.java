/*
 * Paints order lines as quantity, name and formatted price columns, with a minus and a plus icon
 * drawn before every non-separator row. Clicks on those icons become two command ids sent to a
 * CommandListener together with the clicked OrderLine.
 */
package awl;

import aa.ColumnPainter;
import aa.CommandListener;
import aa.Icons;
import aa.ItemList;
import aa.ListItem;

import ilab.util.Colors;
import ilab.util.Localization;
import ilab.util.StringUtil;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

public class OrderColumn extends ColumnPainter
{ CommandListener handler;
  int secondCommand, firstCommand;

  /**
   * The parameters come as secondCommand then firstCommand: firstCommand is sent for the first
   * icon (minus) and secondCommand for the second (plus).
   */
  public OrderColumn(CommandListener handler, int secondCommand, int firstCommand)
    { super("10 100 R37");
      this.handler=handler; this.secondCommand=secondCommand; this.firstCommand=firstCommand;
    }
  public String getText(ListItem i, int column)
    { OrderLine item = (OrderLine)i.value;
      switch (column)
      { case 0: return StringUtil.intToString(item.getQuantity());
        case 1: return item.getName();
        case 2: return Localization.formatCurrency(item.getPrice());
        default: return null;
      }
    }
  /**
   * Empty and separator rows get no icons. Otherwise the text area starts two square icons (h
   * pixels each) further right and is that much narrower. The fixed row height is returned
   * whatever the content.
   */
  public int paintItem
    (Graphics g, ListItem i, int x, int y, int w, int h)
    { OrderLine item = (OrderLine)i.value;
      if (item==null || item.isSeparator())
        ;
      else
      { Icons.drawMinus(g, x, y, h);
        x += h; w-= h;
        Icons.drawPlus(g, x, y, h);
        x += h; w-= h;
      }
      super.paintItem(g, i, x, y, w, h);
      return ItemList.ROW_HEIGHT;
    }
  public Color getColor(ListItem i, int column)
    { return Colors.getColor("order.text");
    }
  public boolean mouseDown(Event e, ListItem i, int x, int y)
    { OrderLine item = (OrderLine)i.value;
      // Empty and separator rows never consume clicks. Icon slots are 16 pixels from x=2, so x=10
      // gives (10-2)/16=0 (minus, firstCommand), x=20 gives 1 (plus, secondCommand), and x=40
      // gives 2 and returns false.
      if (item==null || item.isSeparator())
        return false;
      // each of the two leading icons is 16 pixels wide
      switch ((x-2)/16)
      { case 0:
          handler.command(item, firstCommand, null);
          return true;
        case 1:
          handler.command(item, secondCommand, null);
          return true;
        default:
          return false;
      }
    }
}
