/*
 * Opens a YES_NO message window with a placeholder title and question, and lets
 * YesNoResultListener print the chosen answer in the debug window.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class YesNoClickListener implements View.OnClickListener
{
    final DebugWindow window;
    YesNoClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        MessageWindow messageWindow = new MessageWindow(window.getContext(), "#MessageTitle", "#MessageQuestion", MessageType.YES_NO);
        window.openWindowWithCallback(messageWindow, new YesNoResultListener(this));
    }
}
