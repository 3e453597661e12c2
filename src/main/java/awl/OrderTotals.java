/*
 * Extends the item list to paint a summary block under its ordinary rows, with subtotal, discount,
 * shipping, tax and total rows. Callers set the five public amounts directly, and each amount
 * appears only when positive. paintItems reads the amounts on each repaint and draws every summary
 * row with one shared ListItem and a two-column painter, changing only its text. itemCount adds
 * one per positive amount to the base count.
 */
package awl;

import aa.ColumnPainter;
import aa.CommandListener;
import aa.ItemList;
import aa.ListItem;

import ilab.util.Colors;
import ilab.util.Localization;

import java.awt.Color;
import java.awt.Graphics;

public class OrderTotals extends ItemList
{ public double subtotal, discount,
                 shipping, tax, total;
  /**
   * One painter and one row object serve every summary row; only rowItem.text is rewritten before
   * each paint.
   */
  ColumnPainter rowRenderer = new ColumnPainter("L100 R50");
  ListItem rowItem = new ListItem(null, null, null);
  static final Color ITEM_COLOR = Color.green.darker().darker();
  public OrderTotals(CommandListener base, int id)
    { super(base, id, null);
	   rowRenderer.useColors = false;
    }
  public int paintItems(Graphics g)
    { int y=super.paintItems(g);
		int count=items.size();
		// With no ordinary rows, neither the rule nor any summary row is drawn, even when amounts
		// are set.
		if (count==0)
      return y;
		g.setColor(Color.black);
		g.drawLine(contentX, y, contentX+contentWidth-1, y);
		boolean drawline=false;
		g.setColor(ITEM_COLOR);
		// The subtotal row is skipped when it equals the total. For example, subtotal 50 and total
		// 50 with no other charges shows only the Order Total row.
		if (subtotal>0.0 && subtotal!=total)
      { rowItem.text =
                    Localization.translate("Order Sum")+"\t"+
                           Localization.formatCurrency(subtotal);
        y += rowRenderer.paintItem(g, rowItem,
                                 contentX, y, contentWidth, ROW_HEIGHT);
        // Each row checks whether y has reached the content height and, if so, returns at once, so
        // lower rows are not drawn.
        if (y>=contentHeight)
          return y;
		  drawline=true;
      }
		if (discount>0.0)
		{ 
      // The label carries the discount and the value column shows subtotal minus discount. For
      // example, subtotal 80 and discount 10 show the formatted 10 in the label and 70 on the
      // right.
      rowItem.text =
                    Localization.translate("With Discount")+" "+
                        Localization.formatCurrency(discount)+"\t"+
                                           Localization.formatCurrency(subtotal-discount);
        y += rowRenderer.paintItem(g, rowItem, contentX, y, contentWidth, ROW_HEIGHT);
        if (y>=contentHeight)
          return y;
		  drawline=true;
      }
		if (shipping>0.0)
      { rowItem.text =
                    Localization.translate("Shipping & Handling")+"\t"+
                           Localization.formatCurrency(shipping);
        y += rowRenderer.paintItem(g, rowItem, contentX, y, contentWidth, ROW_HEIGHT);
        if (y>=contentHeight)
          return y;
		  drawline=true;
      }
		if (tax>0.0)
      { rowItem.text =
                    Localization.translate("Taxes")+"\t"+
                           Localization.formatCurrency(tax);
        y += rowRenderer.paintItem(g, rowItem, contentX, y, contentWidth, ROW_HEIGHT);
        if (y>=contentHeight)
          return y;
		  drawline=true;
      }
		// A second rule separates the charges from the total, but only when at least one charge
		// row above was painted.
		if (drawline)
			{ g.setColor(Color.black);
        g.drawLine(contentX, y, contentX+contentWidth-1, y);
        g.setColor(Color.blue);
			}
		if (total>0.0)
      { g.setColor(Colors.getColor("total.text"));
        rowItem.text =
                    Localization.translate("Order Total")+"\t"+
                           Localization.formatCurrency(total);
        y += rowRenderer.paintItem(g, rowItem, contentX, y, contentWidth, ROW_HEIGHT);
        if (y>=contentHeight)
          return y;
      }
		return y;
    }
  /**
   * Counts subtotal whenever it is positive, even when it equals total and paintItems leaves its
   * row out.
   */
  public int itemCount()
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
		  return super.itemCount() + count;
    }
}
