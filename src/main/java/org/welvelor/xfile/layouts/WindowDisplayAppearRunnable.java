/*
 * Sizes a WindowDisplay to the screen with its origin at 0,0, adds it as an overlay on the root
 * layout, and starts the appear animation. It is run on the UI thread.
 */
package org.welvelor.xfile.layouts;

import android.content.res.Configuration;
import android.view.animation.AnimationUtils;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;

final class WindowDisplayAppearRunnable implements Runnable
{
    final WindowDisplay display;
    final Workspace workspace;
    
    WindowDisplayAppearRunnable(WindowDisplay display, Workspace workspace)
    {
        this.display = display;
        this.workspace = workspace;
    }
    
    @Override
    public final void run()
    {
        int w = workspace.screenWidth;
        int h = workspace.screenHeight;
        
        // In landscape the display is 50 density units wider than the screen, otherwise
        // taller; e.g. at density 2.0 that adds 100 px.
        if(workspace.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {            
            w = (int)(workspace.screenWidth + 50 * workspace.density);
        }
        else
        {
            h = (int)(workspace.screenHeight + 50 * workspace.density);
        };
        
        // Origin 0,0 places the display at the root layout's top-left corner, so the extra 50
        // density units reach past the right edge in landscape or past the bottom edge otherwise.
        display.setLayoutParams(new XAbsoluteLayout.LayoutParams(w, h, 0, 0));
        workspace.getRootLayout().addOverlay(display);
        // The animation starts after the view is added, so it plays on the attached overlay.
        display.startAnimation(AnimationUtils.loadAnimation(XFile.getContext(), R.anim.appear));
    }    
}
