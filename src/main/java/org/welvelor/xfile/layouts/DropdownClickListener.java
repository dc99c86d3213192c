/*
 * Opens a dropdown menu anchored at the value view that lists the preference's choices. Picking
 * one is handled by DropdownItemListener, which gets this listener and the item's index.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.widget.TextView;

final class DropdownClickListener implements View.OnClickListener {
    final PrefList list;
    final String[] values;
    final TextView valueView;
    final PrefValueCallback callback;
    final PrefViewHolder item;

    DropdownClickListener(PrefList list, String[] values,
            TextView valueView, PrefValueCallback callback, PrefViewHolder item) {
        this.list = list;
        this.values = values;
        this.valueView = valueView;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        DropdownMenu f = DropdownMenu.create(list.getContext());
        for (int i = 0; i < values.length; i++) {
            f.addItem(values[i], new DropdownItemListener(this, i));
            // Dividers go only between items, so n values give n-1 dividers; for example, three
            // values add two.
            if (i + 1 < values.length) {
                f.addDivider();
            }
        }
        f.showAt(valueView, AnchorSide.ANCHOR_SIDE);
    }
}
