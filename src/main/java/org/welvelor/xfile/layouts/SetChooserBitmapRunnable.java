/*
 * Runnable that sets a bitmap as an image chooser's preview when run, so the change can be posted
 * to the UI thread.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Bitmap;

final class SetChooserBitmapRunnable implements Runnable
{
    final ImageChooser leftArrow;
    final Bitmap bitmap;
    
    SetChooserBitmapRunnable(ImageChooser app, Bitmap bitmap)
    {
        this.leftArrow = app;
        this.bitmap = bitmap;
    }
    
    @Override
    public final void run ()
    {
        this.leftArrow.imageView.setImageBitmap(this.bitmap);
    }
}
