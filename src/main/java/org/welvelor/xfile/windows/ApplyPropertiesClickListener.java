/*
 * Starts an attribute-change job only when a checkbox listener has set window.multiSelect. It then
 * clears the flag, so a second click does nothing until a box toggles again.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.filemanagement.DataService;

final class ApplyPropertiesClickListener implements View.OnClickListener {

    final PropertiesWindow window;

    ApplyPropertiesClickListener(PropertiesWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        if (window.multiSelect) {
            DataService.startJob(true, new ApplyPropertiesCallback(this));
            window.multiSelect = false;
        }
    }
}
