/*
 * Text listener for the go-to dialog: edits made while typing are ignored, and only the ready text
 * is handed to setPage as a String.
 */
package org.welvelor.xfile.windows.preview;

import android.text.Editable;

import org.welvelor.xfile.windows.TextChangeListener;

final class WebUrlDialogCallback implements TextChangeListener
{
   private final WebWindow webWindow;
   
   WebUrlDialogCallback( WebWindow webWindow ) { this.webWindow = webWindow; }

   @Override
   public final void onTextChanged( Editable source )
   {
      ;
   }

   @Override
   public final void onTextReady( Editable source )
   {
      webWindow.setPage( source.toString() );
   }
}
