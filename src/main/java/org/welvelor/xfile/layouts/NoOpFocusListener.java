/*
 * Focus listener for preference rows that ignores every focus change and only keeps a reference to
 * its list.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

final class NoOpFocusListener implements View.OnFocusChangeListener {
    final PrefList list;
    NoOpFocusListener(PrefList list) {
        this.list = list;
    }

    /* No-op. */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

    }
}
