/*
 * Starts a Box sign-in and later runs the given callback. Without a saved account name it opens
 * the OAuth screen and leaves the callback in BoxProvider.pendingAction for the link step.
 * Otherwise it hands itself to a BoxLoginThread, which runs the callback once the saved token
 * works.
 */
package org.welvelor.xfile.provider;

import android.content.Intent;

import com.box.boxandroidlibv2.activities.OAuthActivity;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XService;

final class BoxAuthRunnable
	implements Runnable
{
	final Runnable callback;

	BoxAuthRunnable(Runnable paramRunnable)
	{
		this.callback = paramRunnable;
	}

	@Override
	public final void run()
	{
		// No linked account yet: start the OAuth flow and run the callback once linked
		if (AppSettings.getDefault().getBucketName() == null) {
			Intent intent = OAuthActivity.createOAuthActivityIntent(XFile.getContext(), "YOUR_BOX_CLIENT_ID", "YOUR_BOX_CLIENT_SECRET");

			XFile.getContext();
			XService.startForResult(intent);
			BoxProvider.pendingAction = this.callback;
			return;
		}
		BoxLoginThread blt = new BoxLoginThread(this, "BoxLoginThread");
		blt.start();
	}
}
