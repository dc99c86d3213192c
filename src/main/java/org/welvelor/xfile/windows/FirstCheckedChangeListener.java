/*
 * Whenever the box it listens to toggles, whatever the new state, sets window.multiSelect so that
 * ApplyPropertiesClickListener will start an apply job.
 */
package org.welvelor.xfile.windows;

import android.widget.CompoundButton;

final class FirstCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final PropertiesWindow window;

    FirstCheckedChangeListener(PropertiesWindow window) {
        this.window = window;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        window.multiSelect = true;
    }
}
