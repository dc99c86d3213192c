/*
 * Builds a web window: it sets title, action bar, a new WebView as content, icon and the typeable
 * and resizable flags. A long press on the title opens the menu, and both the refresh button and
 * the refreshable hook reload the page. It then enables JavaScript, exposes the window to page
 * scripts as XWebWindow and ties page events to progress, title and refresh state.
 */
package org.welvelor.xfile.windows.preview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import org.welvelor.xfile.R;

final class WebInitTask implements Runnable
{
// --- members ---
   private final WebWindow webWindow;

// --- constructor ---
   WebInitTask( WebWindow webWindow ) { this.webWindow = webWindow; }

// --- overridables ---
   @SuppressLint( "SetJavaScriptEnabled" )
   @Override
   public final void run()
   {
      webWindow.setWindowTitle( webWindow.resources.getString( R.string.web ) );
      webWindow.setActionBar( R.layout.web_actions );
      webWindow.setWindowContent( new WebView( webWindow.getContext() ) );
      webWindow.setWindowIcon( R.drawable.internet );
      webWindow.setTypeable();
      webWindow.resizable = true;
      webWindow.titleView.setOnLongClickListener( new View.OnLongClickListener()
      {
         @Override
         public final boolean onLongClick( View v )
         {
            webWindow.showMenu();
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
         }
      } );
      webWindow.toolbarButton = (ImageButton) webWindow.findViewById( R.id.refresh );
      webWindow.toolbarButton.setOnClickListener( new View.OnClickListener()
      {
         @Override
         public final void onClick( View v )
         {
            webWindow.webView.reload();
         }
      } );
      // Read from contentView only after setWindowContent has run, so the field points to the
      // WebView created above.
      webWindow.webView = (WebView) webWindow.contentView;
      webWindow.webView.getSettings().setJavaScriptEnabled( true );
      // XWebWindow is the name the script run by WebTitleUpdater uses to call getSource.
      webWindow.webView.addJavascriptInterface( webWindow, "XWebWindow" );
      webWindow.webView.setWebViewClient( new WebViewClient()
      {
         @Override
         public final void onLoadResource( WebView webView, String url )
         {
            // Progress is read from the view on every resource load, so it advances while the page
            // loads.
            webWindow.updateProgress( webWindow.webView.getProgress() );
            super.onLoadResource( webView, url );
         }
         
         @Override
         public final void onPageStarted( WebView webView, String url, Bitmap favicon )
         {
            webWindow.updateTitle();
            webWindow.setRefreshEnabled( true );
            super.onPageStarted( webView, url, favicon );
         }
         
         @Override
         public final void onPageFinished( WebView webView, String url )
         {
            // Refresh is enabled from page start until page finish.
            webWindow.setRefreshEnabled( false );
            webWindow.updateTitle();
         }
      } );
      
      webWindow.setRefreshable( webWindow.webView, new Runnable() {
         @Override
         public final void run()
         {
            webWindow.webView.reload();
         }
      } );
   }
}
