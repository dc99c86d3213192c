/*
 * Logs in with the token saved in the settings: it authenticates a new client, forces a token
 * refresh, publishes the client and runs the waiting callback. Any exception posts a
 * BoxRetryLoginRunnable, which reopens the OAuth screen.
 */
package org.welvelor.xfile.provider;

import com.box.boxandroidlibv2.BoxAndroidClient;
import com.box.boxandroidlibv2.dao.BoxAndroidOAuthData;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;

final class BoxLoginThread extends Thread {
	final BoxAuthRunnable authRunnable;

	BoxLoginThread(BoxAuthRunnable r, String name) {
		super(name);
		this.authRunnable = r;
	}

	@Override
	public final void run() {
		try {
			BoxAndroidClient newClient = new BoxAndroidClient("YOUR_BOX_CLIENT_ID", "YOUR_BOX_CLIENT_SECRET", null, null, null);
			newClient.addOAuthRefreshListener(new BoxRefreshListener(this));

			BoxAndroidOAuthData auth = BoxProvider.loadAuthData();
			newClient.authenticate(auth);
			newClient.getOAuthDataController().refresh();
			BoxProvider.client = newClient;
			// The callback runs only on success; on failure BoxRetryLoginRunnable keeps it
			// pending.
			this.authRunnable.callback.run();
		}
		catch (Exception ex)
		{
			XFile.log("Key is too old or incorrect...");
			BoxRetryLoginRunnable relogin = new BoxRetryLoginRunnable(this);

			Workspace.postToUiThread(relogin);
		}
	}
}
