/*
 * Adapter that feeds a FileView's list of Data entries to the grid as Icon views. setItems
 * replaces the list under its lock and then notifies the FileView; getCount and getView read the
 * list under the same lock, so a reader cannot observe it between clear and refill. getView reuses
 * a recycled Icon only when its style matches the display's current view style, and each newly
 * created Icon is registered as a hit target in the display's window.
 */
package org.welvelor.xfile.layouts;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.provider.VirtualRootsProvider;

public final class IconAdapter extends BaseAdapter {
    final FileView view;
    /**
     * Synchronized list; compound steps such as clear-and-refill also lock on the list itself.
     */
    List items;

    public IconAdapter(FileView fileview) {
        items = Collections.synchronizedList(new ArrayList());
        view = fileview;
    }

    public final void setItems(List list) {
        synchronized (items) {
            items.clear();
            Data data;
            for (Iterator iterator = list.iterator(); iterator.hasNext(); items.add(data)) {
                data = (Data) iterator.next();
                // The caller's own Data objects are stored and their cut and selected marks
                // cleared, so the change is seen wherever else those objects are held.
                data.cut = false;
                data.selected = false;
            }
        }
        // The FileView is told the load finished only after the list is complete and the lock
        // released.
        view.notifyLoaded();
    }

    public final void clear() {
        synchronized (items) {
            items.clear();
            return;
        }
    }

    @Override
    public final int getCount() {
        int i;
        synchronized (items) {
          i = items.size();
        }
        return i;
    }

    @Override
    public final Object getItem(int i) {
        // Returns the FileView's child view at index i rather than the Data entry at position i.
        return view.getChildAt(i);
    }

    @Override
    public final long getItemId(int i) {
        // Position doubles as id, so ids change whenever the list is replaced or reordered.
        return (long) i;
    }

    @Override
    public final View getView(int pos, View view1, ViewGroup viewGroup) {
        Object obj;
        try {
            synchronized (items) {
                Data data = (Data) items.get(pos);
                // A null or differently styled convertView is not reused, so switching view style
                // rebuilds every visible icon.
                if (view1 == null || ((Icon) view1).style != view.display.viewStyle) {
                    obj = new Icon(view.getContext(), view, data, view.display.viewStyle);
                    view.display.window.addHitTarget((Icon) obj);
                } else {
                    obj = view1;
                }
                Icon icon = (Icon) obj;
                icon.setData(data);
                icon.setLabelPaint(view.labelPaint);
            }
        } catch (IndexOutOfBoundsException indexoutofboundsexception) {
            // When pos is past the end of items, a placeholder icon for the device root is
            // returned; it is not added as a hit target.
            obj = new Icon(view.getContext(), VirtualRootsProvider.getDeviceRoot(), view.display.viewStyle);
        }
        return ((View) (obj));
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        // A null observer is ignored instead of being passed to BaseAdapter.
        if (dataSetObserver != null) {
            super.unregisterDataSetObserver(dataSetObserver);
        }
    }
}
