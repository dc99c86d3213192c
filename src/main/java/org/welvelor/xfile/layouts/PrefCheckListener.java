/*
 * Forwards each check box change to the preference callback as a boxed Boolean, along with the
 * row's label and value views. This includes changes made from code.
 */
package org.welvelor.xfile.layouts;

import android.widget.CompoundButton;

final class PrefCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrefList list;
    final PrefValueCallback callback;
    final PrefViewHolder item;

    PrefCheckListener(PrefList list, PrefValueCallback callback,
            PrefViewHolder item) {
        this.list = list;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        callback.onValueChanged(isChecked, item.labelView, item.valueView);
    }
}
