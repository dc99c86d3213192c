package org.welvelor.xfile.layouts;

import android.database.DataSetObserver;

/**
 * Observer that reacts to adapter changes on a horizontal list. On a change it drops the cached
 * child views and lays the list out again; on invalidation it first resets the list.
 */
final class HorizontalListDataObserver extends DataSetObserver
{
    final HorizontalListView horizontalListView;

    HorizontalListDataObserver(HorizontalListView horizontalListView)
    {
        this.horizontalListView = horizontalListView;
    }

    public final void onChanged()
    {
        // Takes the lock on the list object, which is the same lock the gesture listener holds
        // while it changes nextX.
        synchronized (this.horizontalListView)
        {
            HorizontalListView.clearCachedViews(this.horizontalListView);
        }

        // Passes the current empty view back to setEmptyView so that its handling runs again for
        // the changed data.
        this.horizontalListView.setEmptyView(this.horizontalListView.getEmptyView());
        this.horizontalListView.invalidate();
        this.horizontalListView.requestLayout();
    }

    public final void onInvalidated()
    {
        this.horizontalListView.reset();
        this.horizontalListView.invalidate();
        this.horizontalListView.requestLayout();
    }
}
