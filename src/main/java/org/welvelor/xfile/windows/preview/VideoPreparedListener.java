/*
 * Once the media is prepared, sizes the seek bar to the video's duration, starts playback and
 * switches the play button to the pause icon.
 */
package org.welvelor.xfile.windows.preview;

import android.media.MediaPlayer;

import org.welvelor.xfile.R;

/**
 * Playback preparations handling.
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
// --- members ---
   private final VideoWindow videoWindow;

// --- constructor ---
   VideoPreparedListener( VideoWindow videoWindow )
   {
      this.videoWindow = videoWindow;
   }

// --- overridables ---
   @Override
   public final void onPrepared( MediaPlayer mp )
   {
      // VideoView reports the duration in milliseconds, so that becomes the bar's maximum.
      videoWindow.seekBar.setMax( videoWindow.videoView.getDuration() );
      videoWindow.videoView.start();
      videoWindow.playButton.setImageResource( R.drawable.pause );
   }
}
