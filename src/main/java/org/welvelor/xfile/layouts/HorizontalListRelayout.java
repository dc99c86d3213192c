/*
 * Runnable that requests a new layout of the horizontal list when run, so the request can be
 * posted for later.
 */
package org.welvelor.xfile.layouts;

final class HorizontalListRelayout implements Runnable
{
    final HorizontalListView horizontalListView;
    
    HorizontalListRelayout(HorizontalListView horizontalListView)
    {
        this.horizontalListView = horizontalListView;
    }
    
    @Override
    public final void run()
    {
        this.horizontalListView.requestLayout();
    }
}
