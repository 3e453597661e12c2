package ilab.webshop.admin;

import aa.gb;
import aa.x;

import awl.hb;

import ilab.util.db;

public class OrderTableModel extends x
{
  public OrderTableModel(  )
  {
    super( "40 R40 R80" );
  }

  public String ě( gb theRow, int col )
  {
    hb order = ( hb )theRow.Ɨ;
    float total = new Float( order.ƚ.Ȑ( "total" ) ).floatValue(  );
    switch( col )
    {
      case 0:
        return order.Ų(  "userid" );
      case 1:
        return db.Œ( total );
      case 2:
        return order.Ų(  "mark" );
      default:
        return null;
    }
  }

  public String Ě( int col )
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
