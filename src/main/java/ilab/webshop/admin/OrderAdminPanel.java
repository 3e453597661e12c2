/*
 * Shows the shop's orders in an AWT admin panel and lets the user change an order's mark, delete
 * an order, open the customer's user info or change the admin password. The constructor builds the
 * widgets and lays them out, then starts one thread that runs run() to load every order into the
 * list, and an OrderWorker that sends update and delete requests on its own thread. Widgets report
 * user actions to command() with the ACTION_ codes. command() changes the list at once and queues
 * OrderTask objects for the worker. While the busy flag is set, during the initial load or a
 * running command, command() refuses new actions and shows "In progress".
 */
package ilab.webshop.admin;

import aa.CommandListener;
import aa.GridPanel;
import aa.ItemList;
import aa.MenuFrame;
import aa.TitledPanel;
import aa.ValueChoice;

import aun.OptionButton;
import aun.ShopLabel;
import aun.ShopTextField;

import awl.AbstractOrder;
import awl.OrderColumn;
import awl.OrderLine;
import awl.OrderService;
import awl.OrderTotals;
import awl.RegistrationDialog;
import awl.Shop;
import awl.ShopConnection;
import awl.UserInfoDialog;

import ilab.util.Localization;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.TextComponent;

public class OrderAdminPanel extends Panel implements Runnable, CommandListener
{
  ItemList ordersList;
  /**
   * Displays the lines of the selected order and the totals that showOrder copies into its public
   * fields.
   */
  OrderTotals orderView;
  ShopTextField statusLabel;
  /**
   * Codes that the buttons, choice and list pass back to command(); 6 and 7 have no case there and
   * reach the empty default branch.
   */
  public static final int ACTION_SELECT = 1;
  public static final int ACTION_APPLY = 2;
  public static final int ACTION_DELETE = 3;
  public static final int ACTION_MARK_CHANGED = 4;
  public static final int ACTION_REGISTER = 5;
  public static final int ACTION_UNUSED_6 = 6;
  public static final int ACTION_UNUSED_7 = 7;
  public static final int ACTION_CHANGE_PASSWORD = 8;
  public static final int ACTION_USER_INFO = 9;
  boolean busy;
  OrderService orderService = new OrderService();
  Thread thread;
  OptionButton deleteButton;
  OptionButton applyButton;
  OptionButton userInfoButton;
  OptionButton changePasswordButton;
  ValueChoice markChoice;
  ShopTextField totalField;
  ShopTextField userIdField;
  ShopTextField userNameField;
  ShopTextField companyField;
  ShopTextField phoneField;
  ShopTextField passwordField;
  UserInfoDialog detailDialog;
  static final int MODE_0 = 0;
  static final int MODE_1 = 1;
  static final int MODE_2 = 2;
  /**
   * OrderWorker that runs the queued OrderTasks away from the event thread.
   */
  Worker worker;
  MenuFrame host;
  Shop shop;
  OrderColumn linePainter;
  OrderTableModel ordersModel;
  Panel infoGrid;
  String title;
  /**
   * Target of Apply, Delete and mark comparisons; it stays null until the first row is selected.
   */
  AbstractOrder selectedOrder;
  /**
   * Sent as the old password in SETPWD and used for the user info login; replaced only after the
   * server accepts a change.
   */
  String password;

  /**
   * Sets the worker's stop flag and wakes it; tasks still queued at that point are not processed.
   */
  public void stopWorker(  )
  {
    worker.stop(  );
  }

  /**
   * Rebuilds the view with one tab-separated line per item (quantity, name, price), then fills the
   * totals and customer fields from the order's string attributes.
   */
  void showOrder( AbstractOrder order )
  {
    orderView.clear(  );
    for( int i = 0; i < order.size(  ); i++ )
    {
      OrderLine item = order.getItem( i );
      String lineDescr = item.getQuantity(  ) + "\t" + item.getName(  ) + "\t" +
        item.getPrice(  );
      orderView.addItem( lineDescr, item, linePainter );
    }
    // Each of the five amount attributes must hold a number that Float can parse, otherwise the
    // constructor throws and the rest of the fields are not updated.
    float discount = new Float( order.attributes.getString( "discount" ) ).floatValue(  );
    float shipping = new Float( order.attributes.getString( "shipping" ) ).floatValue(  );
    float tax = new Float( order.attributes.getString( "taxes" ) ).floatValue(  );
    float subTotal = new Float( order.attributes.getString( "sum" ) ).floatValue(  );
    float total = new Float( order.attributes.getString( "total" ) ).floatValue(  );
    String userId = order.attributes.getString( "userid" );
    setFieldText( userIdField, userId );
    setFieldText( userNameField, order.attributes.getString( "username" ) );
    setFieldText( companyField, order.attributes.getString( "company" ) );
    setFieldText( phoneField, order.attributes.getString( "phone" ) );
    setFieldText( totalField, Localization.formatCurrency( total ) );
    // Selecting the stored mark makes the choice start out equal to the order, so Apply stays off
    // until the user picks another mark.
    markChoice.select( order.attributes.getString( "mark" ) );
    userInfoButton.enable( userId.length(  ) > 0 );
    orderView.subtotal = subTotal;
    orderView.discount = discount;
    orderView.shipping = shipping;
    orderView.tax = tax;
    orderView.total = total;
  }

  /**
   * Does nothing but show a red error while Shop.fixedPassword is set; on a server error the
   * status shows that error, and the stored password is left unchanged.
   */
  void changePassword(  )
  {
    if( Shop.fixedPassword )
    {
      setErrorStatus( "Couldn't change password, it's fixed by admin" );
      return;
    }
    // The trimmed text is sent even when empty.
    String newPassword = passwordField.getText(  ).trim(  );
    String oldPassword = password;
    setStatus( "Changing password..." );
    if( sendPasswordChange( oldPassword, newPassword ) )
    {
      setStatus( "Password changed" );
      password = newPassword;
    }
  }

  /**
   * Black for progress and success; setErrorStatus uses the same translation in red.
   */
  void setStatus( String s )
  {
    statusLabel.setForeground( Color.black );
    statusLabel.setText( Localization.translate( s ) );
  }

  /**
   * Puts the label in one cell and the component in a cell that fills the rest of the grid row.
   */
  void addRow( GridPanel g, String label, Component comp )
  {
    g.addCell( new ShopLabel( label ), 1, 1, 0.0, 1.0 );
    g.addCell( comp, GridPanel.REMAINDER, 1, 1.0, 1.0 );
  }

  Panel createMainPanel(  )
  {
    Panel panel = new Panel(  );
    panel.setLayout( new BorderLayout(  ) );
    panel.add( "North", createListPanel(  ) );
    panel.add( "Center", orderView );
    return panel;
  }

  /**
   * Widgets must be created before createInfoGrid and createMainPanel place them, and the loader
   * thread starts last, so loading only begins once the layout exists.
   */
  public OrderAdminPanel( Shop shop, MenuFrame host, String password )
  {
    statusLabel = new ShopTextField(  );
    this.password = password;
    totalField = new ShopTextField(  );
    userIdField = new ShopTextField(  );
    userNameField = new ShopTextField(  );
    companyField = new ShopTextField(  );
    phoneField = new ShopTextField(  );
    this.shop = shop;
    this.host = host;
    linePainter = new OrderColumn( this, -1, -1 );
    ordersModel = new OrderTableModel(  );
    deleteButton = new OptionButton( this, ACTION_DELETE, "Delete" );
    applyButton = new OptionButton( this, ACTION_APPLY, "Apply" );
    userInfoButton = new OptionButton( this, ACTION_USER_INFO, "User Info" );
    changePasswordButton = new OptionButton( this, ACTION_CHANGE_PASSWORD,
                                  "Change Password" );
    passwordField = new ShopTextField( this, ACTION_CHANGE_PASSWORD );
    markChoice = new ValueChoice( this, ACTION_MARK_CHANGED );
    // The list hands each chosen row's value to command() as the object of ACTION_SELECT.
    ordersList = new ItemList( this, ACTION_SELECT, ordersModel );
    orderView = new OrderTotals( this, MODE_0 );
    ordersList.showEndLine = true;
    statusLabel.setEditable( false );
    passwordField.setEchoCharacter( '*' );
    // Apply is switched on only by ACTION_MARK_CHANGED when the chosen mark differs from the
    // stored one.
    applyButton.disable(  );
    userInfoButton.disable(  );
    infoGrid = createInfoGrid(  );
    setLayout( new BorderLayout(  ) );
    add( "Center", createMainPanel(  ) );
    add( "South", statusLabel );
    thread = new Thread( this );
    worker = new OrderWorker( this );
    // The Register menu entry only exists for unregistered or demo shops.
    if( Shop.unregistered || Shop.demo )
    {
      host.addMenuItem( this, ACTION_REGISTER, "Register", "Obtain License Key" );
    }
    thread.start(  );
    worker.start(  );
  }

  /**
   * Opens a fresh connection and sends the new password line before the old one with the SETPWD
   * command; on failure the server's error goes to the status line and false is returned.
   */
  boolean sendPasswordChange( String oldPassword, String newPassword )
  {
    ShopConnection connection = Shop.createConnection(  );
    connection.clearLines(  );
    connection.addLine( newPassword );
    connection.addLine( oldPassword );
    if( !connection.execute( "SETPWD" ) )
    {
      setStatus( connection.getError(  ) );
      return false;
    }
    return true;
  }

  /**
   * A null value and the literal text "null" are both shown as "None".
   */
  void setFieldText( TextComponent f, String s )
  {
    if( s == null )
    {
      s = "None";
    }
    if( s.equals( "null" ) )
    {
      s = "None";
    }
    f.setText( s );
  }

  /**
   * Dispatches every widget action; the finally block clears busy even when a case throws, so a
   * single failure does not lock the panel.
   */
  public void command( Object object, int action, String option )
  {
    if( busy )
    {
      setStatus( "In progress" );
      return;
    }
    try
    {
      busy = true;
      switch( action )
      {
        case ACTION_SELECT:
        {
          AbstractOrder order = ( AbstractOrder )object;
          selectedOrder = order;
          showOrder( order );
          userInfoButton.enable(  );
          break;
        }
        case ACTION_APPLY:
        {
          if( selectedOrder == null )
          {
            break;
          }
          // The mark changes locally and the row repaints at once, while the server update happens
          // later on the worker thread; a failed update only shows up as a red status.
          selectedOrder.attributes.setString( "mark", markChoice.getSelectedItem(  ) );
          ordersList.repaint(  );
          worker.add( new OrderTask( OrderTask.ACTION_UPDATE, selectedOrder ) );
          applyButton.disable(  );
          break;
        }
        case ACTION_DELETE:
        {
          if( selectedOrder == null )
          {
            break;
          }
          // The row is removed before the server confirms. Example: with 5 rows, deleting index 4
          // leaves 4 rows, so selected drops to 3 and that row is selected and shown. Deleting the
          // last remaining row leaves -1, so nothing is shown and selectedOrder keeps the deleted
          // order.
          int selected = ordersList.selectedIndex(  );
          if( selected < 0 )
          {
            break;
          }
          ordersList.removeItem( selected );
          orderView.clear(  );
          worker.add( new OrderTask( OrderTask.ACTION_DELETE, selectedOrder ) );
          if( selected >= ordersList.count(  ) )
          {
            selected = ordersList.count(  ) - 1;
          }
          if( selected >= 0 )
          {
            ordersList.setSelected( selected, true );
            selectedOrder = ( AbstractOrder )ordersList.valueAt( selected );
            showOrder( selectedOrder );
          }
          break;
        }
        case ACTION_MARK_CHANGED:
        {
          if( selectedOrder == null )
          {
            break;
          }
          // option holds the newly chosen mark; choosing the stored mark again switches Apply back
          // off.
          if( !option.equals( selectedOrder.attributes.getString( "mark" ) ) )
          {
            applyButton.enable(  );
          }
          else
          {
            applyButton.disable(  );
          }
          break;
        }
        case ACTION_REGISTER:
        {
          showRegisterDialog(  );
          break;
        }
        case ACTION_CHANGE_PASSWORD:
        {
          changePassword(  );
          break;
        }
        case ACTION_USER_INFO:
        {
          // Needs a selected row. The dialog is built once and reused, then logs in with the user
          // id shown in the field and the admin password.
          Object selected = ordersList.getSelectedValue(  );
          if( selected == null )
          {
            break;
          }
          if( detailDialog == null )
          {
            detailDialog = new UserInfoDialog( shop, null, false );
            detailDialog.pack(  );
          }
          detailDialog.show(  );
          detailDialog.login( userIdField.getText(  ), password );
          break;
        }
        default:
        {
        }
      }
    }
    finally
    {
      busy = false;
    }
  }

  /**
   * Lays out one row with User Info, Delete and Apply, and a second row with Change Password and
   * the password field.
   */
  Panel createPasswordPanel(  )
  {
    GridPanel g = new GridPanel( true );
    g.addCell( userInfoButton, 1, 1.0 );
    g.addCell( deleteButton, 1, 1.0 );
    g.addCell( applyButton, GridPanel.REMAINDER, 1.0 );
    g.addCell( changePasswordButton, 1, 1.0 );
    g.addCell( passwordField, GridPanel.REMAINDER, 1.0 );
    return g;
  }

  Panel wrapInTitled( Panel panel, String title )
  {
    TitledPanel titled = new TitledPanel( title );
    titled.add( "Center", panel );
    return titled;
  }

  public Dimension preferredSize(  )
  {
    return new Dimension( 700, 400 );
  }

  void showRegisterDialog(  )
  {
    new RegistrationDialog( null, 0 ).show(  );
  }

  void setErrorStatus( String s )
  {
    statusLabel.setForeground( Color.red );
    statusLabel.setText( Localization.translate( s ) );
  }

  /**
   * Runs on the thread started by the constructor; busy blocks commands until loading ends.
   */
  public void run(  )
  {
    busy = true;
    loadOrders(  );
    busy = false;
  }

  Panel createUserInfoPanel(  )
  {
    Panel panel = new Panel(  );
    panel.setLayout( new BorderLayout(  ) );
    panel.add( "Center", wrapInTitled( infoGrid, "User Info" ) );
    panel.add( "South", createPasswordPanel(  ) );
    return panel;
  }

  /**
   * Adds each returned order to the list in the order received, and OrderTableModel renders its
   * columns. A null result or an exception is only printed to standard output, and the status
   * reads "Loading finished" either way.
   */
  void loadOrders(  )
  {
    setStatus( "Loading orders..." );
    try
    {
      AbstractOrder orders[ ] = orderService.getAllOrders(  );
      if( orders != null )
      {
        for( int i = 0; i < orders.length; i++ )
        {
          ordersList.addItem( "ORDER", orders[ i ], null );
        }
      }
      else
      {
        System.out.println( "Invoices = NULL" );
      }
    }
    catch( Exception exc )
    {
      System.out.println( "Exc: " + exc );
    }
    finally
    {
      setStatus( "Loading finished" );
    }
  }

  /**
   * The titled orders list fills the center and the user info block sits to its east.
   */
  Panel createListPanel(  )
  {
    Panel panel = new Panel(  );
    panel.setLayout( new BorderLayout(  ) );
    Panel ordersPanel = new TitledPanel( ordersList, "Orders" );
    panel.add( "Center", ordersPanel );
    panel.add( "East", createUserInfoPanel(  ) );
    return panel;
  }

  /**
   * Makes the info fields read-only, shows the total in red and fills the mark choice with the
   * shop's MARK values in the order returned, so markChoice must already exist.
   */
  Panel createInfoGrid(  )
  {
    GridPanel g = new GridPanel( true );
    totalField.setEditable( false );
    userIdField.setEditable( false );
    userNameField.setEditable( false );
    companyField.setEditable( false );
    phoneField.setEditable( false );
    totalField.setForeground( Color.red );
    addRow( g, "TOTAL SUM", totalField );
    addRow( g, "User ID", userIdField );
    addRow( g, "User Name", userNameField );
    addRow( g, "Company", companyField );
    addRow( g, "Phone", phoneField );
    addRow( g, "Mark", markChoice );
    String marks[ ] = shop.getValues( "MARK" );
    for( int i = 0; i < marks.length; i++ )
    {
      markChoice.addItem( marks[ i ] );
    }
    return g;
  }
}
