/*
 * Runs once the billing service binds: checks support, loads owned ids, then product details, each
 * step only while the last response code is 0.
 */
package org.welvelor.xfile;

final class PurchaseQueryThread extends Thread {
	final BillingHelper owner;
	final Marker listener;

	PurchaseQueryThread(BillingHelper owner) {
		super();
		this.owner = owner;
		listener = null;
	}

	public final void run() {
		if ((owner.isResponseOk()) && (owner.getService() != null)) {
			owner.checkBillingSupported();
			if (owner.isResponseOk()) {
				owner.loadPurchases(owner.ownedProducts);
			}
			if (owner.isResponseOk()) {
				owner.loadSkuDetails(owner.products);
			}
		}
	}
}
