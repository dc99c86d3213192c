package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.windows.ResultCodeCallback;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class FileChooserCallback implements ResultCodeCallback
{
// --- members ---
   private final FileChooserWindow chooser;
   private final HexFileOpenListener parent;

// --- constructor ---
   FileChooserCallback( HexFileOpenListener parent, FileChooserWindow chooser )
   {
      this.parent = parent;
      this.chooser = chooser;
   }

// --- overridables ---
   @Override
   public final void onResult( int result )
   {
      if( result == 1 )
      {
         // The callback runs on its own thread; the file is set on the UI thread.
         Workspace.runOnUiThread( new Runnable()
         {
            @Override
            public final void run() { parent.hexWindow.setFile( chooser.getFirstFile() ); }
         }, true );
      }
   }
}
