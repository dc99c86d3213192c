/*
 * Drives an image window's slideshow with two stacked views: one is animated in while the next
 * file loads into the other, and the two swap roles every five seconds until the thread is
 * interrupted.
 */
package org.welvelor.xfile.windows.preview;

import android.view.animation.Animation;
import android.widget.ImageView;

final class SlideshowRunnable implements Runnable
{
// --- members ---
   private final ImageWindow imageWindow;
   private final Animation animation;
   private final ImageView[] views;
   
// --- constructor ---
   SlideshowRunnable( ImageWindow imageWindow, ImageView[] views, Animation animation )
   {
      this.imageWindow = imageWindow;
      this.views = views;
      this.animation = animation;
   }

// --- overridables ---
   @Override
   public final void run()
   {
      // Both views start with the current file, so the first animated slide still shows it.
      int index = imageWindow.index;
      ImageWindow.loadSlide( imageWindow, views[1], imageWindow.files[index] );
      ImageWindow.loadSlide( imageWindow, views[0], imageWindow.files[index] );
      
      int count = index;
      boolean toggle = true;
      while( !Thread.currentThread().isInterrupted() )
      {
         // Steps to the next file and wraps to the first, e.g. with 3 files a count of 2 becomes
         // 0.
         count = count + 1 < imageWindow.files.length ? count + 1 : 0;
         if( toggle )
         {
            ImageWindow.animateSlide( imageWindow, views[0], animation );
            ImageWindow.loadSlide( imageWindow, views[1], imageWindow.files[count] );
         }
         else
         {
            ImageWindow.animateSlide( imageWindow, views[1], animation );
            ImageWindow.loadSlide( imageWindow, views[0], imageWindow.files[count] );
         }
         
         toggle = !toggle;
         count = count == imageWindow.files.length ? 0 : count;
         
         // An interrupt during the sleep throws and clears the flag, so the catch ends the loop;
         // an interrupt outside the sleep is caught by the loop's check.
         try
         {
            Thread.sleep( 5000 );
         }
         catch( Exception e )
         {
            // the stop tap or the window's disposal interrupts the slideshow
            break;
         }
      }
   }
}
