/*
 * A single callback that receives one string to post.
 */
package awl;

public interface MessageTarget
{ public void post(String s);
}
