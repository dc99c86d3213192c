/*
 * Moves the video content view out of its current parent into the app's root layout and turns on
 * fullscreen, keeping the playback position across the move.
 */
package org.welvelor.xfile.windows.preview;

import android.view.ViewGroup;

final class FullscreenEnterTask implements Runnable
{
// --- members ---
   private final VideoWindow videoWindow;

// --- constructor ---
   FullscreenEnterTask( VideoWindow videoWindow ) { this.videoWindow = videoWindow; }

// --- overridables ---
   @Override
   public final void run()
   {
      videoWindow.videoView.pause();
      // Read after pausing, so the saved position is where playback picks up again after the view
      // moves.
      int position = videoWindow.getPosition();
      ( (ViewGroup) videoWindow.contentView.getParent() ).removeView( videoWindow.contentView );
      videoWindow.getApp().getRootLayout().addView( videoWindow.contentView );
      videoWindow.getApp().setFullscreen( true );
      videoWindow.videoView.seekTo( position );
      videoWindow.videoView.start();
   }
}
