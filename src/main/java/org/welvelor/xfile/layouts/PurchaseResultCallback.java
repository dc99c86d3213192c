/*
 * Reports a purchase outcome by updating the dialog's purchased state and showing a toast, either
 * bought or failed, with a duration argument of 6000.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.PurchaseListener;
import org.welvelor.xfile.R;

final class PurchaseResultCallback implements PurchaseListener {
    final BuyClickListener parent;
    PurchaseResultCallback(BuyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onPurchaseResult(boolean result) {
        parent.dialog.updatePurchased(result);
        XToaster.showToast(R.string.plus, (result ? R.string.bought : R.string.purchase_failed), 6000);
    }
}
