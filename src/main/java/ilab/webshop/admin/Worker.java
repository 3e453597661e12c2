/*
 * Runs one background thread that takes items from a first-in, first-out queue and hands each to
 * process(), which subclasses override. stop() ends the loop once the current item is done.
 */
package ilab.webshop.admin;

import java.util.Vector;

public class Worker implements Runnable
{
private Thread thread;
Vector queue = new Vector(  );
boolean stopped;
boolean awake;

public void stop(  )
{
  stopped = true;
  wakeUp(  );
}

public void process( Object o )
{
}

// Waits until wakeUp() is called, unless work is queued or the worker is stopped
public synchronized void waitForWork(  )
{
  awake = queue.size(  ) > 0 || stopped;
  while( !awake )
  {
    try
    {
      wait(  );
    }
    catch( InterruptedException e )
    {
    }
  }
}

public void add( Object o )
{
  queue.addElement( o );
  // The thread only waits after finding the queue empty, so it is woken only when the first item
  // arrives; adding three items quickly notifies once.
  if( queue.size(  ) == 1 )
  {
    wakeUp(  );
  }
}

public synchronized void wakeUp(  )
{
  awake = true;
  notify(  );
}

public void start(  )
{
  thread = new Thread( this );
  thread.start(  );
}

/**
 * Each item is removed from the queue before process() runs, and process() runs on this thread,
 * not the caller's.
 */
public void run(  )
{
  while( !stopped )
  {
    if( queue.size(  ) == 0 )
    {
      waitForWork(  );
    }
    if( stopped )
    {
      break;
    }
    Object o = queue.elementAt( 0 );
    queue.removeElementAt( 0 );
    process( o );
  }
}
}
