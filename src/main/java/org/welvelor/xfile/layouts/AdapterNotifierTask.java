/*
 * Runnable that calls notifyDataSetChanged on the FileView's icon adapter, making the view redraw
 * its icons from the current items.
 */
package org.welvelor.xfile.layouts;

final class AdapterNotifierTask implements Runnable
{
    final FileView view;

    AdapterNotifierTask(FileView fileview)
    {
        view = fileview;
    }

    @Override
    public final void run()
    {
        view.iconAdapter.notifyDataSetChanged();
    }
}
