/*
 * Brings the icon's window back: restores it with animation if it is minimized, then activates it
 * and marks it active on the workspace task bar.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.Workspace;

final class WindowIconRestoreRunnable implements Runnable
{
    final WindowIcon icon;
    
    WindowIconRestoreRunnable(WindowIcon icon)
    {
        this.icon = icon;
    }
    
    @Override
    public final void run()
    {
        // Only a minimized window is restored; a window that is already showing is just activated.
        if(icon.window.minimized)
        {
            icon.window.setMinimizedAnimated(false, null);
        };

        icon.window.activate();
        Workspace.getOrCreate().taskBar.setActive(icon.window.windowId);
    }  
}
