/*
 * Long press on the back button opens a dropdown menu anchored to window.backButton. Close is
 * always listed, Maximize only for the ALL, ALL_WITH_BACK and NO_OPTIONS styles, and Help only
 * when the window has a helpListener. Each item's listener keeps this object to reach the window
 * through setup. Returning true consumes the long press, so the back button's click listener does
 * not also fire.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.AnchorSide;
import org.welvelor.xfile.layouts.DropdownMenu;

final class WindowCloseLongClickListener implements View.OnLongClickListener {
    final WindowViewSetup setup;

    WindowCloseLongClickListener(WindowViewSetup setup) {
        this.setup = setup;
    }

    @Override
    public final boolean onLongClick(View view) {
        final int[] location = new int[2];

        view.getLocationOnScreen(location);

        DropdownMenu menu = DropdownMenu.create(setup.window.getContext());
        menu.addItem(R.drawable.ic_close_black_24dp, R.string.close, new CloseMenuClickListener(this));

        if (setup.window.labelBarStyle == WindowOptions.ALL || setup.window.labelBarStyle == WindowOptions.ALL_WITH_BACK || setup.window.labelBarStyle == WindowOptions.NO_OPTIONS) {
            menu.addItem(R.drawable.maximize, R.string.maximize, new MaximizeClickListener(this));
        }

        if (setup.window.helpListener != null) {
            menu.addItem(R.drawable.help, R.string.help, new HelpClickListener(this));
        }

        menu.showAt(setup.window.backButton, AnchorSide.DEFAULT);
        return true;
    }
}
