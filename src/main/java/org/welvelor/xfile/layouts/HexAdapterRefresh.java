/*
 * Runnable that tells the hex view's adapter its data changed, so the visible rows are rebuilt
 * when the runnable is posted.
 */
package org.welvelor.xfile.layouts;

final class HexAdapterRefresh implements Runnable
{
    final HexView hexView;
    
    HexAdapterRefresh(HexView hexView)
    {
        this.hexView = hexView;
    }
    
    @Override
    public final void run ()
    {
        this.hexView.adapter.notifyDataSetChanged();
    }
}
