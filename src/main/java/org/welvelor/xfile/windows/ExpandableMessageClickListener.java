/*
 * Opens an EXPANDABLE_INFO message window and echoes the closing result through
 * ExpandableMessageResultListener. The window's extra text is set before it opens.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class ExpandableMessageClickListener implements View.OnClickListener
{
    final DebugWindow window;
    ExpandableMessageClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        MessageWindow messageWindow = new MessageWindow(window.getContext(), "#MessageTitle", "#MessageContent", MessageType.EXPANDABLE_INFO);
        // The embedded newline makes the expanded section hold at least two lines of text.
        messageWindow.setExpandedText("#MoreText\nMultiple lines to test if it expands correctly. Blah blah blah. Lorem ipsum dolor sit amet...");
        window.openWindowWithCallback(messageWindow, new ExpandableMessageResultListener(this));
    }
}
