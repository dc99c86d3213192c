/*
 * Tells the list's adapter that its data changed, so the rows are rebuilt, then invalidates the
 * list so it redraws.
 */
package org.welvelor.xfile.layouts;

final class TinyListRefreshRunnable implements Runnable
{
    final TinyList list;
    
    TinyListRefreshRunnable(TinyList list)
    {
        this.list = list;
    }
    
    @Override
    public final void run()
    {
        list.adapter.notifyDataSetChanged();
        list.invalidate();        
    }
}
