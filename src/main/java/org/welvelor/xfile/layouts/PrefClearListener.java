/*
 * Clear action for a preference. On click it reports a null value to the callback, with the value
 * view and the unit view in the two view slots.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.widget.TextView;

final class PrefClearListener implements View.OnClickListener {
    final PrefList list;
    final PrefValueCallback callback;
    final TextView valueView;
    final TextView unitView;

    PrefClearListener(PrefList list, PrefValueCallback callback, TextView valueView, TextView unitView) {
        this.list = list;
        this.callback = callback;
        this.valueView = valueView;
        this.unitView = unitView;
    }

    @Override
    public final void onClick(View v) {
        callback.onValueChanged(null, valueView, unitView);
    }
}
