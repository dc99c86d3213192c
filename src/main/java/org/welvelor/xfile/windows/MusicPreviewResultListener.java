/*
 * After the audio chooser closes with code 1, opens its first selected file in a music window and
 * notes this in the debug window. Any other code reports "canceled".
 */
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
        if (chooserWindow.getResultCode() == 1)
        {
            final MusicWindow musicWindow = new MusicWindow(clickListener.window.getContext(), chooserWindow.getFirstFile());
            // Unlike the hex preview, the music window goes through openWindowWithCallback, here
            // with a null callback because no result is read back.
            clickListener.window.openWindowWithCallback(musicWindow, null);
            clickListener.window.showResult("DISPLAYED MUSIC PREVIEW");
        }
        else
        {
            clickListener.window.showResult("canceled");
        }
    }
}
