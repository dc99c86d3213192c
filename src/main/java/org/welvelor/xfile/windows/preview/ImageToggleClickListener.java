/*
 * Click listener that starts the image window's slideshow through ImageWindow.startSlideshow on
 * every click, whatever view was clicked.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class ImageToggleClickListener implements View.OnClickListener
{
// --- members ---
   private final ImageWindow imageWindow;

// --- constructor ---
   ImageToggleClickListener( ImageWindow imageWindow ) { this.imageWindow = imageWindow; }
   
// --- overridables ---
   @Override
   public final void onClick( View view )
   {
      ImageWindow.startSlideshow( imageWindow );
   }
}
