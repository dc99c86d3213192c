/*
 * Handles the buy button of the purchase dialog by starting the purchase of the "plus" product.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

final class BuyClickListener implements View.OnClickListener {
    final PlusPurchaseDialog dialog;
    BuyClickListener(PlusPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.billing.purchase("plus", new PurchaseResultCallback(this));
        // The dialog closes right after the request; PurchaseResultCallback reports the outcome to
        // this same dialog.
        dialog.dismiss();
    }

}
