/*
 * Loads the picture at the item's path into the given slide view through BitmapLoader; decoding
 * and the moment the bitmap appears are left to the loader's execute call.
 */
package org.welvelor.xfile.windows.preview;

import android.widget.ImageView;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.imagecache.BitmapLoader;

final class SlideLoadRunnable implements Runnable
{
// --- members ---
   private final ImageWindow imageWindow;
   private final Data item;
   private final ImageView view;
   
// --- constructor ---
   SlideLoadRunnable( ImageWindow imageWindow, Data item, ImageView view )
   {
      this.imageWindow = imageWindow;
      this.item = item;
      this.view = view;
   }

// --- overridables ---
   @Override
   public final void run()
   {
      BitmapLoader.fromFile( item.getPath() ).setView( view ).execute();
   }
}
