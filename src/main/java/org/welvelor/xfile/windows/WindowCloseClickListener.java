/*
 * Plain click on the back button, which closes the window with closeAsync.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class WindowCloseClickListener implements View.OnClickListener {
    final WindowViewSetup setup;

    WindowCloseClickListener(WindowViewSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View view) {
        setup.window.closeAsync();
    }
}
