/*
 * Brings the dialog's views in line with its purchased flag. When bought, it shows the bought text
 * and disables the button; otherwise it restores the buy text and price label and enables the
 * button.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.R;

final class UpdateBuyButtonRunnable implements Runnable {
    final PlusPurchaseDialog dialog;
    UpdateBuyButtonRunnable(PlusPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.purchased) {
            dialog.infoText.setText(R.string.bought_text);
            dialog.buyButton.setText(R.string.bought);
            dialog.buyButton.setEnabled(false);
        } else {
            dialog.infoText.setText(R.string.buy_text);
            dialog.buyButton.setText(dialog.originalButtonText);
            dialog.buyButton.setEnabled(true);
        }
    }

}
