/*
 * Forwards text updates to a text view by posting SetTextRunnable, so the change is applied on the
 * view's thread whatever thread calls it.
 */
package org.welvelor.xfile.layouts;

import android.widget.TextView;

final class TextUpdateForwarder implements TextCallback {
    final PrefList list;
    final TextView view;

    TextUpdateForwarder(PrefList list, TextView view) {
        this.list = list;
        this.view = view;
    }

    @Override
    public final void onTextUpdate(String newText) {
        view.post(new SetTextRunnable(this, newText));
    }
}
