/*
 * Client for a media scanner connection that wakes a waiting thread once the scanner connects.
 * Scan completions are ignored.
 */
package org.welvelor.xfile.filemanagement;

import android.media.MediaScannerConnection;
import android.net.Uri;

import org.welvelor.xfile.imagecache.BooleanFlag;

final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    final DataTask manager;
    final BooleanFlag waiter;

    MediaScanListener(DataTask task, BooleanFlag booleanFlag) {
        this.manager = task;
        this.waiter = booleanFlag;
    }

    public final void onScanCompleted(String str, Uri uri) {
    }

    public final void onMediaScannerConnected() {
        // The flag is cleared and notify is called under the flag's own lock, so a thread waiting
        // on it wakes and sees the cleared state.
        synchronized (this.waiter) {
            this.waiter.clearFlag();
            this.waiter.notify();
        }
    }
}
