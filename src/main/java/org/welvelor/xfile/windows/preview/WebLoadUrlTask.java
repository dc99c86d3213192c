/*
 * Loads a URL fixed at construction into the window's WebView when run, so the load can be queued
 * for later.
 */
package org.welvelor.xfile.windows.preview;

final class WebLoadUrlTask implements Runnable
{
// --- members ---
   private final WebWindow webWindow;
   private final String url;

// --- constructor ---
   WebLoadUrlTask( WebWindow webWindow, String url )
   {
      this.webWindow = webWindow;
      this.url = url;
   }

// --- overridables ---
   @Override
   public final void run()
   {
      webWindow.webView.loadUrl( url );
   }
}
