/*
 * Toggles music playback: when a player exists it pauses if playing and resumes otherwise; when
 * there is no player yet it starts the track at the window's current index.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class MusicPlayPauseClickListener implements View.OnClickListener
{
// --- members ---
   private final MusicWindow musicWindow;
   
// --- constructor ---
   MusicPlayPauseClickListener( MusicWindow musicWindow ) { this.musicWindow = musicWindow; }

// --- overridables ---
   @Override
   public final void onClick( final View view )
   {
      if( musicWindow.player != null )
      {
         if( musicWindow.player.isPlaying() )
         {
            musicWindow.pausePlayback();
         }
         else
         {
            musicWindow.resumePlayback();
         }
      }
      else
      {
         // With no player there is nothing to pause or resume, so playback starts at the current
         // index.
         MusicWindow.playTrackAt( musicWindow, musicWindow.index );
      }
   }
}
