/*
 * Fetches orders from the shop script and turns its reply lines into Order objects. Each public
 * method sends a named command through a new connection, returns null if the call fails, and
 * otherwise reads orders one after another until no reply lines remain. In the reply, each order
 * is a skipped line, a line of bar-separated attribute entries, and then one item per line as
 * id|name|quantity|price, ended by a blank line or the end of the reply.
 */
package awl;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * OrderService is an utility class to extract orders from a
 * database.
 */
public class OrderService {

	private Order parseOrder(ShopConnection connection) {
        Order order=new Order();
        // Null means that no order is left and ends the loop in parseOrders.
        if (!connection.hasMoreLines())
        	return null;
        connection.nextLine();
        // The first line was skipped; the next one holds the attributes
        String attributes=connection.nextLine();
        StringTokenizer tokenizer=new StringTokenizer(attributes,"|");
        while (tokenizer.hasMoreTokens()) {
        	// Each bar-separated token goes to the attribute store as one line.
        	order.attributes.addLine(tokenizer.nextToken());
        }
		String id=null;
		String name=null;
		float price=0;
		int quantity=0;
        while (connection.hasMoreLines()) {
        	String line=connection.nextLine().trim();
        	// A blank line closes this order's items, so the next call starts a new order.
        	if (line.length()==0)
        		break;
        	tokenizer=new StringTokenizer(line,"|");
			id=tokenizer.nextToken();
			name=tokenizer.nextToken();
			// Quantity comes before price in each item line.
			String quantityStr=tokenizer.nextToken();
			price=new Float(tokenizer.nextToken()).floatValue();
        	quantity=Integer.parseInt(quantityStr);
			order.addItem(new OrderItem(id, name, price, quantity));
        }
    	return order;		
	}
	
	private Order[] parseOrders(ShopConnection connection) {
        Vector v=new Vector();
		Order order=null;
		while ((order=parseOrder(connection))!=null) {
			v.addElement(order);
		}
		Order orders[]=new Order[v.size()];
		for(int i=0; i<v.size(); i++)
			orders[i]=(Order) v.elementAt(i);
		return orders;
	}
	
	public Order [] getUserOrders(String userName) {
		ShopConnection connection=Shop.createConnection();
		connection.clearLines();
		connection.addLine(userName);
		if (!connection.execute("USERORDERS"))
			return null;
		return parseOrders(connection);
	}
	
	public Order [] getAllOrders() {
		ShopConnection connection=Shop.createConnection();
		connection.clearLines();
		if (!connection.execute("ALLORDERS"))
			return null;
		return parseOrders(connection);
	}
	
}
