/*
 * Opens an INFO message window with placeholder title and content, and lets
 * DebugMessageResultListener echo the closing result into the debug window's result area.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class DebugMessageClickListener implements View.OnClickListener
{
    final DebugWindow window;
    DebugMessageClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        MessageWindow messageWindow = new MessageWindow(window.getContext(), "#MessageTitle", "#MessageContent", MessageType.INFO);
        window.openWindowWithCallback(messageWindow, new DebugMessageResultListener(this));
    }
}
