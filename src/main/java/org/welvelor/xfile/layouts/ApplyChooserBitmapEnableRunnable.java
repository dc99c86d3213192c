/*
 * Runnable that shows a bitmap in an image chooser's preview and then enables the chooser's button
 * again, so both view changes happen together when posted.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Bitmap;

final class ApplyChooserBitmapEnableRunnable implements Runnable
{
    final ImageChooser leftArrow;
    final Bitmap bitmap;
    
    ApplyChooserBitmapEnableRunnable(ImageChooser app, Bitmap bitmap)
    {
        this.leftArrow = app;
        this.bitmap = bitmap;
    }
    
    
    @Override
    public final void run ()
    {

        this.leftArrow.imageView.setImageBitmap(this.bitmap);
        this.leftArrow.button.setEnabled(true);
    }
}
