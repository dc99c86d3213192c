/*
 * Maps the input dialog's result code to a line in the debug window. Code 3 shows "canceled", code
 * 1 shows the confirmed input text read from the message window, and other codes show nothing.
 */
package org.welvelor.xfile.windows;

final class DebugInputMessageResultListener implements WindowResultCallback
{
    final DebugInputMessageClickListener clickListener;
    final MessageWindow messageWindow;
    DebugInputMessageResultListener(DebugInputMessageClickListener clickListener, MessageWindow messageWindow)
    {
        this.clickListener = clickListener;
        this.messageWindow=messageWindow;
    }
    @Override
    public final void onResult(int result)
    {
        if(result == 3)
        {
            clickListener.window.showResult("canceled");
        }
        else if(result == 1)
        {
            clickListener.window.showResult("CONFIRMED. INPUT: " + messageWindow.getInputText());
        }
    }
}
