/*
 * Watches a path text field. After each edit it resolves the text to a Data entry through the
 * cached lookup and reports that entry to the preference callback as a one-element array.
 */
package org.welvelor.xfile.layouts;

import android.text.Editable;
import android.text.TextWatcher;

import org.welvelor.xfile.box.Data;

final class ParsedTextWatcher implements TextWatcher {
    final PrefList list;
    final PrefValueCallback callback;
    final PrefViewHolder item;

    ParsedTextWatcher(PrefList list, PrefValueCallback callback, PrefViewHolder item) {
        this.list = list;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Data datum = Data.fromPathCached(editable.toString());
        // When the lookup returns null nothing is reported, so the callback only receives non-null
        // entries.
        if (datum != null) {
            callback.onValueChanged( new Data[] { datum }, item.labelView, item.valueView);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int startIndex, int count,
            int endIndex) {
                
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int startIndex, int before,
            int count) {
                
    }
}
