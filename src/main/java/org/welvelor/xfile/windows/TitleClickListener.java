package org.welvelor.xfile.windows;

import android.view.View;

/**
 * A title tap toggles the window size. This listener is attached only for styles other than
 * NO_OPTIONS and JUST_CLOSE.
 */
final class TitleClickListener implements View.OnClickListener {
    final WindowViewSetup setup;

    TitleClickListener(WindowViewSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View view) {
        setup.window.toggleSize();
    }
}
