/*
 * On click, opens a file chooser window of type FILE from the given window, with a filter that
 * admits directories and images. The result handler gets this listener so it can reach the chooser
 * and the workspace density once a file is picked.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.windows.Window;
import org.welvelor.xfile.windows.files.FileChooserType;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class ChooseImageClickListener implements View.OnClickListener
{
    final Window app;
    final Workspace   workspace;
    final ImageChooser chooser;
    
    ChooseImageClickListener(ImageChooser chooser, Window window, Workspace workspace)
    {
        this.chooser = chooser;
        this.app = window;
        this.workspace = workspace;
    }
    
    @Override
    public final void onClick (View view)
    {
        FileChooserWindow chooserWindow = new FileChooserWindow(XFile.getInstance());
        chooserWindow.setType(FileChooserType.FILE);
        chooserWindow.setFileFilter(new ImageFileFilter(this));
        // The handler also gets the chooser window, because it reads the picked file back from
        // that window when the result arrives.
        this.app.openWindowWithCallback(chooserWindow, new ImageChooserResultHandler(this, chooserWindow));
    }
}
