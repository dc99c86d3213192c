/*
 * Shows the names chosen in the multi-file chooser as a brace-wrapped, comma-separated list in the
 * debug window. When the chooser did not end with code 1, it shows "canceled" instead.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class FileChooserResultListener implements WindowResultCallback
{
    final DebugInputResultListener resultListener;
    final FileChooserWindow chooserWindow;
    FileChooserResultListener(DebugInputResultListener resultListener, FileChooserWindow chooserWindow)
    {
        this.resultListener = resultListener;
        this.chooserWindow=chooserWindow;
    }
    @Override
    public final void onResult(int result)
    {
        // The branch follows the chooser's own result code.
        if (chooserWindow.getResultCode() == 1)
        {
            Data[] dataSet = chooserWindow.getSelectedFiles();
            String output = "{";
            for (int i = 0; i < dataSet.length; i++)
            {
                output = output + dataSet[i].getName();
                // Separators go only between names: files a and b give "{a, b}", and an empty
                // selection gives "{}".
                if (i + 1 < dataSet.length)
                {
                    output = output + ", ";
                }
            }
            output = output + "}";
            resultListener.clickListener.window.showResult(output);
        }
        else
        {
            resultListener.clickListener.window.showResult("canceled");
        }
    }
}
