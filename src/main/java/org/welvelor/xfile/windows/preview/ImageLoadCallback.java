/*
 * Takes the finished bitmap into the image view, then makes the image visible and hides the
 * progress bar, reversing the visibility that ImageShowTask sets before a load.
 */
package org.welvelor.xfile.windows.preview;

import android.graphics.Bitmap;
import android.view.View;

import org.welvelor.xfile.imagecache.BitmapCallback;

final class ImageLoadCallback implements BitmapCallback
{
// --- members ---
   private final ImageWindow imageWindow;

// --- constructor ---
   ImageLoadCallback( ImageWindow imageWindow ) { this.imageWindow = imageWindow; }

// --- overridables ---
   @Override
   public final void onBitmapReady( Bitmap bitmap )
   {
      imageWindow.imageView.setImageBitmap( bitmap );
      imageWindow.imageView.setVisibility( View.VISIBLE );
      imageWindow.progressBar.setVisibility( View.INVISIBLE );
   }
}
