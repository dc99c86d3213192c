/*
 * Turns the TinyList's items into list rows. Counting and lookups lock the item list. getView
 * inflates each row once, gives its text views the light typeface, marks the selected row with the
 * selector background, and lets the item's element bind its data into the row.
 */
package org.welvelor.xfile.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;

/**
 * Item adapter, used for display of TinyList
 */

final class TinyListAdapter extends BaseAdapter
{
    final TinyList list;
    
    private TinyListAdapter(TinyList list)
    {
        this.list = list;
    }
    
    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    TinyListAdapter(TinyList list, byte ignored)
    {
        this(list);
    }
    
    @Override
    public final int getCount() 
    {
        // Each read locks list.items, the same monitor that getView holds while it binds a row.
        synchronized(list.items)
        {
            return list.items.size();
        }
    }

    @Override
    public final Object getItem(int i) 
    {
        synchronized(list.items)
        {
            return list.items.get(i);
        }
    }

    @Override
    public final long getItemId(int i) 
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }  

    @Override
    public final View getView(int position, View view, ViewGroup vg) 
    {
        // Only a newly inflated row gets its typefaces set; a recycled view keeps them, so only
        // its background and content are reset below.
        if(view == null)
        {
            Workspace ws = Workspace.getOrCreate();
            view = LayoutInflater.from(XFile.getContext()).inflate(R.layout.tiny_list_element, null);
            ((TextView)view.findViewById(R.id.tiny_list_text)).setTypeface(ws.robotoLight);
            ((TextView)view.findViewById(R.id.tiny_list_text2)).setTypeface(ws.robotoLight);

            Workspace.applyTypeface(view);
        };

        synchronized(list.items)
        {
            if(position == list.selectedIndex)
            {
                view.setBackgroundResource(R.drawable.list_selector);
            }
            else
            {
                // Resource 0 clears the background, which a recycled row needs if it was earlier
                // the selected one.
                view.setBackgroundResource(0);
            };
       
            ((TinyListElement)list.items.get(position)).bind(view);

            return view;
        }
    }
}
