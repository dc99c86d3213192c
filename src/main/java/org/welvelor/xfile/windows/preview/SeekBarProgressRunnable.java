/*
 * Holds one playback position, already in whole seconds from the ticker, and writes it to the
 * window's seek bar when the posted runnable runs.
 */
package org.welvelor.xfile.windows.preview;

final class SeekBarProgressRunnable implements Runnable {
    final PlaybackTicker ticker;
    final int progress;

    SeekBarProgressRunnable(PlaybackTicker ticker, int progress) {
        this.ticker = ticker;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.ticker.window.seekBar.setProgress(this.progress);
    }
}
