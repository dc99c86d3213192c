/*
 * When an icon's animation ends and visible is set, picks another window to activate. It walks the
 * workspace window list backwards from the icon's window, wrapping around, activates the first
 * window that is not minimized, and marks it active on the task bar. If no such window exists, the
 * task bar's active entry is cleared.
 */
package org.welvelor.xfile.layouts;

import android.view.animation.Animation;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.windows.Window;

final class WindowIconAnimationListener implements Animation.AnimationListener
{
    final WindowIcon icon;
    final boolean visible;
    final Workspace ws;
    
    WindowIconAnimationListener(WindowIcon icon, boolean visible, Workspace ws)
    {
        this.icon = icon;
        this.visible = visible;
        this.ws = ws;
    }
    
    @Override
    public final void onAnimationStart(Animation animation) 
    {
        
    }

    @Override
    public final void onAnimationEnd(Animation animation) 
    {
        if(visible)
        {       
            // activating other window 
            
            int idx = ws.windows.indexOf(icon.window);

            // If the icon's window is no longer in the list, the search starts from the end, as if
            // the window sat just after the last one.
            if(idx < 0)
            {
                idx = ws.windows.size();
            };

            int oidx = idx;
            boolean found = false;
            
            while(!found)
            {
                --idx;

                // Wrapping sets idx to size, one past the end, which the size check below skips;
                // the next step down reaches the last window.
                if(idx == -1)
                {
                    idx = ws.windows.size();
                };

                // Returning to the starting index ends the search, so the icon's own window is
                // never chosen. For example, with 3 windows and the icon's window at 1, the visits
                // are 0, then 3 (skipped), then 2, then 1, which stops.
                if(idx == oidx)
                {
                    break;
                };

                if(idx < ws.windows.size())
                {
                    Window w = (Window)ws.windows.get(idx);

                    // Null entries are skipped.
                    if(w != null)
                    {
                        if(!w.minimized)
                        {
                            w.activate();
                            ws.taskBar.setActive(w.windowId);
                            found = true;

                            break;
                        };
                    };
                };
            };

            if(!found)
            {
                ws.taskBar.setActive(-1);
            };
        };
    }

    @Override
    public final void onAnimationRepeat(Animation animation) 
    {
        
    }    
}
