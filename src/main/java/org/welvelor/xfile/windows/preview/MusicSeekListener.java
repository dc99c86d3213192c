/*
 * Handles seek bar drags for the music window: paused is set true when a drag starts and cleared
 * when it ends, and only the release moves the player.
 */
package org.welvelor.xfile.windows.preview;

import android.widget.SeekBar;

final class MusicSeekListener implements SeekBar.OnSeekBarChangeListener
{
// --- members ---
   private final MusicWindow musicWindow;

// --- constructor ---
   MusicSeekListener( MusicWindow musicWindow ) { this.musicWindow = musicWindow; }

// --- overridables ---
   @Override
   public final void onStopTrackingTouch( SeekBar seekBar )
   {
      if( musicWindow.player != null )
      {
         // seekTo takes milliseconds, so progress counts seconds here: progress 42 seeks to 42000
         // ms.
         musicWindow.player.seekTo( seekBar.getProgress() * 1000 );
      }
      // Cleared even when there is no player, so the flag never stays set after a drag.
      musicWindow.paused = false;
   }

   @Override
   public final void onStartTrackingTouch( SeekBar seekBar )
   {
      musicWindow.paused = true;
   }

   @Override
   public final void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
   {
      ;
   }
}
