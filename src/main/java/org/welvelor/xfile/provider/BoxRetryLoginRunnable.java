/*
 * Falls back to the OAuth screen when BoxLoginThread cannot log in with the saved token. The
 * login's callback goes into BoxProvider.pendingAction, so the link step or a cancel can release
 * it.
 */
package org.welvelor.xfile.provider;

import android.content.Intent;

import com.box.boxandroidlibv2.activities.OAuthActivity;

import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XService;

final class BoxRetryLoginRunnable
	implements Runnable
{
	final BoxLoginThread loginThread;

	BoxRetryLoginRunnable(BoxLoginThread lth)
	{
		this.loginThread = lth;
	}

	@Override
	public final void run()
	{
		Intent intent = OAuthActivity.createOAuthActivityIntent(XFile.getContext(), "YOUR_BOX_CLIENT_ID", "YOUR_BOX_CLIENT_SECRET");

		XFile.getContext();
		XService.startForResult(intent);
		BoxProvider.pendingAction = this.loginThread.authRunnable.callback;
	}
}
