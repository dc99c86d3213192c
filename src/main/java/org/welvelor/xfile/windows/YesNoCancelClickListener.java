/*
 * Opens a YES_NO_CANCEL message window with placeholder text and lets YesNoCancelResultListener
 * print which of the three answers closed it.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class YesNoCancelClickListener implements View.OnClickListener
{
    final DebugWindow window;
    YesNoCancelClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        MessageWindow messageWindow = new MessageWindow(window.getContext(), "#MessageTitle", "#MessageQuestion", MessageType.YES_NO_CANCEL);
        window.openWindowWithCallback(messageWindow, new YesNoCancelResultListener(this));
    }
}
