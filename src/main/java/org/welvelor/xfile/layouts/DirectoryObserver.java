/*
 * Watches one path for file-system events and reloads the owning FileView after each recognised
 * event, logging the event name with the affected file name. As a FileObserver it reports nothing
 * until startWatching is called, and onEvent runs on the observer's own thread rather than the UI
 * thread.
 */
package org.welvelor.xfile.layouts;

import android.os.FileObserver;

import org.welvelor.xfile.XFile;

final class DirectoryObserver extends FileObserver
{

    final FileView view;
    private String fileName;

    DirectoryObserver(FileView fileview, String s)
    {
        super(s, 0xfca);
        view = fileview;
    }

    @Override
    public final void onEvent(int i, String s)
    {
        // Kept in a field so log can append it; each event overwrites it.
        fileName = s;
        // Only an exact match on one listed code reloads; a value with several bits set, or any
        // other code, returns at default.
        switch (i) {
            default:
                return;

            case 32:
                log("OPEN");
                break;

            case 256:
                log("CREATE");
                break;

            case 512:
                log("DELETE");
                break;

            case 1024:
                log("DELETE_SELF");
                break;

            case 128:
                log("MOVED_TO");
                break;

            case 64:
                log("MOVED_FROM");
                break;

            case 2048:
                log("MOVE_SELF");
                break;

            case 2:
                log("MODIFY");
                break;

            case 8:
                log("CLOSE_WRITE");
                break;

        }
        // Reached only after a matched case, since default returns before this line.
        view.reloadView();
    }

    private void log(String s)
    {
        XFile.log((new StringBuilder()).append("FileObserver.").append(s).append(" - > ").append(fileName).toString());
    }
}
