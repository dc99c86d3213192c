/*
 * One background thread holds at most one pending TaskBarTask and runs it once it has waited more
 * than 800 ms. schedule replaces any pending task and restarts the timer, while cancel drops the
 * pending task only if it is the same object. Both share this object's monitor with the loop. The
 * loop waits while idle, polls every 50 ms while a task is pending, and runs the task on this
 * thread, not on the UI thread.
 */
package org.welvelor.xfile.layouts;

/**
 * Implements the delayed execution mechanism for drag&drop's
 */

final class TaskBarDragDropThread extends Thread
{
    final TaskBar taskBar;
    private boolean running;
    private TaskBarTask pendingTask;
    private long scheduledTime;
    
    public TaskBarDragDropThread(TaskBar taskBar)
    {
        super("TaskBarDrangNDropThread");
        
        running = true;
        
        this.taskBar = taskBar;
        
        // The thread starts itself in the constructor, so each instance is already running when
        // construction returns.
        start();
    }

    @Override
    public final void run()
    {
        try
        {
            // Interrupting the thread ends the loop through the catch below, because both wait and
            // sleep throw InterruptedException.
            while(running)
            {
                if(pendingTask == null)
                {
                    synchronized(this)
                    {
                        // Checked again under the lock, because schedule may have set a task after
                        // the unlocked check; waiting at that point would miss its notify.
                        if(pendingTask == null)
                        {
                            wait();
                        };
                    };
            
                    continue;
                };
        
                Thread.sleep(50);
                
                synchronized(this)
                {
                    if(pendingTask != null)
                    {
                        // Elapsed nanoseconds divided by 1,000,000 gives milliseconds. For
                        // example, a task scheduled 850 ms ago gives 850, which passes the 800 ms
                        // threshold.
                        long time = (System.nanoTime() - scheduledTime) / 1000000;

                        if(time > 800)
                        {
                            // The task runs while this thread holds the lock, so schedule and
                            // cancel block until it finishes.
                            pendingTask.execute();
                            pendingTask = null;
                        };
                    };
                };
            };
        }
        catch(InterruptedException err)
        {
            // OK
        };
    }
    
    public final void schedule(TaskBarTask task)
    {
        if(task == null)
        {
            return;
        }
        else
        {
            synchronized(this)
            {
                this.pendingTask = task;
                // Scheduling again, even with the same task, restarts the 800 ms delay.
                this.scheduledTime = System.nanoTime();

                notify();
            };
        };
    }

    public final void cancel(TaskBarTask task)
    {
        synchronized(this)
        {
            // Tasks are compared by identity, so cancelling a task that is no longer pending
            // leaves a newer pending task in place.
            if(task == pendingTask)
            {
                pendingTask = null;
            };
        };
    }    
}
