/*
 * Passes the find dialog's text to webWindow.findText as a plain String, both when the text is
 * ready and after each change, so the search follows typing.
 */
package org.welvelor.xfile.windows.preview;

import android.text.Editable;

import org.welvelor.xfile.windows.TextChangeListener;

final class WebFindCallback implements TextChangeListener
{
// --- members ---
   private final WebWindow webWindow;
   
// --- constructor ---
   WebFindCallback( WebWindow webWindow ) { this.webWindow = webWindow; }

   @Override
   public final void onTextReady( Editable source )
   {
      webWindow.findText( source.toString() );
   }

   @Override
   public final void onTextChanged( Editable source )
   {
      webWindow.findText( source.toString() );
   }
}
