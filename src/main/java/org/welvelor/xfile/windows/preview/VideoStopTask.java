/*
 * Stops the video and resets the window's playback state: interrupts the progress poller thread,
 * marks playback completed, clears seeking, empties the seek bar and restores the play icon.
 */
package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.R;

/**
 * Stops playback of media.
 */
final class VideoStopTask implements Runnable
{
//--- members ---
   private final VideoWindow videoWindow;

//--- constructor ---
   VideoStopTask( VideoWindow videoWindow )
   {
      this.videoWindow = videoWindow;
   }

//--- overridables ---
   @Override
   public final void run()
   {
      videoWindow.videoView.stopPlayback();
      
      if( videoWindow.playbackThread != null )
      {
         videoWindow.playbackThread.interrupt();
         // Cleared so a later stop does not interrupt the same thread again.
         videoWindow.playbackThread = null;
      }
      
      videoWindow.completed = true;
      videoWindow.seeking = false;
      videoWindow.seekBar.setProgress( 0 );
      videoWindow.seekBar.setMax( 0 );
      videoWindow.playButton.setImageResource( R.drawable.play );
   }
}
