package org.welvelor.xfile.windows.preview;

import android.view.animation.Animation;
import android.widget.ImageView;

final class SlideshowTask implements Runnable
{
// --- members ---
   private final ImageWindow imageWindow;
   private final Animation animation;
   private final ImageView[] views;
   
// --- constructor ---
   SlideshowTask( ImageWindow imageWindow, ImageView[] views, Animation animation )
   {
      this.imageWindow = imageWindow;
      this.views = views;
      this.animation = animation;
   }

// --- overridables ---
   @Override
   public final void run()
   {
      int index = imageWindow.index;
      imageWindow.loadImageInto( views[1], imageWindow.files[index] );
      imageWindow.loadImageInto( views[0], imageWindow.files[index] );
      
      int count = index + 1;
      boolean toggle = true;
      while( true )
      {
         count = count + 1 < imageWindow.files.length ? count + 1 : 0;
         if( toggle )
         {
            imageWindow.animateView( views[0], animation );
            imageWindow.loadImageInto( views[1], imageWindow.files[count] );
         }
         else
         {
            imageWindow.animateView( views[1], animation );
            imageWindow.loadImageInto( views[0], imageWindow.files[count] );
         }
         
         toggle = !toggle;
         count = count == imageWindow.files.length ? 0 : count;
         
         try
         {
            Thread.sleep( 5000 );
         }
         catch( Exception e )
         {
            ;
         }
      }
   }
}
