/*
 * On a long press of the desktop task-bar icon, starts a new DesktopIconEjectThread for each
 * press. It returns true, which consumes the event.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

final class DesktopIconLongClickListener implements View.OnLongClickListener
{
    final DesktopTaskBarIcon icon;
    
    DesktopIconLongClickListener(DesktopTaskBarIcon icon)
    {
        this.icon = icon;
    }     

    @Override
    public final boolean onLongClick(View v) 
    {
        new DesktopIconEjectThread(this).start();
        
        return true;
    }    
}
