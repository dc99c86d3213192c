/*
 * Receives a changed preference value, possibly null, plus two views.
 */
package org.welvelor.xfile.layouts;

import android.widget.TextView;

public interface PrefValueCallback {
    void onValueChanged(Object data, TextView view, TextView valueView);
}
