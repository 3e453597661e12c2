/*
 * Renders the three columns of the orders list and their headings: the user id, the total
 * formatted as currency, and the mark; the format string passed to ColumnPainter sets up the
 * columns.
 */
package ilab.webshop.admin;

import aa.ColumnPainter;
import aa.ListItem;

import awl.Order;

import ilab.util.Localization;

public class OrderTableModel extends ColumnPainter
{
  public OrderTableModel(  )
  {
    super( "40 R40 R80" );
  }

  /**
   * Each row value must be an Order. "total" is parsed on every call, so a non-numeric total
   * throws even for columns 0 and 2.
   */
  public String getText( ListItem theRow, int col )
  {
    Order order = ( Order )theRow.value;
    float total = new Float( order.attributes.getString( "total" ) ).floatValue(  );
    switch( col )
    {
      case 0:
        return order.getAttribute(  "userid" );
      case 1:
        return Localization.formatCurrency( total );
      case 2:
        return order.getAttribute(  "mark" );
      default:
        return null;
    }
  }

  public String getTitle( int col )
  {
    switch( col )
    {
      case 0:
        return "User";
      case 1:
        return "Price";
      case 2:
        return "Comment";
      default: return null;
    }
  }
}
