/*
 * Second step of the extension-filter test. On result 1 it stores the typed extension in the debug
 * window's currentTitle and opens a multiple-file chooser filtered by it; any other result reports
 * a cancellation.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.windows.files.FileChooserType;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class DebugInputResultListener implements WindowResultCallback
{
    final DebugInputClickListener clickListener;
    final MessageWindow messageWindow;
    DebugInputResultListener(DebugInputClickListener clickListener, MessageWindow messageWindow)
    {
        this.clickListener = clickListener;
        this.messageWindow=messageWindow;
    }
    @Override
    public final void onResult(int result)
    {
        if (result == 1)
        {
            // ExtensionFilter reads currentTitle on each accept call instead of keeping a copy, so
            // this field has to be set before the chooser lists any files.
            clickListener.window.currentTitle = messageWindow.getInputText();
            FileChooserWindow fileChooserWindow = new FileChooserWindow(clickListener.window.getContext());
            fileChooserWindow.setType(FileChooserType.MULTIPLE_FILES);

            ExtensionFilter extensionFilter = new ExtensionFilter(this);
            fileChooserWindow.setFileFilter(extensionFilter);

            // FileChooserResultListener later prints the chosen names, for example "{a.mp3,
            // b.mp3}".
            FileChooserResultListener fileChooserResultListener = new FileChooserResultListener(this, fileChooserWindow);
            clickListener.window.openWindowWithCallback(fileChooserWindow, fileChooserResultListener);
        }
        else
        {
            clickListener.window.showResult("canceled BEFORE RUN");
        }
    }
}
