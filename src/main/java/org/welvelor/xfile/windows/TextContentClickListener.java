/*
 * Asks for text in an input message window. TextContentResultListener then shows the entered text,
 * or built-in default text, in a text preview window.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class TextContentClickListener implements View.OnClickListener
{
    final DebugWindow window;
    TextContentClickListener(DebugWindow window)
    {
       this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        final MessageWindow messageWindow = new MessageWindow(window.getContext(), "TextWindow", "Enter some content to display.", MessageType.INPUT);
        window.openWindowWithCallback(messageWindow, new TextContentResultListener(this, messageWindow));
    }
}
