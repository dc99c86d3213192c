/*
 * Steps the video window back one video, wrapping from the first entry to the last, and shows it
 * through showVideo.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener {

    final VideoWindowSetup setup;

    PreviousClickListener(VideoWindowSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View v) {
        setup.window.currentIndex--;
        // With 3 videos, index 0 becomes -1 and wraps to 2.
        if (setup.window.currentIndex < 0) setup.window.currentIndex =
                setup.window.videos.length - 1;
        setup.window.showVideo(setup.window.currentIndex);
    }
}
