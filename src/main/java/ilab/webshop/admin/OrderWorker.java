package ilab.webshop.admin;

import awl.k;
import awl.kb;

import ilab.util.ac;

public class OrderWorker extends Worker
{
  OrderAdminPanel panel;

  public void process( Object o )
  {
    OrderTask task = ( OrderTask )o;
    panel.setStatus( "Processing..." );
    int id = task.order.ƚ.Ȕ( "no" );
    switch( task.action )
    {
      case OrderTask.ACTION_UPDATE:
      {
        request(
          "UPDORDER",
          ac.ɗ( id ),
          "no=" + id + "|" + task.order.Ŷ(  ) );
        break;
      }
      case OrderTask.ACTION_DELETE:
      {
        request(
          "DELORDER",
          ac.ɗ( id ),
          task.order.Ų(  "userid" ) );
        break;
      }
    }
    panel.setStatus( "Processing finished" );
  }

  public OrderWorker( OrderAdminPanel panel )
  {
    this.panel = panel;
  }

  String request( String cmd, String staff, String parms )
  {
    k k = kb.ƫ(  );
    k.x(  );
    if( staff != null )
    {
      k.Â( staff );
    }
    if( parms != null )
    {
      k.Â( parms );
    }
    if( !k.t( cmd ) )
    {
      return k.Ã(  );
    }
    return null;
  }
}
