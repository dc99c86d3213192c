/*
 * On a click of the desktop task-bar icon, minimizes with animation every workspace window that is
 * not already minimized, then clears the task bar's active entry.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

import java.util.List;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.windows.Window;

final class ShowDesktopClickListener implements View.OnClickListener
{
    final DesktopTaskBarIcon icon;
    final Workspace desktop;
    final TaskBar taskBar;
    
    ShowDesktopClickListener(DesktopTaskBarIcon icon, Workspace desktop, TaskBar taskBar)
    {
        this.icon = icon;
        this.desktop = desktop;
        this.taskBar = taskBar;
    }    
    
    @Override
    public final void onClick(View v) 
    {
        for(Window w : (List<Window>)desktop.windows)
        {
            if(!w.minimized)
            {
                w.setMinimizedAnimated(true, null);
            };
        };

        // Unlike the drag-triggered MinimizeAllRunnable, a click also clears the active task-bar
        // entry; -1 means no window is active.
        taskBar.setActive(-1);
    }
}
