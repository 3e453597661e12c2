/*
 * Takes OrderTasks from the worker queue and turns each into a server request, UPDORDER or
 * DELORDER. The outcome is shown in the panel's status line, black when done and red with the
 * server's error.
 */
package ilab.webshop.admin;

import awl.Shop;
import awl.ShopConnection;

import ilab.util.StringUtil;

public class OrderWorker extends Worker
{
  OrderAdminPanel panel;

  /**
   * Both requests send the order number from the "no" attribute. An update also sends "no=<id>|"
   * followed by the order's header string, and a delete also sends the user id; any other action
   * sends nothing and reports finished.
   */
  public void process( Object o )
  {
    OrderTask task = ( OrderTask )o;
    panel.setStatus( "Processing..." );
    int id = task.order.attributes.getInt( "no" );
    String error = null;
    switch( task.action )
    {
      case OrderTask.ACTION_UPDATE:
      {
        error = request(
          "UPDORDER",
          StringUtil.intToString( id ),
          "no=" + id + "|" + task.order.toHeaderString(  ) );
        break;
      }
      case OrderTask.ACTION_DELETE:
      {
        error = request(
          "DELORDER",
          StringUtil.intToString( id ),
          task.order.getAttribute(  "userid" ) );
        break;
      }
    }
    if( error != null )
    {
      panel.setErrorStatus( error );
      return;
    }
    panel.setStatus( "Processing finished" );
  }

  public OrderWorker( OrderAdminPanel panel )
  {
    this.panel = panel;
  }

  /**
   * Opens a new connection per request and skips null lines; it returns the server's error text,
   * or null on success.
   */
  String request( String cmd, String orderNo, String parms )
  {
    ShopConnection connection = Shop.createConnection(  );
    connection.clearLines(  );
    if( orderNo != null )
    {
      connection.addLine( orderNo );
    }
    if( parms != null )
    {
      connection.addLine( parms );
    }
    if( !connection.execute( cmd ) )
    {
      return connection.getError(  );
    }
    return null;
  }
}
