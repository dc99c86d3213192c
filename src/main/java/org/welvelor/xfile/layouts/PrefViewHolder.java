/*
 * Holds a preference row's label and value views, which the listeners pass to the value callback
 * with each change.
 */
package org.welvelor.xfile.layouts;

import android.widget.TextView;

final class PrefViewHolder {
    TextView labelView;
    TextView valueView;
    final PrefList list;

    public PrefViewHolder(PrefList list, TextView labelView, TextView valueView)
    {
        this.list = list;
        this.labelView = labelView;
        this.valueView = valueView;
    }
}
