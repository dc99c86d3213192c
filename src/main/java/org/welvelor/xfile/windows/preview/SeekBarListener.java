/*
 * Handles dragging on the video seek bar: seeking is true while the thumb is held and is cleared
 * on release, when a playing video jumps to the chosen position.
 */
package org.welvelor.xfile.windows.preview;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoWindowSetup setup;

    SeekBarListener(VideoWindowSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The seek runs only while playing; when paused, PlayPauseClickListener seeks on resume.
        if (setup.window.videoView.isPlaying()) {
            setup.window.videoView.seekTo(seekBar.getProgress());
        }
        setup.window.seeking = false;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        setup.window.seeking = true;
    }

    /**
     * Intermediate progress changes during a drag cause no seek; only the release applies.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean
            fromUser) {
    }
}
