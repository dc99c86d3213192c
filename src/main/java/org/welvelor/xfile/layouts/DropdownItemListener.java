/*
 * Applies a dropdown choice by showing the chosen string in the parent's value view, then
 * reporting the index, not the string, to the preference callback.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

final class DropdownItemListener implements View.OnClickListener {
    final DropdownClickListener parent;
    final int index;

    DropdownItemListener(DropdownClickListener parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public final void onClick(View v1) {
        parent.valueView.setText(parent.values[index]);
        parent.callback.onValueChanged(index, parent.item.labelView, parent.item.valueView);
    }
}
