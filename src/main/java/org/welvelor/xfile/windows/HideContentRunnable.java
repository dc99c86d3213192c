/*
 * Sets the message window's expanded text view, reached through the toggle runnable and its
 * listener, to GONE so it takes no space.
 */
package org.welvelor.xfile.windows;

import android.view.View;

/**
 * Hides the message window's expanded text.
 */
final class HideContentRunnable implements Runnable {

    final ExpandToggleRunnable owner;

    HideContentRunnable(ExpandToggleRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.owner.expandedTextView.setVisibility(View.GONE);
    }
}
