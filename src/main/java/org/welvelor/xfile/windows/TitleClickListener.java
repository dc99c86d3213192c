package org.welvelor.xfile.windows;

import android.view.View;

/**
 * A title tap shows the window's menu, or toggles the size of a window without one. This
 * listener is attached only for styles other than NO_OPTIONS and JUST_CLOSE.
 */
final class TitleClickListener implements View.OnClickListener {
    final WindowViewSetup setup;

    TitleClickListener(WindowViewSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View view) {
        setup.window.showMenu();
    }
}
