/*
 * Click handler that shows the web window's pageSource in a new TextWindow, built on the web
 * window's context and centered on screen.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class WebViewSourceClickListener implements View.OnClickListener
{
// --- members ---
   private final WebWindow webWindow;

// --- constructor ---
   WebViewSourceClickListener( WebWindow webWindow ) { this.webWindow = webWindow; }

// --- overridables ---
   @Override
   public final void onClick( View view )
   {
      new TextWindow( webWindow.getContext(), webWindow.pageSource ).showCentered();
   }
}
