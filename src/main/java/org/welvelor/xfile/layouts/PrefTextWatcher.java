/*
 * Reports the field's whole text to the preference callback after each change, together with the
 * row's label and value views.
 */
package org.welvelor.xfile.layouts;

import android.text.Editable;
import android.text.TextWatcher;

final class PrefTextWatcher implements TextWatcher {
    final PrefList list;
    final PrefValueCallback callback;
    final PrefViewHolder item;

    PrefTextWatcher(PrefList list, PrefValueCallback callback,
            PrefViewHolder item) {
        this.list = list;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This runs once per edit, so the callback must cope with partial input; typing "10"
        // reports "1" first and then "10".
        callback.onValueChanged(s.toString(), item.labelView, item.valueView);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

    }
}
