/*
 * Reset action for a preference. On click it reports a null value with the given view and a null
 * second view, so the callback must accept null there.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.widget.TextView;

final class PrefResetListener implements View.OnClickListener {
    final PrefList list;
    final PrefValueCallback callback;
    final TextView view;

    PrefResetListener(PrefList list, PrefValueCallback callback,
            TextView view) {
        this.list = list;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        callback.onValueChanged(null, view, (TextView) null);
    }
}
