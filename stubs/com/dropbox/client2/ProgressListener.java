package com.dropbox.client2;

/**
 * Stand-in for the Dropbox SDK's transfer progress callback: told the bytes sent so far and the
 * total; the last call has bytes equal to total.
 */
public abstract class ProgressListener {
    public abstract void onProgress(long bytes, long total);
}
