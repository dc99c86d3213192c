/*
 * Adds a view to an XLayout when run, so the addition can be posted to the UI thread instead of
 * calling addView directly.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

final class XLayoutAddViewRunnable implements Runnable
{
    final XLayout parent;
    final View view;
    
    XLayoutAddViewRunnable(XLayout parent, View view)
    {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void run() 
    {
        parent.addView(view);
    }
}
