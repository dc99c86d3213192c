/*
 * Thread that, when started, enables refresh on the display's window if there is one. It then
 * resolves the path through the cached lookup and sets the result on the display. The window check
 * covers displays that have no window.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.box.Data;

final class PathLoadThread extends Thread
{
    final FileViewDisplay display;
    final String          path;

    PathLoadThread(FileViewDisplay display, String path)
    {
        this.display = display;
        this.path = path;
    }

    public final void run()
    {
        if (this.display.window != null)
        {
            this.display.window.setRefreshEnabled(true);
        }

        this.display.setPath(Data.fromPathCached(this.path), false);
    }
}
