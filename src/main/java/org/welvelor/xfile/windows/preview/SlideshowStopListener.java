/*
 * Ends a running slideshow: stops its thread, takes both slide views off the app's root layout and
 * leaves fullscreen.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;
import android.widget.ImageView;

final class SlideshowStopListener implements View.OnClickListener
{
// --- members ---
   private final ImageWindow imageWindow;
   private final ImageView[] views;

// --- constructor ---
   SlideshowStopListener( ImageWindow imageWindow, ImageView[] views )
   {
      this.imageWindow = imageWindow;
      this.views = views;
   }

// --- overridables ---
   @Override
   public final void onClick( View view )
   {
      // The thread is null when no slideshow was started; the interrupt ends the loop at its next
      // check or sleep.
      if( imageWindow.slideshowThread != null )
         imageWindow.slideshowThread.interrupt();
      imageWindow.getApp().getRootLayout().removeView( views[0] );
      imageWindow.getApp().getRootLayout().removeView( views[1] );
      imageWindow.getApp().setFullscreen( false );
   }
}
