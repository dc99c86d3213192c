/*
 * Runnable posted after a file is picked in the chooser window. It shows the scaled preview bitmap
 * in the chooser's image view, reaching the chooser through the result handler and its click
 * listener.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Bitmap;

final class SetPreviewBitmapRunnable implements Runnable
{
    final ImageChooserResultHandler imageChooserResultHandler;
    final Bitmap bitmap;
    
    SetPreviewBitmapRunnable(ImageChooserResultHandler imageChooserResultHandler, Bitmap bitmap)
    {
        this.imageChooserResultHandler = imageChooserResultHandler;
        this.bitmap = bitmap;
    }
        
    @Override
    public final void run ()
    {
        this.imageChooserResultHandler.clickListener.chooser.imageView.setImageBitmap(this.bitmap);
    }
}
