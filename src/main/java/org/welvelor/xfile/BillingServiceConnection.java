/*
 * Receives the bind result for BillingHelper.connect(). On connect it stores the service interface
 * in the helper and starts PurchaseQueryThread. On disconnect it clears the field, so getService()
 * returns null.
 */
package org.welvelor.xfile;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

final class BillingServiceConnection implements ServiceConnection {
    final BillingHelper owner;
   
    BillingServiceConnection(BillingHelper billingHelper) {
        owner = billingHelper;
    }
       
    public final void onServiceDisconnected(ComponentName componentName) {
    	owner.service = null;
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {    	
    	owner.service = IInAppBillingService.Stub.asInterface(iBinder);
    	new PurchaseQueryThread(this.owner).start();
    }
}
