package awl;

import aa.cb;
import aa.gb;
import aa.n;
import aa.x;

import ilab.util.db;
import ilab.util.qb;

import java.awt.Color;
import java.awt.Graphics;

public class OrderTotals extends cb
{ public double subtotal, discount,
                 shipping, tax, total;
  x rowRenderer = new x("L100 R50");
  gb rowItem = new gb(null, null, null);
  static final Color ITEM_COLOR = Color.green.darker().darker();
  public OrderTotals(n base, int style)
    { super(base, style, null);
	   rowRenderer.Ŕ = false;
    }
  public int Ň(Graphics g)
    { int y=super.Ň(g);
		int count=Ż.size();
		if (count==0)
      return y;
		g.setColor(Color.black);
		g.drawLine(ŷ, y, ŷ+ŵ-1, y);
		boolean drawline=false;
		g.setColor(ITEM_COLOR);
		if (subtotal>0.0 && subtotal!=total)
      { rowItem.Ɩ =
                    db.ś("Order Sum")+"\t"+
                           db.Œ(subtotal);
        y += rowRenderer.ǣ(g, rowItem,
                                 ŷ, y, ŵ, 16);
        if (y>=Ŷ)
          return y;
		  drawline=true;
      }
		if (discount>0.0)
		{ 
      rowItem.Ɩ =
                    db.ś("With Discount")+" "+
                        db.Œ(discount)+"\t"+
                                           db.Œ(subtotal-discount);
        y += rowRenderer.ǣ(g, rowItem, ŷ, y, ŵ, 16);
        if (y>=Ŷ)
          return y;
		  drawline=true;
      }
		if (shipping>0.0)
      { rowItem.Ɩ =
                    db.ś("Shipping & Handling")+"\t"+
                           db.Œ(shipping);
        y += rowRenderer.ǣ(g, rowItem, ŷ, y, ŵ, 16);
        if (y>=Ŷ)
          return y;
		  drawline=true;
      }
		if (tax>0.0)
      { rowItem.Ɩ =
                    db.ś("Taxes")+"\t"+
                           db.Œ(tax);
        y += rowRenderer.ǣ(g, rowItem, ŷ, y, ŵ, 16);
        if (y>=Ŷ)
          return y;
		  drawline=true;
      }
		if (drawline)
			{ g.setColor(Color.black);
        g.drawLine(ŷ, y, ŷ+ŵ-1, y);
        g.setColor(Color.blue);
			}
		if (total>0.0)
      { g.setColor(qb.Ǔ("total.text"));
        rowItem.Ɩ =
                    db.ś("Order Total")+"\t"+
                           db.Œ(total);
        y += rowRenderer.ǣ(g, rowItem, ŷ, y, ŵ, 16);
        if (y>=Ŷ)
          return y;
      }
		return y;
    }
  public int ĵ()
		{ int count=0;
		  if (subtotal>0.0)
          count++;
		  if (discount>0.0)
          count++;
		  if (shipping>0.0)
          count++;
		  if (tax>0.0)
          count++;
      if (total>0.0)
          count++;
		  return super.ĵ() + count;
    }
}
