/*
 * Closes the purchase dialog on click; PlusPurchaseDialog sets it on the button when billing is
 * not supported.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final PlusPurchaseDialog dialog;

    DismissClickListener(PlusPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

}
