/*
 * Wraps the store's in-app billing service for one Activity. connect() binds the service; once
 * bound, BillingServiceConnection stores it in the service field and starts PurchaseQueryThread.
 * That thread checks billing support, fills ownedProducts and copies product details into each
 * BillingItem. purchase() launches the buy flow with request code 1101 and a random developer
 * payload. The Activity must forward its results to onActivityResult, which checks the returned
 * product id and payload before telling the listener. responseCode holds the last result: 0 means
 * success, and -1 marks a local failure.
 */
package org.welvelor.xfile;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.apache.commons.lang.RandomStringUtils;
import org.json.JSONObject;

public final class BillingHelper {

    /**
     * Owned product ids as listed under INAPP_PURCHASE_ITEM_LIST; loadPurchases clears and refills
     * it.
     */
    ArrayList ownedProducts = new ArrayList();
    ArrayList products = new ArrayList();

    private PurchaseListener listener;

    private Activity activity;

    /**
     * Product id and payload of the purchase in flight; onActivityResult accepts a result only if
     * both match.
     */
    private String productId, developerPayload;
    private boolean billingSupported;

    private ServiceConnection connection;
    IInAppBillingService service;
    /**
     * Starts at 0, which PurchaseQueryThread reads as success; -1 marks a local failure such as no
     * service or an exception.
     */
    private int responseCode;

    public BillingHelper(Activity activity, String[] productIds){
        this.activity = activity;
        for (int i = 0; i < productIds.length; i++){
            String productId = productIds[i];
            products.add(new BillingItem(this, productId));
        }
    }

    /**
     * Linear scan that returns the first item with an equal id, or null when none matches (a null
     * id also yields null).
     */
    public final BillingItem getProduct(String productId){
        Iterator iterator = products.iterator();
        while (iterator.hasNext()){
            BillingItem skuDetails = (BillingItem) iterator.next();
            if (skuDetails.getProductId().equals(productId)){
                return skuDetails;
            }
        }
        return null;
    }

    /**
     * Binding is asynchronous: service stays null until onServiceConnected runs, so calls made
     * right after connect() may find no service.
     */
    public final void connect(){
        connection = new BillingServiceConnection(this);
        Intent purchaseLoadService = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        purchaseLoadService.setPackage("com.android.vending");
        activity.bindService(purchaseLoadService, this.connection, Context.BIND_AUTO_CREATE);
    }

    synchronized IInAppBillingService getService() {
        return service;
    }

    public final boolean isResponseOk() {
        return responseCode == 0;
    }

    public final boolean isBillingSupported() {
        return billingSupported;
    }

    public final int getResponseCode() {
        return responseCode;
    }

    /**
     * Asks the service whether version 3 of the billing API supports in-app products for this
     * package. A RemoteException is swallowed and leaves the previous code in place. Returns true,
     * and sets billingSupported, only on code 0.
     */
    boolean checkBillingSupported() {
        IInAppBillingService service = this.getService();
        if (service != null) {
            String packageName = this.activity.getPackageName();
            try {
                if ((responseCode = service.isBillingSupported(3, packageName, "inapp")) == 0) {
                    return billingSupported = true;
                }
            } catch (RemoteException ex) {

            }
        }
        return false;
    }

    /**
     * Unbinds only while a service is held; unbindService throws IllegalArgumentException for a
     * connection it does not know, and that becomes responseCode -1.
     */
    public final synchronized void disconnect(){
        if (service != null) {
            try {
                activity.unbindService(connection);
                responseCode = 0;
            } catch (IllegalArgumentException argEx){
                responseCode = -1;
            }
        }
    }

    public final boolean isOwned(String productId){
        return ownedProducts.contains(productId);
    }

    boolean loadSkuDetails(ArrayList products) {
        IInAppBillingService service = this.getService();
        // Polls ten times at 100 ms, so it waits about one second at most for the service, then
        // requests every product id in one ITEM_ID_LIST bundle.
        int i = 0;
        while ((service == null) && (i < 10)) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }
            service = this.getService();
            ++i;
        }
        if (service == null) {
            responseCode = -1;
            return false;
        }
        Bundle items_bundle = new Bundle();
        ArrayList<String> items_list = new ArrayList<String>();
        for (Object itemObj : products) {
            BillingItem skuDetails = (BillingItem) itemObj;
            items_list.add(skuDetails.productId);
        }
        items_bundle.putStringArrayList("ITEM_ID_LIST", items_list);
        try {
            Bundle details_bundle = service.getSkuDetails(3, activity.getPackageName(), "inapp", items_bundle);
            this.responseCode = parseResponseCode(details_bundle);
            if (this.responseCode == 0) {
                // Each DETAILS_LIST entry is a JSON string; its productId selects the matching
                // BillingItem, and entries with unknown ids are ignored.
                ArrayList<String> responsesList = details_bundle.getStringArrayList("DETAILS_LIST");
                for (String responseObj : responsesList) {
                    JSONObject jsonData = new JSONObject(responseObj);
                    String productId = jsonData.getString("productId");
                    for (Object productObj : products) {
                        BillingItem skuDetails = (BillingItem) productObj;
                        if (skuDetails.productId.equals(productId)) {
                            skuDetails.setTitle(jsonData.getString("title"));
                            skuDetails.setPrice(jsonData.getString("price"));
                            skuDetails.setDescription(jsonData.getString("description"));
                            break;
                        }
                    }
                }
            }
            // Returns true even when the code is non-zero; PurchaseQueryThread checks
            // isResponseOk() instead.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

	/**
	 * The listener hears false at once when the id is unknown or no service is bound.
	 */
	public final void purchase(String productId, PurchaseListener listener) {
        BillingItem item = getProduct(productId);
        try {
            IInAppBillingService service = getService();
            if (item == null || service == null) {
                listener.onPurchaseResult(false);
                return;
            }
            this.productId = item.productId;
            // 32 + nextInt(17) gives a length of 32 to 48 characters drawn with SecureRandom; the
            // purchase data carries it back to onActivityResult.
            this.developerPayload = RandomStringUtils.random(32 + new Random().nextInt(17), 0, 0, false, false, null, new SecureRandom());
            this.listener = listener;
            Bundle buyIntentBundle = this.service.getBuyIntent(3, activity.getPackageName(), this.productId, "inapp", this.developerPayload);
            this.responseCode = parseResponseCode(buyIntentBundle);
            // Nothing is launched on a non-zero code or an exception, and the listener is not
            // called then; responseCode carries the reason.
            if (this.responseCode == 0) {
                PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1101, new Intent(), 0, 0, 0);
            }
        } catch (Exception ex) {
            this.responseCode = -1;
        }
    }
	
	/**
	 * Follows INAPP_CONTINUATION_TOKEN page by page until none is returned. The list is cleared
	 * first, so after a failed page it holds only the pages read before it. Returns false when no
	 * service is bound.
	 */
	boolean loadPurchases(ArrayList loadedPurchases) {
		String continueToken = null;
		IInAppBillingService service = getService();	
		if (service != null){
			loadedPurchases.clear();
			do {
				try {
					Bundle ownedItems = service.getPurchases(3, activity.getPackageName(), "inapp", continueToken);
					responseCode = parseResponseCode(ownedItems);
					if (responseCode == 0) {
						ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
						continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
						loadedPurchases.addAll(purchaseDataList);
					} else {
						return false;
					}
					if (continueToken == null){
						return true;
					}
				} catch (Exception e) {
					this.responseCode = -1;
					e.printStackTrace();
					return false;
				}
			} while (continueToken != null);
			return true;
		}
		return false;
	}

	/**
	 * result is true only when resultCode is -1 (Activity.RESULT_OK) and the returned productId
	 * and developerPayload equal those stored by purchase(). Any exception, such as missing extras
	 * or no purchase started, leaves it false.
	 */
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1101) {
            boolean result = false;
            if (resultCode == -1) {
                try {
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    JSONObject jo = new JSONObject(purchaseData);
                    String productId = jo.getString("productId");
                    String devPayload = jo.getString("developerPayload");
                    if ((this.productId.equals(productId)) && (this.developerPayload.equals(devPayload))) {
                        result = true;
                    }
                } catch (Exception ex) {

                }
            }
            // Purchases are reloaded before the callback, so isOwned() already reflects the
            // outcome inside it.
            loadPurchases(ownedProducts);
            if (listener != null) {
                listener.onPurchaseResult(result);
            }
        }
    }
	
    /**
     * A missing RESPONSE_CODE counts as 0; an Integer is returned as is, a Long is narrowed to
     * int, and any other type throws.
     */
    private static int parseResponseCode(Bundle bundle) {
        Object responseCode = bundle.get("RESPONSE_CODE");
        if (responseCode == null) {
            return 0;
        } else if (responseCode instanceof Integer) {
            return ((Integer) responseCode);
        } else if (responseCode instanceof Long) {
            return (int) ((Long) responseCode).longValue();
        } else {
            throw new RuntimeException("Unexpected type for bundle response code: " + responseCode.getClass().getName());
        }
    }
}
