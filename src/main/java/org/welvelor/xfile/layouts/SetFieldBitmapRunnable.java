/*
 * Runnable used by the resource branch of the field click listener. When run, it shows the bitmap
 * loaded for the typed resource id in the chooser's preview, reaching the chooser through the
 * listener.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Bitmap;

final class SetFieldBitmapRunnable implements Runnable
{
    final ImageFieldClickListener imageFieldClickListener;
    final Bitmap bitmap;
    
    SetFieldBitmapRunnable(ImageFieldClickListener imageFieldClickListener, Bitmap bitmap)
    {
        this.imageFieldClickListener = imageFieldClickListener;
        this.bitmap = bitmap;
    }
    
    @Override
    public final void run ()
    {
        this.imageFieldClickListener.app.imageView.setImageBitmap(this.bitmap);
    }
}
