/*
 * Stand-in for the store's in-app billing service interface, which no registry serves. The billing
 * service is not rebuilt. Written from its callers (BillingHelper, BillingServiceConnection), with
 * only the members they use.
 *
 * Stub.asInterface hands out a stand-in service, whatever the binder, that answers unpaid: every
 * call answers "billing unavailable" (response code 3), so nothing is owned, no prices load and a
 * purchase does not go through. Only tests may fill Stub.paidProducts: then billing answers as
 * supported and those products as owned; prices and purchases stay unavailable.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface IInAppBillingService {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    class Stub implements IInAppBillingService {
        /**
         * The service's answer when billing is not available.
         */
        static final int BILLING_UNAVAILABLE = 3;

        /**
         * Product ids that count as owned. Only tests fill it; the app's own code never does.
         */
        public static final List<String> paidProducts = new CopyOnWriteArrayList<String>();

        /**
         * @param binder the bound service's binder; not used, the stand-in answers by itself
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub();
        }

        private static Bundle unavailable() {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
            return bundle;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return paidProducts.isEmpty() ? BILLING_UNAVAILABLE : 0;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            return unavailable();
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                String developerPayload) {
            return unavailable();
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            if (paidProducts.isEmpty()) {
                return unavailable();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(paidProducts));
            return bundle;
        }
    }
}
