/*
 * Advances the window's image index by one and wraps past the end: with 5 files, index 4 becomes
 * 5, equals the length and resets to 0, then that image is shown.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class ImageNextClickListener implements View.OnClickListener
{
// --- members ---
   private final ImageWindow imageWindow;

// --- constructor ---
   ImageNextClickListener( ImageWindow imageWindow ) { this.imageWindow = imageWindow; }

// --- overridables ---
   @Override
   public final void onClick( View view )
   {
      imageWindow.index++;
      if( imageWindow.index == imageWindow.files.length )
         imageWindow.index = 0;
      ImageWindow.showImageAt( imageWindow, imageWindow.index );
   }
}
