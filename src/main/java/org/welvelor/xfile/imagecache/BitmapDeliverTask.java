/*
 * Runs on the UI thread after a load finishes, because BitmapLoadTask posts it there. It shows the
 * bitmap in the requested view, or the error resource when the load returned null. Then it hands
 * the same, possibly null, bitmap to the callback.
 */
package org.welvelor.xfile.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapDeliverTask implements Runnable {

    final BitmapLoadTask loadTask;
    final Bitmap bitmap;

    BitmapDeliverTask(BitmapLoadTask loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
	public final void run() {

        // viewRef stays null when setView was never called. The weak reference yields null once
        // the view has been collected.
        if (loadTask.request.viewRef != null) {
            ImageView image = (ImageView) loadTask.request.viewRef.get();
            if (image != null) {

                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                } else {
                    // errorResId keeps its int default of 0 unless setErrorImage was called.
                    image.setImageResource(loadTask.request.errorResId);
                }
            }
        }

        if (loadTask.request.callback != null) {
            loadTask.request.callback.onBitmapReady(bitmap);
        }

    }

}
