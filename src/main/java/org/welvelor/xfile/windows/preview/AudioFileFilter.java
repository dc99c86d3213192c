/*
 * Accepts a Data entry only when its MIME type begins with "audio", so "audio/mpeg" passes while
 * "video/mp4" and "image/png" are rejected.
 */
package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.Filter;

final class AudioFileFilter implements Filter
{
// --- members ---
   private final MusicWindow musicWindow;

// --- constructor ---
   AudioFileFilter( MusicWindow musicWindow )
   {
      this.musicWindow = musicWindow;
   }

// --- overridables ---
   @Override
   public final boolean accept( Data data )
   {
      return data.getMimeType().startsWith( "audio" );
   }
}
