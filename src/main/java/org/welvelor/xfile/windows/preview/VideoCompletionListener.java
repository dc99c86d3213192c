package org.welvelor.xfile.windows.preview;

import android.media.MediaPlayer;

/**
 * Listener for playback completion handling.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
// --- members ---
   private final VideoWindow videoWindow;

// --- constructor ---
   VideoCompletionListener( VideoWindow videoWindow ) { this.videoWindow = videoWindow; }

// --- overridables ---
   @Override
   public final void onCompletion( MediaPlayer mp ) { videoWindow.stopVideo(); }
}
