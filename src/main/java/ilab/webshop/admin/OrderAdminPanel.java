package ilab.webshop.admin;

import aa.bb;
import aa.cb;
import aa.fb;
import aa.g;
import aa.l;
import aa.n;

import aun.o;
import aun.xb;
import aun.yb;

import awl.ab;
import awl.e;
import awl.jb;
import awl.k;
import awl.kb;
import awl.m;
import awl.ob;
import awl.u;
import awl.v;

import ilab.util.db;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.TextComponent;

public class OrderAdminPanel extends Panel implements Runnable, n
{
  cb ordersList;
  v ordersView;
  xb statusLabel;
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
  e orderService = new e();
  Thread thread;
  o deleteButton;
  o applyButton;
  o userInfoButton;
  o changePasswordButton;
  fb markChoice;
  xb totalField;
  xb userIdField;
  xb userNameField;
  xb companyField;
  xb phoneField;
  xb passwordField;
  u detailDialog;
  static final int MODE_0 = 0;
  static final int MODE_1 = 1;
  static final int MODE_2 = 2;
  Worker worker;
  l host;
  kb shop;
  m ordersMenu;
  OrderTableModel ordersModel;
  Panel infoGrid;
  String title;
  ab selectedOrder;
  String password;

  public void stopWorker(  )
  {
    worker.stop(  );
  }

  void showOrder( ab order )
  {
    ordersView.ĺ(  );
    for( int i = 0; i < order.size(  ); i++ )
    {
      ob item = order.ż( i );
      String lineDescr = item.Ƶ(  ) + "\t" + item.ƽ(  ) + "\t" +
        item.ƺ(  );
      ordersView.Ł( lineDescr, item, ordersMenu );
    }
    float discount = new Float( order.ƚ.Ȑ( "discount" ) ).floatValue(  );
    float shipping = new Float( order.ƚ.Ȑ( "shipping" ) ).floatValue(  );
    float tax = new Float( order.ƚ.Ȑ( "taxes" ) ).floatValue(  );
    float subTotal = new Float( order.ƚ.Ȑ( "sum" ) ).floatValue(  );
    float total = new Float( order.ƚ.Ȑ( "total" ) ).floatValue(  );
    String userId = order.ƚ.Ȑ( "userid" );
    setFieldText( userIdField, userId );
    setFieldText( userNameField, order.ƚ.Ȑ( "username" ) );
    setFieldText( companyField, order.ƚ.Ȑ( "company" ) );
    setFieldText( phoneField, order.ƚ.Ȑ( "phone" ) );
    setFieldText( totalField, db.Œ( total ) );
    markChoice.select( order.ƚ.Ȑ( "mark" ) );
    userInfoButton.enable( userId.length(  ) > 0 );
    ordersView.Ņ = subTotal;
    ordersView.ņ = discount;
    ordersView.Ň = shipping;
    ordersView.ň = tax;
    ordersView.ŉ = total;
  }

  void changePassword(  )
  {
    if( kb.ǐ )
    {
      setErrorStatus( "Couldn't change password, it's fixed by admin" );
      return;
    }
    String newPassword = passwordField.getText(  ).trim(  );
    String oldPassword = password;
    setStatus( "Changing password..." );
    if( sendPasswordChange( oldPassword, newPassword ) )
    {
      setStatus( "Password changed" );
      password = newPassword;
    }
  }

  void setStatus( String s )
  {
    statusLabel.setForeground( Color.black );
    statusLabel.setText( db.ś( s ) );
  }

  void addRow( g g, String label, Component comp )
  {
    g.c( new yb( label ), 1, 1, 0.0, 1.0 );
    g.c( comp, g.Ó, 1, 1.0, 1.0 );
  }

  Panel createMainPanel(  )
  {
    Panel panel = new Panel(  );
    panel.setLayout( new BorderLayout(  ) );
    panel.add( "North", createListPanel(  ) );
    panel.add( "Center", ordersView );
    return panel;
  }

  public OrderAdminPanel( kb shop, l host, String title )
  {
    statusLabel = new xb(  );
    this.title = title;
    totalField = new xb(  );
    userIdField = new xb(  );
    userNameField = new xb(  );
    companyField = new xb(  );
    phoneField = new xb(  );
    this.shop = shop;
    this.host = host;
    ordersMenu = new m( this, -1, -1 );
    ordersModel = new OrderTableModel(  );
    deleteButton = new o( this, ACTION_DELETE, "Delete" );
    applyButton = new o( this, ACTION_APPLY, "Apply" );
    userInfoButton = new o( this, ACTION_USER_INFO, "User Info" );
    changePasswordButton = new o( this, ACTION_CHANGE_PASSWORD,
                                  "Change Password" );
    passwordField = new xb( this, ACTION_CHANGE_PASSWORD );
    markChoice = new fb( this, ACTION_MARK_CHANGED );
    ordersList = new cb( this, ACTION_SELECT, ordersModel );
    ordersView = new v( this, MODE_0 );
    ordersList.ū = true;
    statusLabel.setEditable( false );
    passwordField.setEchoCharacter( '*' );
    applyButton.disable(  );
    userInfoButton.disable(  );
    infoGrid = createInfoGrid(  );
    setLayout( new BorderLayout(  ) );
    add( "Center", createMainPanel(  ) );
    add( "South", statusLabel );
    thread = new Thread( this );
    worker = new OrderWorker( this );
    if( kb.Ƽ || kb.ƽ )
    {
      host.Ê( this, ACTION_REGISTER, "Register", "Obtain License Key" );
    }
    thread.start(  );
    worker.start(  );
  }

  boolean sendPasswordChange( String oldPassword, String newPassword )
  {
    k k = kb.ƫ(  );
    k.x(  );
    k.Â( newPassword );
    k.Â( oldPassword );
    if( !k.t( "SETPWD" ) )
    {
      setStatus( k.Ã(  ) );
      return false;
    }
    return true;
  }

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

  public void Ï( Object object, int action, String option )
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
          ab order = ( ab )object;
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
          selectedOrder.ƚ.ȏ( "mark", markChoice.getSelectedItem(  ) );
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
          int selected = ordersList.ĸ(  );
          if( selected < 0 )
          {
            break;
          }
          ordersList.İ( selected );
          ordersView.ĺ(  );
          worker.add( new OrderTask( OrderTask.ACTION_DELETE, selectedOrder ) );
          if( selected >= ordersList.ŋ(  ) )
          {
            selected = ordersList.ŋ(  ) - 1;
          }
          if( selected >= 0 )
          {
            ordersList.ĭ( selected, true );
            selectedOrder = ( ab )ordersList.ŉ( selected );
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
          if( !option.equals( selectedOrder.ƚ.Ȑ( "mark" ) ) )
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
          Object selected = ordersList.ı(  );
          if( selected == null )
          {
            break;
          }
          if( detailDialog == null )
          {
            detailDialog = new u( shop, null, false );
            detailDialog.pack(  );
          }
          detailDialog.show(  );
          detailDialog.Ă( userIdField.getText(  ), title );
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

  Panel createPasswordPanel(  )
  {
    g g = new g( true );
    yb passwordLabel = new yb( "Password" );
    g.e( userInfoButton, 1, 1.0 );
    g.e( deleteButton, 1, 1.0 );
    g.e( applyButton, g.Ó, 1.0 );
    g.e( changePasswordButton, 1, 1.0 );
    g.e( passwordField, g.Ó, 1.0 );
    return g;
  }

  Panel wrapInTitled( Panel panel, String title )
  {
    bb titled = new bb( title );
    titled.add( "Center", panel );
    return titled;
  }

  public Dimension preferredSize(  )
  {
    return new Dimension( 700, 400 );
  }

  void showRegisterDialog(  )
  {
    new jb( null, 0 ).show(  );
  }

  void setErrorStatus( String s )
  {
    statusLabel.setForeground( Color.red );
    statusLabel.setText( db.ś( s ) );
  }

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

  void loadOrders(  )
  {
    setStatus( "Loading orders..." );
    try
    {
      ab orders[ ] = orderService.S(  );
      if( orders != null )
      {
        for( int i = 0; i < orders.length; i++ )
        {
          ordersList.Ł( "ORDER", orders[ i ], null );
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

  Panel createListPanel(  )
  {
    Panel panel = new Panel(  );
    panel.setLayout( new BorderLayout(  ) );
    Panel ordersPanel = new bb( ordersList, "Orders" );
    panel.add( "Center", ordersPanel );
    panel.add( "East", createUserInfoPanel(  ) );
    return panel;
  }

  Panel createInfoGrid(  )
  {
    g g = new g( true );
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
    Object c = null;
    String marks[ ] = shop.Ɵ( "MARK" );
    for( int i = 0; i < marks.length; i++ )
    {
      markChoice.addItem( marks[ i ] );
    }
    return g;
  }
}
