/*
 * Shows the image at the index given at construction. It sets the title to the file name and
 * resets the zoom view's display and matrix so no earlier zoom or pan carries over. Images larger
 * than the view are fitted, while smaller ones keep their size. The progress bar is shown and the
 * image hidden, then the bitmap is loaded uncached with an error image and the window's slideshow
 * listener as callback.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;

import java.io.File;

import org.welvelor.xfile.R;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.windows.MessageWindow;

final class ImageShowTask implements Runnable
{
// --- members ---
   private final ImageWindow imageWindow;
   private final int index;

// --- constructor ---
   ImageShowTask( ImageWindow imageWindow, int index )
   {
      this.imageWindow = imageWindow;
      this.index = index;
   }
   
// --- overridables ---
   @Override
   public final void run()
   {
      imageWindow.titleView.setText( imageWindow.files[index].getName() );
      final String path = imageWindow.files[index].getPath();
      final File file = new File( path );
      // A missing or unreadable file raises a message naming the cause.
      if( !( file.exists() && file.canRead() ) )
         MessageWindow.showCause( R.string.not_readable, R.string.does_not_exists );
      
      imageWindow.imageView.resetDisplay();
      imageWindow.imageView.resetMatrix();
      imageWindow.imageView.setDisplayType( DisplayType.FIT_IF_BIGGER );
      imageWindow.progressBar.setVisibility( View.VISIBLE );
      imageWindow.imageView.setVisibility( View.INVISIBLE );
      BitmapLoader.fromFileUncached( path ).setErrorImage().setCallback( imageWindow.slideshowListener ).execute();
   }
}
