/*
 * Orders Data entries by name after lowercasing both in the default locale, so "alpha.jpg" sorts
 * before "Beta.jpg", where a plain case-sensitive comparison would put it after.
 */
package org.welvelor.xfile.windows.preview;

import java.util.Comparator;
import java.util.Locale;

import org.welvelor.xfile.box.Data;

final class ImageNameComparator implements Comparator
{
// --- members ---
   private final ImageWindow imageWindow;

// --- constructor ---
   ImageNameComparator( ImageWindow imageWindow )
   {
      this.imageWindow = imageWindow;
   }

// --- overridables ---
   @Override
   public final int compare( Object o1, Object o2 )
   {
      final Data d1 = (Data)o1;
      final Data d2 = (Data)o2;
      
      return d1.getName().toLowerCase( Locale.getDefault() ).compareTo(
         d2.getName().toLowerCase( Locale.getDefault() ) );
   }
}
