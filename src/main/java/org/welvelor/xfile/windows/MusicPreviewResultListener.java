package org.welvelor.xfile.windows;

import org.welvelor.xfile.windows.files.FileChooserWindow;
import org.welvelor.xfile.windows.preview.MusicWindow;

final class MusicPreviewResultListener implements WindowResultCallback
{
    final MusicFileChooserClickListener clickListener;
    final FileChooserWindow chooserWindow;
    MusicPreviewResultListener(MusicFileChooserClickListener clickListener, FileChooserWindow chooserWindow)
    {
        this.clickListener = clickListener;
        this.chooserWindow=chooserWindow;
    }
    @Override
    public final void onResult(int result)
    {
        // Checks the chooser's own result code, not the callback argument; only 1 opens the
        // preview.
        if (chooserWindow.getResultCode() == 1)
        {
            final MusicWindow musicWindow = new MusicWindow(clickListener.window.getContext(), chooserWindow.getSelectedFile());
            // Opened through the debug window with a null callback, so its result is ignored.
            clickListener.window.openWindowWithCallback(musicWindow, null);
            DebugWindow.showResult(clickListener.window, "DISPLAYED MUSIC PREVIEW");
        }
        else
        {
            DebugWindow.showResult(clickListener.window, "canceled");
        }
    }
}
