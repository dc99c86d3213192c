package org.welvelor.xfile.windows.preview;

import android.view.View;

final class WebOpenTextClickListener implements View.OnClickListener
{
// --- members ---
   private final WebWindow webWindow;

// --- constructor ---
   WebOpenTextClickListener( WebWindow webWindow ) { this.webWindow = webWindow; }

// --- overridables ---
   @Override
   public final void onClick( View view )
   {
      new TextWindow( webWindow.getContext(), webWindow.pendingUrl ).showCentered();
   }
}
