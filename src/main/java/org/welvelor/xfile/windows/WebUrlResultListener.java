/*
 * On result 1, stores the typed URL in the debug window's currentTitle, opens it in a web window
 * and reports the address. Other results open nothing and print nothing.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.windows.preview.WebWindow;

final class WebUrlResultListener implements WindowResultCallback
{
    final WebUrlClickListener clickListener;
    final MessageWindow messageWindow;
    WebUrlResultListener(WebUrlClickListener clickListener, MessageWindow messageWindow)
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
            // A null or empty entry falls back to a fixed default address instead of handing
            // WebWindow an empty URL.
            if(!(clickListener.window.currentTitle == null || clickListener.window.currentTitle.equals("")))
            {
                // Input such as "example.org" is passed exactly as typed; no scheme is added
                // before WebWindow receives it.
                WebWindow webWindow = new WebWindow(clickListener.window.getContext(), clickListener.window.currentTitle);
                clickListener.window.openWindowWithCallback(webWindow, null);
                clickListener.window.showResult("ENTERED " + clickListener.window.currentTitle);
            }
            else
            {
                String def = "http://google.com/";
                WebWindow webWindow = new WebWindow(clickListener.window.getContext(), def);
                clickListener.window.openWindowWithCallback(webWindow, null);
                clickListener.window.showResult("ENTERED DEFAULT: " + def);
            }
        }
    }
}
