/*
 * Opens a single-file chooser filtered by AudioExtensionFilter and passes the chooser to
 * MusicPreviewResultListener, which opens the chosen file in a music window when the chooser
 * confirms.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.windows.files.FileChooserType;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class MusicFileChooserClickListener implements View.OnClickListener
{
    final DebugWindow window;
    MusicFileChooserClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View v)
    {
        final FileChooserWindow fileChooserWindow = new FileChooserWindow(window.getContext());
        fileChooserWindow.setType(FileChooserType.SINGLE_FILE);
        fileChooserWindow.setFileFilter(new AudioExtensionFilter(this));
        // The result listener captures the chooser because the selection and the result code are
        // read from it after it closes.
        final WindowResultCallback fileChooserResultListener = new MusicPreviewResultListener(this, fileChooserWindow);
        window.openWindowWithCallback(fileChooserWindow, fileChooserResultListener);
    }
}
