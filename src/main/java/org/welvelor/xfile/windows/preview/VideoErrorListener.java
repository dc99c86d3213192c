/*
 * Handles a playback error by asking a yes/no question about the unsupported video. A yes removes
 * an attribute from the video entry at the stored position; either answer closes the window.
 */
package org.welvelor.xfile.windows.preview;

import android.media.MediaPlayer;

import org.welvelor.xfile.R;
import org.welvelor.xfile.windows.ResultCodeCallback;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

/**
 * Listener for errors during media playback.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener
{
// --- members ---
   private final VideoWindow videoWindow;
   /**
    * Index into the window's videos array of the clip this listener was created for.
    */
   private final int position;

// --- constructor ---
   VideoErrorListener( VideoWindow videoWindow, int position )
   {
      this.videoWindow = videoWindow;
      this.position = position;
   }

// --- overridables ---
   @Override
   public final boolean onError( MediaPlayer mp, int what, int extra )
   {
      videoWindow.openWindowWithCallback( new MessageWindow( videoWindow.getContext(), R.string.problem,
         R.string.video_play_error_unsupported, MessageType.YES_NO ), new ResultCodeCallback()
      {
         @Override
         public final void onResult( final int result )
         {
            if( result == 1 )
            {
               videoWindow.videos[position].removeAttribute( null );
            }
            videoWindow.closeAsync();
         }
      } );
      
      // Returning true marks the error as handled, so MediaPlayer does not go on to call the
      // completion listener.
      return true;
   }
}
