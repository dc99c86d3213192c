/*
 * Removes one view from an XLayout when run, so the removal can be posted to the UI thread.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

final class XLayoutRemoveViewSecondRunnable implements Runnable
{
    final XLayout parent;
    final View view;
    XLayoutRemoveViewSecondRunnable(XLayout parent, View view)
    {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void run() 
    {
        parent.removeView(view);
    }   
}
