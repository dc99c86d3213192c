/*
 * Steps the window's image index back by one and wraps below zero: with 5 files, index 0 becomes
 * -1 and is set to 4, then that image is shown.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class ImagePrevClickListener implements View.OnClickListener
{
// --- members ---
   private final ImageWindow imageWindow;

// --- constructor ---
   ImagePrevClickListener( ImageWindow imageWindow ) { this.imageWindow = imageWindow; }

// --- overridables ---
   @Override
   public final void onClick( View view )
   {
      imageWindow.index--;
      if( imageWindow.index < 0 )
         imageWindow.index = imageWindow.files.length - 1;
      ImageWindow.showImageAt( imageWindow, imageWindow.index );
   }
}
