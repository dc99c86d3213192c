/*
 * Runnable that puts a scaled bitmap into an image chooser's preview image view; unlike the
 * enabling variant, it leaves the button's state as it is.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Bitmap;

final class ApplyChooserBitmapRunnable implements Runnable
{
    final ImageChooser leftArrow;
    final Bitmap scaledBitmap;
    
    ApplyChooserBitmapRunnable(ImageChooser app, Bitmap scaledBitmap)
    {
        this.leftArrow = app;
        this.scaledBitmap = scaledBitmap;
    }
    
    @Override
    public final void run ()
    {
        this.leftArrow.imageView.setImageBitmap(this.scaledBitmap);
    }
}
