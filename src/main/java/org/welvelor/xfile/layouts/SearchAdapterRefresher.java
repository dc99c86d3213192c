/*
 * Tells the search's FileView adapter its data changed; SearchRunnable posts it to the UI thread
 * after clearing the icons.
 */
package org.welvelor.xfile.layouts;

final class SearchAdapterRefresher implements Runnable
{
    final SearchRunnable runnable;

    SearchAdapterRefresher(SearchRunnable searchrunnable)
    {
        runnable = searchrunnable;
    }

    @Override
    public final void run()
    {
        runnable.view.iconAdapter.notifyDataSetChanged();
    }
}
