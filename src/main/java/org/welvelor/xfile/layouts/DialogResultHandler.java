/*
 * Callback for the superuser prompt opened by LocationLoader: a result code of 1 shows the
 * superuser status and asks the view to load the same location again; any other code does nothing.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.imagecache.RootUtils;
import org.welvelor.xfile.windows.ResultCodeCallback;

final class DialogResultHandler implements ResultCodeCallback
{
    final LocationLoader loader;

    DialogResultHandler(LocationLoader locationloader)
    {
        loader = locationloader;
    }

    @Override
    public final void onResult(int i)
    {
        if (i == 1) {
            RootUtils.showSuperuserStatus();
            loader.view.setPath(loader.location);
        }
    }
}
