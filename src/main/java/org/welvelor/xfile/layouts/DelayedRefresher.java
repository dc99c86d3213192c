/*
 * Posts a ViewInvalidator for its FileView through a new Handler, deferring the invalidate and
 * relayout to a later looper pass.
 */
package org.welvelor.xfile.layouts;

import android.os.Handler;

final class DelayedRefresher implements Runnable
{
    final FileView view;

    DelayedRefresher(FileView fileview)
    {
        view = fileview;
    }

    @Override
    public final void run()
    {
        new Handler().post(new ViewInvalidator(this));
    }
}
