/*
 * Reports the full text of an edit field to the preference callback after every change, along with
 * the row's label and value views.
 */
package org.welvelor.xfile.layouts;

import android.text.Editable;
import android.text.TextWatcher;

final class PrefEditWatcher implements TextWatcher {
    final PrefList list;
    final PrefValueCallback callback;
    final PrefViewHolder item;

    PrefEditWatcher(PrefList list, PrefValueCallback callback, PrefViewHolder item) {
        this.list = list;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void afterTextChanged(Editable s){
        // This runs for every keystroke, so typing "abc" reports "a", "ab" and "abc" in turn.
        callback.onValueChanged(s.toString(), item.labelView, item.valueView);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after){
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count){
    }
}
