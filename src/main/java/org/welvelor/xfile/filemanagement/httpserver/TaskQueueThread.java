/*
 * Low-priority worker that runs submitted Runnables one at a time, in submission order, until
 * running is cleared. After each task it sets and notifies the HttpService lock.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class TaskQueueThread extends Thread
{
    final HttpService service;
    boolean running;
    private List tasks;
    
    public TaskQueueThread(HttpService service){
	this.service = service;
	this.setPriority(Thread.MIN_PRIORITY);
	this.setName("HttpServiceThread");
	this.running = true;
	this.tasks = Collections.synchronizedList(new ArrayList());
    }
    
    @Override
    public final void run()
    {
	while (running)
	{
	    if (this.tasks.size() > 0)
		synchronized (this.tasks)
		{
		    ((Runnable) this.tasks.get(0)).run();
		    // The task runs while the list lock is held and is removed only after it finishes, so
		    // submit blocks until the current task is done.
		    this.tasks.remove(0);
		    synchronized (HttpService.lock)
		    {
			HttpService.lock.setFlag();
			HttpService.lock.notifyAll();
		    }
		}
	    else
	    {
		// The flag is cleared when the queue is idle; if something sets it before the check below,
		// the thread skips waiting and loops again.
		HttpService.lock.clearFlag();

		try
		{
		    synchronized (this.tasks)
		    {
			// Rechecking for an empty list inside the lock ensures that a task added by submit
			// after the size check is not missed.
			if (!HttpService.lock.isFlagSet() && this.tasks.isEmpty())
			    this.tasks.wait();
		    }
		}
		catch (InterruptedException e)
		{
		}
	    }
	}
    }
    
    public final void submit(Runnable task)
    {
            synchronized (tasks)
            {
        	tasks.add(task);
        	// A single notify is enough to wake this thread if it is waiting on the list.
        	tasks.notify();
            }
    }
}
