package ilab.webshop.admin;

import awl.ab;

public class OrderTask
{
  static final int ACTION_UPDATE = 0;
  static final int ACTION_DELETE = 1;
  int action;
  ab order;

  public OrderTask( int action, ab order )
  {
    this.action = action;
    this.order = order;
  }
}
