/*
 * Asks for a URL in an input message window and lets WebUrlResultListener open the entered
 * address, or a default one, in a web preview window.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class WebUrlClickListener implements View.OnClickListener
{
    final DebugWindow window;
    WebUrlClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        final MessageWindow messageWindow = new MessageWindow(window.getContext(), "WebWindow", "Enter the URL address to display.", MessageType.INPUT);
        window.openWindowWithCallback(messageWindow, new WebUrlResultListener(this, messageWindow));
    }
}
