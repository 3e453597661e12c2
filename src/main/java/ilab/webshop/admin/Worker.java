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

// Suspends the worker thread until wakeUp() resumes it
public void waitForWork(  )
{
  awake = false;
  do
  {
    thread.suspend(  );
  }
  while( !awake );
}

public void add( Object o )
{
  queue.addElement( o );
  if( queue.size(  ) == 1 )
  {
    wakeUp(  );
  }
}

public void wakeUp(  )
{
  awake = true;
  thread.resume(  );
}

public void start(  )
{
  thread = new Thread( this );
  thread.start(  );
}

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
