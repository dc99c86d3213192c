/*
 * Debug-menu action that calls the static XApp.reset on each click.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.XApp;

final class ResetAppClickListener implements View.OnClickListener
{
    final DebugWindow window;
    ResetAppClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View v)
    {
        XApp.reset();
    }
}
