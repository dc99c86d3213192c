package org.welvelor.xfile.layouts;

import android.widget.BaseAdapter;

/**
 * Runnable that notifies the hex view's adapter of changed data and invalidates the view, so the
 * rows and the view itself redraw together when it runs.
 */
final class HexViewRedraw implements Runnable
{
    final HexView hexView;
    
    HexViewRedraw(HexView hexView)
    {
        this.hexView = hexView;
    }
    
    @Override
    public final void run ()
    {
        ((BaseAdapter)this.hexView.getAdapter()).notifyDataSetChanged();
        this.hexView.invalidate();
    }
}
