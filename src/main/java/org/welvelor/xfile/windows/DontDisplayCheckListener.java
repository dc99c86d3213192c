/*
 * Keeps the setting for showing help on start in step with the "don't display" checkbox. Checking
 * the box stores false and unchecking it stores true.
 */
package org.welvelor.xfile.windows;

import android.widget.CompoundButton;

import org.welvelor.xfile.AppSettings;

final class DontDisplayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final HelpPagerAdapter adapter;

    DontDisplayCheckListener(HelpPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.getInstance(adapter.window.getContext()).setDisplayHelpOnStart(!isChecked);
    }
}
