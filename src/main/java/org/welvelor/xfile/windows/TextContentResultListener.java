/*
 * Opens a text preview after the input dialog closes. Result 1 stores the typed text in the debug
 * window's currentTitle and displays it; any other result displays fixed default text.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.windows.preview.TextWindow;

final class TextContentResultListener implements WindowResultCallback
{
    final TextContentClickListener clickListener;
    final MessageWindow messageWindow;
    TextContentResultListener(TextContentClickListener clickListener, MessageWindow messageWindow)
    {
        this.clickListener = clickListener;
        this.messageWindow=messageWindow;
    }
    @Override
    public final void onResult(int result)
    {
        if (result == 1)
        {
            clickListener.window.currentTitle = messageWindow.getInputText();
            TextWindow textWindow = new TextWindow(clickListener.window.getContext(), clickListener.window.currentTitle);
            clickListener.window.openWindowWithCallback(textWindow, null);
        }
        else
        {
            // Cancelling still opens a preview, so every close of the input dialog ends in a text
            // window.
            TextWindow textWindow = new TextWindow(clickListener.window.getContext(), "This is default debug text for testing this window.");
            clickListener.window.openWindowWithCallback(textWindow, null);
        }
    }
}
