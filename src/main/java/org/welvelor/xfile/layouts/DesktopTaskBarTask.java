/*
 * Drag-and-drop task for the desktop icon. When the drag handler's delay elapses, execute posts a
 * runnable that minimizes every open workspace window.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.Workspace;

final class DesktopTaskBarTask extends TaskBarTask
{
    final DesktopTaskBarIcon icon;
    final Workspace desktop;
    
    DesktopTaskBarTask(DesktopTaskBarIcon icon, TaskBar taskBar, Workspace desktop)
    {
        super(taskBar);

        this.icon = icon;
        this.desktop = desktop;
    }

    @Override
    public final void execute()
    {
        // The drag handler calls execute on its own background thread, so the window changes are
        // posted to the UI thread rather than made here.
        Workspace.postToUiThread(new MinimizeAllRunnable(this));
    }    
}
