/*
 * A window that plays a list of videos one at a time. The constructor hands UI building to
 * VideoWindowSetup on the UI thread, which fills videos and currentIndex and shows the first
 * video. The button listeners then change currentIndex and call showVideo, which stops the old
 * video, attaches error, completion and prepared listeners, starts a progress-polling thread and
 * sets the URI. Saved state records the current video and its position, and the Bundle constructor
 * rebuilds the window from that file and seeks to the position.
 */
package org.welvelor.xfile.windows.preview;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.VideoView;

import org.welvelor.xfile.FileAction;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;
import org.welvelor.xfile.windows.Window;
import org.welvelor.xfile.windows.WindowOptions;

/**
 * VideoWindow is a window to play multiple videos. It can handle multiple
 * video files.
 */

public class VideoWindow extends Window {

    VideoView videoView;
    SeekBar seekBar;
    ImageButton previousButton;
    ImageButton nextButton;
    ImageButton playButton;
    ImageButton fullscreenButton;

    /**
     * Index into videos of the video being shown; the next and previous listeners wrap it around
     * at both ends.
     */
    int currentIndex;
    Data[] videos;

    /**
     * True while the user holds the seek bar thumb, as set by SeekBarListener.
     */
    boolean seeking;

    Thread playbackThread;
    /**
     * Reset to false by showVideo; while true, the play button restarts the current video instead
     * of toggling playback.
     */
    boolean completed;

    /**
     * Flipped by FullscreenClickListener on each click; canClose reads it.
     */
    boolean videoFullscreen;

    boolean loading;

    public VideoWindow(Context context, Data... files) {
        super(context, WindowOptions.JUST_CLOSE);

        Workspace.runOnUiThread(new VideoWindowSetup(this, files), true);
    }

    public VideoWindow(Context context, Bundle info) {
        this(context, Data.fromPath(info.getBundle("data").getString("path")));
        readState(info);
        // VideoView.seekTo takes milliseconds, which matches what getPosition saved.
        videoView.seekTo(info.getInt("position"));
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = super.saveState();
        bundle.putBundle("data", videos[currentIndex].toBundle());
        bundle.putInt("position", getPosition());
        return bundle;
    }


    /**
     * Falls back to 0 while videoView is still null.
     */
    final int getPosition() {
        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    final void showVideo(int index) {
        // Stops the previous playback before its listeners and URI are replaced.
        stopVideo();

        completed = false;

        try {
            titleView.setText(videos[index].getName());
            Uri uri = Uri.parse(videos[index].getPath());

            videoView.setOnErrorListener(new VideoErrorListener(this, index));
            videoView.setOnCompletionListener(new VideoCompletionListener(this));

            // A new poller thread is started each time a video is shown.
            playbackThread = new Thread(new VideoProgressPoller(this));
            playbackThread.start();

            videoView.setOnPreparedListener(new VideoPreparedListener(this));

            // The URI is set last, so the prepared, error and completion listeners are already
            // attached when loading begins.
            videoView.setVideoURI(uri);
        } catch (Exception e) {
            // Any exception here, such as an index outside videos, opens an info message and
            // passes the exception to VideoErrorDialogCallback.
            openWindowWithCallback(new MessageWindow(getContext(),
                    R.string.preview_error_title, R.string.preview_error_text,
                    MessageType.INFO), new VideoErrorDialogCallback(this, e));
        }
    }

    final void stopVideo() {
        Workspace.runOnUiThread(new VideoStopTask(this), true);
    }

    @Override
    protected final boolean handleAction(FileAction action) {
        boolean handled = true;
        switch (action) {
            case PREVIOUS:
                previousButton.performClick();
                break;
            case NEXT:
                nextButton.performClick();
                break;
            case PLAY_PAUSE:
                playButton.performClick();
                break;
            default:
                handled = false;
        }
        return handled;
    }

    @Override
    public final boolean canClose() {
        if (videoFullscreen) {
            fullscreenButton.performClick();
            return true;
        }
        return false;
    }

    @Override
    public final void reloadVideo() {
        stopVideo();
    }

}
