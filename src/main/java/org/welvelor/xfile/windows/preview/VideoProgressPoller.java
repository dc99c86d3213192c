/*
 * Meant to run on a thread of its own: every 500 ms, until the window's loading flag turns true,
 * it queues a seek bar update with the current position while the video plays and seeking is off.
 */
package org.welvelor.xfile.windows.preview;

/**
 * <code>Runnable</code> for polling current playback time for the
 * video.
 */
final class VideoProgressPoller implements Runnable
{
// --- members ---
   private final VideoWindow videoWindow;

// --- constructor ---
   VideoProgressPoller( VideoWindow videoWindow ) { this.videoWindow = videoWindow; }

// --- overridables ---
   @Override
   public final void run()
   {
      while( !videoWindow.loading )
      {
         // Any exception from these checks is swallowed, so one failed poll does not end the loop.
         try
         {
            // No update while seeking is set, leaving the bar at its current value.
            if( !videoWindow.seeking )
            {
               if( videoWindow.videoView.isPlaying() )
               {
                  videoWindow.post( new Runnable() {
                     @Override
                     public final void run()
                     {
                        // Runs later through post, so the position is read when the update
                        // executes, not when it was queued.
                        videoWindow.seekBar.setProgress( videoWindow.getPosition() );
                     }
                  } );
               }
            }
         }
         catch( Exception exc )
         {
         }
         
         try
         {
            Thread.sleep( 500 );
         }
         catch( Exception exc )
         {
            // VideoStopTask interrupts the poller of the clip it stops
            break;
         }
      }
   }
}
