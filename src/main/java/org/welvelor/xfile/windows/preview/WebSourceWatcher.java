package org.welvelor.xfile.windows.preview;

import android.text.Editable;

import org.welvelor.xfile.windows.TextChangeListener;

final class WebSourceWatcher implements TextChangeListener
{
// --- members ---
   private final WebWindow webWindow;
   
// --- constructor ---
   WebSourceWatcher( WebWindow webWindow ) { this.webWindow = webWindow; }

   @Override
   public final void onTextReady( Editable source )
   {
      webWindow.applyText( source.toString() );
   }

   @Override
   public final void onTextChanged( Editable source )
   {
      webWindow.applyText( source.toString() );
   }
}
