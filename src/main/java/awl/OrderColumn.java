package awl;

import aa.gb;
import aa.n;
import aa.x;
import aa.z;

import ilab.util.ac;
import ilab.util.db;
import ilab.util.qb;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

public class OrderColumn extends x
{ n handler;
  static int secondCommand, firstCommand;

  public OrderColumn(n ah, int scmd, int fcmd)
    { super("10 100 R37");
      handler=ah; secondCommand=scmd; firstCommand=fcmd;
    }
  public String ě(gb i, int column)
    { OrderItem item = (OrderItem)i.Ɨ;
      switch (column)
      { case 0: return ac.ɗ(item.getQuantity());
        case 1: return item.getName();
        case 2: return db.Œ(item.getPrice());
        default: return null;
      }
    }
  public int ǣ
    (Graphics g, gb i, int x, int y, int w, int h)
    { OrderItem item = (OrderItem)i.Ɨ;
      if (item==null || item.isSeparator())
        ;
      else
      { z.ġ(g, x, y, h);
        x += h; w-= h;
        z.Ģ(g, x, y, h);
        x += h; w-= h;
      }
      super.ǣ(g, i, x, y, w, h);
      return 16;
    }
  public Color ĝ(gb i, int column)
    { OrderItem item = (OrderItem)i.Ɨ;
      return qb.Ǔ("order.text");
    }
  public boolean Ǣ(Event e, gb i, int x, int y)
    { OrderItem item = (OrderItem)i.Ɨ;
      if (item==null || item.isSeparator())
        return false;
      // each of the two leading icons is 16 pixels wide
      switch ((x-2)/16)
      { case 0:
          handler.Ï(item, firstCommand, null);
          return true;
        case 1:
          handler.Ï(item, secondCommand, null);
          return true;
        default:
          return false;
      }
    }
}
