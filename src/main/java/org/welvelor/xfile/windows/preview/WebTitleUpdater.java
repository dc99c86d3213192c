/*
 * Sets the window title to the page title, or to the URL when the title is null or empty. It then
 * has the page pass its HTML to getSource through the XWebWindow bridge and turns refresh off.
 */
package org.welvelor.xfile.windows.preview;

final class WebTitleUpdater implements Runnable
{
// --- members ---
   private final WebWindow webWindow;

// --- constructor ---
   WebTitleUpdater( WebWindow webWindow ) { this.webWindow = webWindow; }

// --- overridables ---
   @Override
   public final void run()
   {
      String title = webWindow.webView.getTitle();
      title = title == null || title.equals( "" ) ? webWindow.webView.getUrl() : title;
      webWindow.titleView.setText( title );
      webWindow.webView.loadUrl( "javascript:window.XWebWindow.getSource('<html>'+"
         + "document.getElementsByTagName('html')[0].innerHTML" + "+'</html>');" );
      webWindow.setRefreshEnabled( false );
   }
}
