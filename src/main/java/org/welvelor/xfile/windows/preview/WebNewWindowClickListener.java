/*
 * Click listener that opens a new, separate WebWindow on the same context and shows it centered,
 * leaving the current window as it is.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class WebNewWindowClickListener implements View.OnClickListener
{
// --- members ---
   private final WebWindow webWindow;

// --- constructor ---
   WebNewWindowClickListener( WebWindow webWindow ) { this.webWindow = webWindow; }

// --- overridables ---
   @Override
   public final void onClick( View view )
   {
      new WebWindow( webWindow.getContext() ).showCentered();
   }
}
