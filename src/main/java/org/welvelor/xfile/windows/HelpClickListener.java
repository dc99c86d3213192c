/*
 * Help item of the back button's long-press menu. A click calls the static Window.openHelp,
 * whichever window's menu it came from.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
    final WindowCloseLongClickListener parent;

    HelpClickListener(WindowCloseLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        Window.openHelp();
    }
}
