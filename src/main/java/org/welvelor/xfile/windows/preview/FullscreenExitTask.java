/*
 * Undoes fullscreen: takes the content view out of the root layout, leaves fullscreen, puts the
 * view back into the video window and resumes at the saved position.
 */
package org.welvelor.xfile.windows.preview;

final class FullscreenExitTask implements Runnable
{
// --- members ---
   private final VideoWindow videoWindow;

// --- constructor ---
   FullscreenExitTask( VideoWindow videoWindow ) { this.videoWindow = videoWindow; }

// --- overridables ---
   @Override
   public final void run()
   {
      videoWindow.videoView.pause();
      final int position = videoWindow.getPosition();
      videoWindow.getApp().getRootLayout().removeView( videoWindow.contentView );
      videoWindow.getApp().setFullscreen( false );
      // Added back only after removal from the root layout, since an Android view can have just
      // one parent.
      videoWindow.addView( videoWindow.contentView );
      videoWindow.videoView.seekTo( position );
      videoWindow.videoView.start();
   }
}
