/*
 * Moves to the next track and plays it; an index at or past the end wraps to 0, so with 3 files
 * index 2 becomes 3 and then 0.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class MusicNextClickListener implements View.OnClickListener
{
// --- members ---
   private final MusicWindow musicWindow;

// --- constructor ---
   MusicNextClickListener( MusicWindow musicWindow ) { this.musicWindow = musicWindow; }

// --- overridables ---
   @Override
   public final void onClick( View view )
   {
      musicWindow.index++;
      if( musicWindow.index >= musicWindow.files.length )
         musicWindow.index = 0;
      MusicWindow.playTrackAt( musicWindow, musicWindow.index );
   }
}
