/*
 * Orders Data entries by name after lowercasing both in the default locale, so "Track.mp3" and
 * "track.mp3" compare equal and "b.ogg" sorts before "C.ogg".
 */
package org.welvelor.xfile.windows.preview;

import java.util.Comparator;
import java.util.Locale;

import org.welvelor.xfile.box.Data;

final class MusicNameComparator implements Comparator
{
// --- members ---
   private final MusicWindow musicWindow;

// --- constructor ---
   MusicNameComparator( MusicWindow musicWindow ) { this.musicWindow = musicWindow; }

// --- overridables ---
   @Override
   public final int compare( Object o1, Object o2 )
   {
      Data d1 = (Data)o1;
      Data d2 = (Data)o2;
      
      return d1.getName().toLowerCase( Locale.getDefault() ).compareTo(
         d2.getName().toLowerCase( Locale.getDefault() ) );
   }
}
