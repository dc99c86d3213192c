/*
 * Runnable that notifies the FileView's icon adapter of changed data so the icons are rebuilt when
 * run.
 */
package org.welvelor.xfile.layouts;

final class AdapterRefresher implements Runnable
{
    final FileView view;

    AdapterRefresher(FileView fileview)
    {
        view = fileview;
    }

    @Override
    public final void run()
    {
        view.iconAdapter.notifyDataSetChanged();
    }
}
