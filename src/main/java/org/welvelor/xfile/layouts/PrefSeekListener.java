/*
 * Turns seek bar progress into a preference value by adding min, so the callback sees values from
 * min upward. Touch start and stop are ignored.
 */
package org.welvelor.xfile.layouts;

import android.widget.SeekBar;

final class PrefSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PrefList list;
    final int min;
    final PrefValueCallback callback;
    final PrefViewHolder item;

    PrefSeekListener(PrefList list, PrefValueCallback callback, int min, PrefViewHolder item) {
        this.list = list;
        this.callback = callback;
        this.min = min;
        this.item = item;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar){
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar){
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, min 5 and progress 3 report 8. fromUser is not checked, so changes made in
        // code are reported too.
        callback.onValueChanged(min + progress, item.labelView, item.valueView);
    }
}
