/*
 * When the single-file chooser ends with code 1, opens a centered hex view of its first selected
 * file and notes this in the debug window. Otherwise it reports "Canceled".
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.windows.files.FileChooserWindow;
import org.welvelor.xfile.windows.preview.HexWindow;

final class HexPreviewResultListener implements WindowResultCallback
{
    final DebugFileChooserClickListener clickListener;
    final FileChooserWindow chooserWindow;
    HexPreviewResultListener(DebugFileChooserClickListener clickListener, FileChooserWindow chooserWindow)
    {
        this.clickListener = clickListener;
        this.chooserWindow=chooserWindow;
    }
    @Override
    public final void onResult(int result)
    {
        if (chooserWindow.getResultCode() == 1)
        {
            final HexWindow hexWindow = new HexWindow(clickListener.window.getContext(), chooserWindow.getFirstFile());
            // The hex window is shown directly with showCentered, not through
            // openWindowWithCallback, so no result callback follows it.
            hexWindow.showCentered();
            clickListener.window.showResult("DISPLAYED HEX PREVIEW");
        }
        else
        {
            clickListener.window.showResult("Canceled");
        }
    }
}
