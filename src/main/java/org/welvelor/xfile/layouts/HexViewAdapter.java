/*
 * List adapter that serves one HexRowView for each row of the hex view's source. It reads each
 * row's bytes on demand and marks the selected row.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class HexViewAdapter extends BaseAdapter
{
    final HexView hexView;
    
    private HexViewAdapter(HexView hexView)
    {
        this.hexView = hexView;
    }

    HexViewAdapter(HexView hexView, byte unused)
    {
        this(hexView);
    }
    
    public final int getCount ()
    {
        int bytesPerRow = 0;
        
        try
        {
            // Rounds up so a partial last row still counts: 1000 bytes at 16 per row gives 62.5,
            // which becomes 63 rows.
            bytesPerRow = (int) Math.ceil((double)this.hexView.source.length() / (double)this.hexView.bytesPerRow);
        }
        catch (Exception exception) {}
        
        // If reading the source length fails, the count stays 0 and the list shows empty.
        return bytesPerRow;
    }

    public final Object getItem(int position)
    {
        return null;
    }

    public final long getItemId(int position)
    {
        return (long)position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup)
    {
        if (view == null)
        {
            // Recycled row views are reused; a new HexRowView is created only when view is null.
            view = new HexRowView(this.hexView);
        }
        
        // A row's byte offset is its position times bytesPerRow; for example, row 3 at 16 bytes
        // per row starts at byte 48.
        byte[] rowBytes = this.hexView.readRow(this.hexView.source, (position * this.hexView.bytesPerRow));
        ((HexRowView)view).setRow(position, rowBytes, this.hexView.selectedIndex == position, this.hexView.highlightColumn);
        
        return view;
    }
}
