/*
 * Opens an input message window with placeholder title and prompt. DebugInputMessageResultListener
 * then reports the typed text, or a cancellation, in the debug window's result area.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class DebugInputMessageClickListener implements View.OnClickListener
{
    final DebugWindow window;
    DebugInputMessageClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        final MessageWindow messageWindow = new MessageWindow(window.getContext(), "#MessageTitle", "#InputPrompt", MessageType.INPUT);
        window.openWindowWithCallback(messageWindow, new DebugInputMessageResultListener(this, messageWindow));
    }
}
