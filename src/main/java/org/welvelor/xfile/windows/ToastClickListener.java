/*
 * Debug-menu action that shows a test toast with a fixed title and message through XToaster,
 * passing 3000 as the third argument.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.layouts.XToaster;

final class ToastClickListener implements View.OnClickListener
{
    final DebugWindow window;
    ToastClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        XToaster.showToast("Test title", "This is test XToast message by XFile.", 3000);
    }
}
