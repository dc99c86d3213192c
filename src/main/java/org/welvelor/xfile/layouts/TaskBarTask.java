/*
 * Base class for actions that the task bar's drag handler runs after a delay. schedule and cancel
 * pass this task to that handler.
 */
package org.welvelor.xfile.layouts;

/**
 * Wrapping drag&drop task
 */

public abstract class TaskBarTask
{
    final TaskBar taskBar;
    
    public TaskBarTask(TaskBar taskBar)
    {
        this.taskBar = taskBar;
    }
    
    public abstract void execute();
    
    public final void schedule()
    {
        taskBar.getDragHandler().schedule(this);
    }
    
    public final void cancel()
    {
        taskBar.getDragHandler().cancel(this);
    }
    
    /**
     * Does exactly what cancel does.
     */
    public final void cancelPending()
    {
        taskBar.getDragHandler().cancel(this);
    }
}
