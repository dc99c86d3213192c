/*
 * Accepts a Data entry only when its MIME type begins with "image", so "image/jpeg" passes while
 * "audio/ogg" and "text/plain" are rejected.
 */
package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.Filter;

final class ImageFileFilter implements Filter
{
// --- members ---
   private final ImageWindow imageWindow;

// --- constructor ---
   ImageFileFilter( ImageWindow imageWindow )
   {
      this.imageWindow = imageWindow;
   }
   
// --- overridables ---
   @Override
   public final boolean accept( Data data )
   {
      return data.getMimeType().startsWith( "image" );
   }
}
