/*
 * Describes one asynchronous bitmap load: a source, plus an optional callback, target view and
 * error image. The setters return this for chaining. execute queues a BitmapLoadTask on one static
 * worker that all requests share.
 */
package org.welvelor.xfile.imagecache;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

import org.welvelor.xfile.R;

public final class BitmapRequest {

    private Runnable loadTask;

    BitmapSource source;
    BitmapCallback callback;

    /**
     * Weak, so a pending load does not keep the view from being collected.
     */
    WeakReference viewRef;
    int errorResId;

    private static WorkerThread worker;

    BitmapRequest(BitmapSource source) {
        this.source = source;
    }

    public final BitmapRequest setCallback(BitmapCallback callback) {
        this.callback = callback;
        return this;
    }

    public final BitmapRequest setView(ImageView image) {
        this.viewRef = new WeakReference(image);
        return this;
    }

    public final BitmapRequest setErrorImage() {
        this.errorResId = R.drawable.error;
        return this;
    }

    /**
     * Configure the request before calling this. The task reads the fields later on the worker
     * thread.
     */
    public final BitmapRequest execute() {
        loadTask = new BitmapLoadTask(this);

        // The shared worker is created on the first execute and then reused by every later
        // request.
        if (worker == null)
            worker = new WorkerThread("AsyncBitmapLoader");

        worker.post(loadTask);
        return this;
    }

}
