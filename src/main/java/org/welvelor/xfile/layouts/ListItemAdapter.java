/*
 * Adapter over a list of views that are already built. getView returns the stored view as is and
 * ignores convertView, so rows are not recycled.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

final class ListItemAdapter extends BaseAdapter {
    ArrayList<View> items;
    final PrefList list;

    public ListItemAdapter(PrefList list) {
        items = new ArrayList<View>();
        this.list = list;
    }

    @Override
    public final int getCount(){
        return items.size();
    }

    @Override
    public final Object getItem(int position){
        return items.get(position);
    }

    @Override
    public final long getItemId(int position){
        // The id is the view's own id, which is View.NO_ID (-1) for views without one, so ids can
        // repeat.
        return items.get(position).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position);
    }
}
