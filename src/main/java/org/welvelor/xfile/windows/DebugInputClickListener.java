/*
 * Asks for an extension through an input message window. DebugInputResultListener then stores the
 * answer on the debug window and opens a multi-file chooser filtered by it.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class DebugInputClickListener implements View.OnClickListener
{
    final DebugWindow window;
    DebugInputClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        final MessageWindow messageWindow = new MessageWindow(window.getContext(), "FileChooser Filter", "Type an extension to filter by.", MessageType.INPUT);
        window.openWindowWithCallback(messageWindow, new DebugInputResultListener(this, messageWindow));
    }
}
