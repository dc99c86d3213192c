/*
 * Opens a single-file chooser that accepts every entry, then hands the chooser to
 * HexPreviewResultListener so the picked file is shown in a hex viewer.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.layouts.ChooserCallback;
import org.welvelor.xfile.windows.files.FileChooserType;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class DebugFileChooserClickListener implements View.OnClickListener
{
    final DebugWindow window;
    DebugFileChooserClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        final FileChooserWindow fileChooserWindow = new FileChooserWindow(window.getContext());
        fileChooserWindow.setType(FileChooserType.SINGLE_FILE);
        fileChooserWindow.setFileFilter(ChooserCallback.ACCEPT_ALL);
        // The result listener keeps the chooser itself because it reads the selection and the
        // result code from the chooser, not from the callback argument.
        WindowResultCallback fileChooserResultListener = new HexPreviewResultListener(this, fileChooserWindow);
        window.openWindowWithCallback(fileChooserWindow, fileChooserResultListener);
    }
}
