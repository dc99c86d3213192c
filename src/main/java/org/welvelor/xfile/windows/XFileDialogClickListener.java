/*
 * Debug-menu action that shows a fixed test dialog through XFileDialogMessage.showMessage, using
 * the debug window's context and attaching no result handling.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.XFileDialogMessage;

final class XFileDialogClickListener implements View.OnClickListener
{
    final DebugWindow window;
    XFileDialogClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        XFileDialogMessage.showMessage(window.getContext(), "XFile test dialog", "This is XFile test dialog used for debugging. Lorem ipsum dolor sit amet. Now you can press OK button below.");
    }
}
