/*
 * Pairs an order with the server action, update or delete, that OrderWorker performs for it.
 */
package ilab.webshop.admin;

import awl.AbstractOrder;

public class OrderTask
{
  static final int ACTION_UPDATE = 0;
  static final int ACTION_DELETE = 1;
  int action;
  AbstractOrder order;

  public OrderTask( int action, AbstractOrder order )
  {
    this.action = action;
    this.order = order;
  }
}
