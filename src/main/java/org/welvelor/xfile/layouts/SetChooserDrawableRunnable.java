/*
 * Runnable that sets a drawable, rather than a bitmap, as an image chooser's preview image when
 * run, so the change can be posted to the UI thread.
 */
package org.welvelor.xfile.layouts;

import android.graphics.drawable.Drawable;

final class SetChooserDrawableRunnable implements Runnable
{
    final ImageChooser leftArrow;
    final Drawable drawable;
    
    SetChooserDrawableRunnable(ImageChooser app, Drawable drawable)
    {
        this.leftArrow = app;
        this.drawable = drawable;
    }
    
    @Override
    public final void run ()
    {
        this.leftArrow.imageView.setImageDrawable(this.drawable);
    }
}
