/*
 * Click listener that moves the window's WebView one step back in its history.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class WebBackClickListener implements View.OnClickListener
{
// --- members ---
   private final WebWindow webWindow;

// --- constructor ---
   WebBackClickListener( WebWindow webWindow ) { this.webWindow = webWindow; }

// --- overridables ---
   @Override
   public final void onClick( View view ) { webWindow.webView.goBack(); }
}
