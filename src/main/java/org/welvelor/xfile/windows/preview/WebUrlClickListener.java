/*
 * Click handler that opens the go-to dialog of the WebWindow it was built with; the clicked view
 * is not used.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class WebUrlClickListener implements View.OnClickListener
{
// --- members ---
   private final WebWindow webWindow;

// --- constructor ---
   WebUrlClickListener( WebWindow webWindow ) { this.webWindow = webWindow; }

// --- overridables ---
   @Override
   public final void onClick( View view ) { webWindow.showGotoDialog(); }
}
