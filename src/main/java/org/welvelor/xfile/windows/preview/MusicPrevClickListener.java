/*
 * Moves to the previous track and plays it; dropping below zero wraps to the last index, so with 3
 * files index 0 becomes 2.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class MusicPrevClickListener implements View.OnClickListener
{
// --- members ---
   private final MusicWindow musicWindow;
   
// --- constructor ---
   MusicPrevClickListener( MusicWindow musicWindow ) { this.musicWindow = musicWindow; }

// --- overridables ---
   @Override
   public final void onClick( View view )
   {
      musicWindow.index--;
      if( musicWindow.index < 0 )
         musicWindow.index = musicWindow.files.length - 1;
      MusicWindow.playTrackAt( musicWindow, musicWindow.index );
   }
}
