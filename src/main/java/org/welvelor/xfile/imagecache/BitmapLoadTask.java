/*
 * Runs on the request's worker thread: it loads the bitmap from the source, then posts a
 * BitmapDeliverTask to the UI thread so the view is touched only there.
 */
package org.welvelor.xfile.imagecache;

import android.graphics.Bitmap;

import org.welvelor.xfile.Workspace;

final class BitmapLoadTask implements Runnable {

    final BitmapRequest request;

    BitmapLoadTask(BitmapRequest request) {
        this.request = request;
    }

    @Override
	public final void run() {
        Bitmap bitmap = request.source.load();
        Workspace.postToUiThread(new BitmapDeliverTask(this, bitmap));
    }


}
