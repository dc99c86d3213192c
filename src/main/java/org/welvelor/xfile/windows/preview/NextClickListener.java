/*
 * Moves the video window to the next video, wrapping from the last entry back to the first, and
 * shows it through showVideo.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class NextClickListener implements View.OnClickListener {

    final VideoWindowSetup setup;

    NextClickListener(VideoWindowSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View v) {
        setup.window.currentIndex++;
        // With 3 videos, index 2 becomes 3 and wraps to 0.
        if (setup.window.currentIndex == setup.window.videos.length) setup
                .window.currentIndex = 0;
        setup.window.showVideo(setup.window.currentIndex);
    }
}
