/*
 * Handles the file chooser's result for an image chooser. A newly picked path is decoded into a
 * small preview, stored as the chooser's value and reported to the chooser's listener.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Bitmap;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.windows.files.FileChooserWindow;
import org.welvelor.xfile.windows.ResultCodeCallback;

final class ImageChooserResultHandler implements ResultCodeCallback
{
    final FileChooserWindow       app;
    final ChooseImageClickListener clickListener;

    ImageChooserResultHandler(ChooseImageClickListener clickListener, FileChooserWindow chooserWindow)
    {
        this.clickListener = clickListener;
        this.app = chooserWindow;
    }

    public final void onResult(int resultCode)
    {
        // Only result code 1 is acted on; any other code leaves the chooser unchanged.
        if (resultCode == 1)
        {
            String absolutePath = this.app.getFirstFile().getPath();

            // Picking the path the chooser already holds does nothing: there is no reload and no
            // listener call.
            if (!absolutePath.equals(this.clickListener.chooser.value))
            {
                // The preview is sized at 100 by 72 density units, so at density 2.0 it is 200 by
                // 144 pixels. Decoding runs on the thread that calls onResult; only the view
                // update is posted.
                Bitmap scaledBitmap = BitmapLoader.loadScaledFile(absolutePath,
                        (int) (100.0F * this.clickListener.workspace.density),
                        (int) (72.0F * this.clickListener.workspace.density));
                Workspace.postToUiThread(new SetPreviewBitmapRunnable(this, scaledBitmap));
                this.clickListener.chooser.fromInput = false;
                this.clickListener.chooser.value = absolutePath;
                Workspace.postToUiThread(new EnableButtonRunnable(this));

                // The listener is called directly rather than posted, and it receives false with
                // the new path.
                if (this.clickListener.chooser.listener != null)
                {
                    this.clickListener.chooser.listener.onSelected(this.clickListener.chooser.fromInput, this.clickListener.chooser.value);
                }
            }
        }
    }
}
