/*
 * Debug-menu action that throws a NullPointerException from the click handler on every click, so
 * the exception escapes into the view's click dispatch.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class CrashTestClickListener implements View.OnClickListener
{
    final DebugWindow window;
    CrashTestClickListener(DebugWindow window)
    {
       this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        throw new NullPointerException("Error testing :)");
    }
}
