/*
 * Click listener that loads the home URL from the app settings into the window's WebView, reading
 * the setting again on each click.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

import org.welvelor.xfile.AppSettings;

final class WebHomeClickListener implements View.OnClickListener
{
// --- members ---
   private final WebWindow webWindow;
   
// --- constructor ---
   WebHomeClickListener( WebWindow webWindow ) { this.webWindow = webWindow; }

// --- overridables ---
   @Override
   public final void onClick( View view )
   {
      webWindow.webView.loadUrl( AppSettings.getInstance( webWindow.getContext() ).getHomeURL() );
   }
}
