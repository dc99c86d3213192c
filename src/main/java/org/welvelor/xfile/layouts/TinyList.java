/*
 * Shows a thread-safe list of elements in a ListView, with an optional single selection tracked as
 * an index into that list. Adding items links each element back to this list and posts a refresh
 * to the UI thread; getChoices reads the file from each element.
 */
package org.welvelor.xfile.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;

public class TinyList extends ListView {
    boolean selectable;
    int selectedIndex;
    TinyListAdapter adapter;
    List items;

    public TinyList(Context context) {
        super(context);
        initList();
    }

    public TinyList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initList();
    }

    public TinyList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initList();
    }

    private void initList() {
        selectedIndex = -1;

        // The wrapper locks single calls only, so iteration and index-then-remove sequences lock
        // items explicitly.
        items = Collections.synchronizedList(new ArrayList<>());
        adapter = new TinyListAdapter(this, (byte) 0);
        setDividerHeight(0);
        setDivider(null);
        setAdapter(adapter);
        setOnItemClickListener(new TinyListItemClickListener(this));
        refresh();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Turning selection off also clears the current selection.
        if (!selectable) selectedIndex = -1;
    }

    public final TinyListElement getSelectedItem() {
        return selectedIndex < 0
                ? null
                : (TinyListElement) items.get(selectedIndex);
    }

    public final void removeItem(TinyListElement item) {
        synchronized (items) {
            int idx = items.indexOf(item);
            // Removing a row before the selection shifts it down by one, so selected 3 minus
            // removed 1 gives 2; removing the selected row clears it. No refresh is posted here.
            if (idx >= 0 && idx <= selectedIndex) {
                selectedIndex = idx == selectedIndex ? -1 : selectedIndex - 1;
            }
            items.remove(item);
        }
    }

    public final void addItems(TinyListElement... newItems) {
        for (TinyListElement item : newItems) {
            items.add(item);
            item.setList(this);
        }
        refresh();
    }

    public final void refresh() {
        Workspace.postToUiThread(new TinyListRefreshRunnable(this));
    }
    public final void addChoices(Data... files) {
        for (Data file : files) {
            // Each addItems call posts its own refresh, so n files post n + 1 refreshes.
            addItems(new TinyListFileElement(this, file));
        }
        refresh();
    }

    public final Data[] getChoices() {
        synchronized (items) {
            Data[] arr = new Data[items.size()];
            int j = 0;
            for (Object i : items) {
                // Every item must be a TinyListFileElement, or this cast throws
                // ClassCastException.
                arr[j] = ((TinyListFileElement) i).item;
                ++j;
            }
            return arr;
        }
    }
}
