/*
 * Holds a list of selected entries and an optional view. One constructor wraps a single entry; the
 * other keeps a given list by reference, so later changes to that list show here.
 */
package org.welvelor.xfile.filemanagement;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.welvelor.xfile.box.Data;

public final class SelectionHolder {
    private List items;
    private View view;

    public SelectionHolder(Data data) {
        this.items = new ArrayList();
        // A null entry leaves the list empty, so count returns 0 and getFirstFile returns null.
        if (data != null) {
            this.items.add(data);
        }
    }

    public final void setView(View view) {
        this.view = view;
    }

    public final View getView() {
        return this.view;
    }

    public SelectionHolder(List list) {
        if (list != null) {
            this.items = list;
        } else {
            this.items = new ArrayList();
        }
    }

    public final Data getFirstFile() {
        return this.items.size() > 0 ? (Data) this.items.get(0) : null;
    }

    public final int count() {
        return this.items.size();
    }

    public final List getItems() {
        return this.items;
    }
}
