package org.welvelor.xfile.windows.preview;

final class ProgressUpdater2 implements Runnable {
    final PlaybackTicker ticker;
    final int progress;

    ProgressUpdater2(PlaybackTicker ticker, int progress) {
        this.ticker = ticker;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // Runs on the UI thread through post, and progress is whole seconds.
        this.ticker.window.seekBar.setProgress(this.progress);
    }
}
