/*
 * Builds the video window on the UI thread. It sets the layout, icon and title, picks the playlist
 * and starting index, binds the buttons and seek bar to their listeners, and shows the selected
 * video. A single file outside the store is expanded to every video in its parent folder, sorted
 * by name, while several files are used as given.
 */
package org.welvelor.xfile.windows.preview;

import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.util.Arrays;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;

final class VideoWindowSetup implements Runnable {
    final VideoWindow window;

    Data[] files;

    VideoWindowSetup(VideoWindow window, Data[] files) {
        this.window = window;
        this.files = files;
    }

    @Override
    public final void run() {
        window.setWindowContent(R.layout.preview_video);

        window.setWindowIcon(R.drawable.slideshow);

        window.setWindowTitle(window.resources.getString(R.string.preview));

        window.resizable = true;

        // files must hold at least one entry, since files[0] is read unconditionally; it is kept
        // so its position can be found in the new list.
        Data selected = files[0];

        if (files.length == 1) {
            // A single file under the store from Data.createStore stays alone in the list, without
            // listing its folder.
            if (files[0].isUnder(Data.createStore())) {
                window.videos = new Data[]{files[0]};
            } else {
                window.videos = files[0].getParent().listFiltered(new VideoFilter(this));
                Arrays.sort(window.videos, new FileNameComparator(this));
            }
        } else {
            window.videos = files;
        }
        // A failed or empty listing leaves the selected file alone in the list.
        if (window.videos.length == 0) {
            window.videos = new Data[]{selected};
        }

        // find the index of the selected video
        for (int i = 0; i < window.videos.length; i++) {
            if (window.videos[i].equals(selected)) {
                window.currentIndex = i;
                break;
            }
        }
        window.videoView = (VideoView) window.findViewById(R.id.prev_video);
        
        window.previousButton = (ImageButton) window.findViewById(R.id.prev_prev);
        window.previousButton.setOnClickListener(new PreviousClickListener(this));
        
        window.playButton = (ImageButton) window.findViewById(R.id.prev_play);
        window.playButton.setOnClickListener(new PlayPauseClickListener(this));
        
        window.nextButton = (ImageButton) window.findViewById(R.id.prev_next);
        window.nextButton.setOnClickListener(new NextClickListener(this));
        
        window.seekBar = (SeekBar) window.findViewById(R.id.prev_seekbar);
        window.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        
        window.fullscreenButton = (ImageButton) window.findViewById(R.id.fullscreen);
        window.fullscreenButton.setOnClickListener(new FullscreenClickListener(this));
        
        // Runs last, once videoView is bound, because showVideo uses it.
        window.showVideo(window.currentIndex);
    }
}
