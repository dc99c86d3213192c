/*
 * Minimizes, with animation, every workspace window that is not already minimized.
 * DesktopTaskBarTask posts this runnable to the UI thread.
 */
package org.welvelor.xfile.layouts;

import java.util.List;

import org.welvelor.xfile.windows.Window;

final class MinimizeAllRunnable implements Runnable
{
    final DesktopTaskBarTask task;
    
    MinimizeAllRunnable(DesktopTaskBarTask task)
    {
        this.task = task;
    }
    
    @Override
    public final void run()
    {
        // The cast assumes desktop.windows holds only Window objects; any other element throws
        // ClassCastException.
        for(Window w : (List<Window>)task.desktop.windows)
        {
            if(!w.minimized)
            {
                w.setMinimizedAnimated(true, null);
            };
        };   
    }    
}
