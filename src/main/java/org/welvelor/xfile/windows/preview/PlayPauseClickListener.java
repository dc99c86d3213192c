/*
 * Toggles playback of the current video and swaps the button icon between play and pause; after
 * playback has completed, a click restarts the current video through showVideo instead.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

import org.welvelor.xfile.R;

final class PlayPauseClickListener implements View.OnClickListener {

    final VideoWindowSetup setup;

    PlayPauseClickListener(VideoWindowSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View v) {
        if (!setup.window.completed) {
            if (setup.window.videoView.isPlaying()) {
                setup.window.videoView.pause();
                setup.window.playButton.setImageResource(R.drawable.play);
            } else {
                // Resuming seeks to the seek bar position first, because a drag released while
                // paused does not seek.
                setup.window.videoView.seekTo(setup.window.seekBar.getProgress
                        ());
                setup.window.videoView.start();
                setup.window.playButton.setImageResource(R.drawable.pause);
            }
        } else {
            setup.window.showVideo(setup.window.currentIndex);
        }
    }
}
