/*
 * Clicking the icon's view closes its window through closeAsync.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

final class WindowIconClickListener implements View.OnClickListener
{
    final WindowIcon icon;
    
    WindowIconClickListener(WindowIcon icon)
    {
        this.icon = icon;
    }
    
    @Override
    public final void onClick(View v) 
    {
        icon.window.closeAsync();
    }   
}
