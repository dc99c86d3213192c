/*
 * Sets the FileView's outOfPath mark when the current location's relation to the watch target's
 * first file is -1, clears it otherwise, and queues a redraw through postInvalidate, which may be
 * called off the UI thread.
 */
package org.welvelor.xfile.layouts;

final class ExistenceChecker implements Runnable
{
    final FileView view;

    ExistenceChecker(FileView fileview)
    {
        view = fileview;
    }

    @Override
    public final void run()
    {
        boolean flag;
        if (view.getCurrentLocation().getRelation(view.watchTarget.getFirstFile()) == -1)
            flag = true;
        else
            flag = false;
        view.outOfPath = flag;
        view.postInvalidate();
    }
}
