/*
 * Toggles the controller's container on button taps. It slides the container out while shown and
 * animates it in otherwise.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

final class FabClickListener implements View.OnClickListener {
    final FabToggleController owner;

    FabClickListener(FabToggleController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(View v) {
        if (owner.shown) {
            owner.slideOut();
        } else {
            owner.animateIn();
        }
    }
}
