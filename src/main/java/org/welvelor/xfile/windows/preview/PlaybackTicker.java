package org.welvelor.xfile.windows.preview;

// Polls the playback position every 500 ms and posts the seek bar update to the UI thread.
final class PlaybackTicker implements Runnable {
    final MusicWindow window;

    PlaybackTicker(MusicWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        while (this.window.player != null && !this.window.hasError) {
            try {
                if (!this.window.paused && this.window.player.isPlaying()) {
                    int seconds = this.window.getPosition();
                    // Position is taken as milliseconds and integer division truncates, so 75300
                    // becomes 75.
                    seconds /= 1000;
                    this.window.post(new SeekBarProgressRunnable(this, seconds));
                }
                // Sleeps even while paused or stopped, so the loop never busy-waits.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // releasePlayer interrupts the ticker of the track it ends.
                break;
            } catch (Exception ignored) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
