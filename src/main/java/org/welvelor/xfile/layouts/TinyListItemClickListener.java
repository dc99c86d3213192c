/*
 * On an item click in a selectable list, toggles the selection. Clicking the selected row clears
 * it to -1, clicking another row selects that row, and the list is then refreshed so the row
 * backgrounds redraw.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.widget.AdapterView;

final class TinyListItemClickListener implements AdapterView.OnItemClickListener
{
    final TinyList list;
    
    TinyListItemClickListener(TinyList list)
    {
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long id) 
    {
        // In a list that is not selectable, clicks change nothing and trigger no refresh.
        if(list.selectable)
        {
            if(position == list.selectedIndex)
            {
                list.selectedIndex = -1;
            }
            else
            {
                list.selectedIndex = position;
            };
        
            list.refresh();
        };
    }
}
