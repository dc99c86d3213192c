package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.windows.ResultCodeCallback;

/**
 * Callback that closes the video window and prints the stack trace of the exception.
 */
final class VideoErrorDialogCallback implements ResultCodeCallback
{
// --- members ---
   private final Exception exception;   
   private final VideoWindow videoWindow;

// --- constructor ---
   VideoErrorDialogCallback( VideoWindow videoWindow, Exception exception )
   {
      this.videoWindow = videoWindow;
      this.exception = exception;
   }

// --- overridables ---
   @Override
   public final void onResult( final int result )
   {
      videoWindow.closeAsync();
      exception.printStackTrace();
   }
}
