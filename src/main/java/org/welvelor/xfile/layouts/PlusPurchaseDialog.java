/*
 * Dialog that offers the plus upgrade. The constructor inflates the layout and, when billing is
 * available, wires the buy button. If billing is supported, BuyClickListener starts the purchase
 * and PurchaseResultCallback passes the outcome to updatePurchased, which posts
 * UpdateBuyButtonRunnable to refresh the text and button. If it is not supported, the button just
 * closes the dialog and the text shows the response code.
 */
package org.welvelor.xfile.layouts;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.welvelor.xfile.BillingHelper;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XApp;
import org.welvelor.xfile.XFile;

public final class PlusPurchaseDialog extends AlertDialog {

    BillingHelper billing;
    Button buyButton;
    boolean purchased;
    TextView infoText;
    String originalButtonText;
    private Context context;

    public PlusPurchaseDialog() {
        super(XFile.getInstance(), R.style.XThemeDialog);
        context = XFile.getInstance();

        Workspace.getOrCreate();
        ViewGroup v = (ViewGroup) LayoutInflater.from(XFile.getContext())
                .inflate(R.layout.plus, null);

        setView(v);
        setCancelable(true);

        XFile g = XFile.getInstance();

        if (g != null && XApp.isBillingAvailable()) {
            billing = g.getBillingHelper();
        }

        // Without a billing helper the dialog keeps the bare inflated layout with no listeners,
        // and the typeface step below is skipped too.
        if (billing == null) {
            return;
        }
        purchased = XApp.isPlusPurchased();
        infoText = (TextView) v.findViewById(R.id.buyText);
        buyButton = (Button) v.findViewById(R.id.buyButton);

        if (billing.isBillingSupported()) {
            buyButton.setOnClickListener(new BuyClickListener(this));
            // Stays disabled until UpdateBuyButtonRunnable runs and enables it for the
            // not-purchased case.
            buyButton.setEnabled(false);
            updatePurchased(purchased);
            if (!purchased) {
                // Saved so that UpdateBuyButtonRunnable can restore the price label after a failed
                // purchase; it stays null when the product is already purchased.
                originalButtonText = context.getResources().getString(R.string.buy_for, billing.getProduct("plus")
                    .getPrice());
                buyButton.setText(originalButtonText);
            }
        } else {
            buyButton.setText(R.string.close);
            buyButton.setOnClickListener(new DismissClickListener(this));
            infoText.setText(context.getResources().getString(R.string.billing_not_supported, billing.getResponseCode()));
        }

        Workspace.applyTypeface(v);
    }

    /**
     * The view update is posted rather than done here, so the views change only inside
     * UpdateBuyButtonRunnable.
     */
    final void updatePurchased(boolean isPurchased) {
        purchased = isPurchased;

        Workspace.postToUiThread(new UpdateBuyButtonRunnable(this));
    }

}
