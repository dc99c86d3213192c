/*
 * Finishes an OAuth link from the result intent: it authenticates a new client with the returned
 * token data, stores the account's user name and the tokens, and publishes the client. Whether or
 * not this succeeds, it then runs and clears BoxProvider.pendingAction, so a caller waiting in
 * getClient is released.
 */
package org.welvelor.xfile.provider;

import android.content.Intent;

import com.box.boxandroidlibv2.BoxAndroidClient;
import com.box.boxandroidlibv2.dao.BoxAndroidOAuthData;
import com.box.boxjavalibv2.dao.BoxUser;
import com.box.boxjavalibv2.resourcemanagers.IBoxUsersManager;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.layouts.XToaster;

final class BoxLinkThread extends Thread
{
	final Intent intent;

	BoxLinkThread(String name, Intent data)
	{
		super(name);
		this.intent = data;
	}

	@Override
	public final void run()
	{
		try {
			BoxAndroidClient am = new BoxAndroidClient("YOUR_BOX_CLIENT_ID", "YOUR_BOX_CLIENT_SECRET", null, null, null);
			am.addOAuthRefreshListener(new BoxLinkRefreshListener(this));

			BoxAndroidOAuthData oauthData = (BoxAndroidOAuthData)this.intent.getParcelableExtra("boxAndroidClient_oauth");
			am.authenticate(oauthData);

			IBoxUsersManager umgr = am.getUsersManager();
			BoxUser cu = umgr.getCurrentUser(null);
			// The user name is the linked-account marker that BoxAuthRunnable and getClient test
			// for null.
			AppSettings.getDefault().setBucketName(cu.getName());

			BoxProvider.saveAuth(am.getAuthData());
			// The linked client is the one getClient hands to the waiting callers.
			BoxProvider.client = am;
			XToaster.showToast(0, R.string.box_link_successful, 3000);
		} catch (Exception ex) {
			Workspace.postToUiThread(new BoxLinkFailedRunnable(this));
		}

		if (BoxProvider.pendingAction != null) {
			BoxProvider.pendingAction.run();
			BoxProvider.pendingAction = null;
		}
	}
}
