/*
 * Callback through which BillingHelper reports whether a purchase was confirmed.
 */
package org.welvelor.xfile;

public interface PurchaseListener {
    void onPurchaseResult(boolean purchased);
}
