/*
 * A null bitmap sets the icon view to GONE, so it takes no space. A non-null bitmap makes the view
 * visible and displays the bitmap.
 */
package org.welvelor.xfile.windows;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Sets the message window's image.
 */
final class SetImageRunnable implements Runnable {

    final MessageWindow window;
    final Bitmap bitmap;

    SetImageRunnable(MessageWindow window, Bitmap bitmap) {
        this.window = window;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (bitmap == null) {
            window.iconView.setVisibility(View.GONE);
        } else {
            window.iconView.setVisibility(View.VISIBLE);
            window.iconView.setImageBitmap(bitmap);
        }
    }
}
