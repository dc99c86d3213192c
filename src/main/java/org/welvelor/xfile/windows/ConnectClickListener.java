/*
 * Button callback for the Box connection row: with no bucket name set it starts a sign-in,
 * otherwise it asks whether to disconnect.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.PrefValueCallback;
import org.welvelor.xfile.provider.BoxProvider;

final class ConnectClickListener implements PrefValueCallback
{
	final NetworkingPrefsBuilder	owner;

	ConnectClickListener(NetworkingPrefsBuilder owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onValueChanged(Object passed, TextView textView, TextView textView2)
	{
		// A null bucket name counts as not connected; both TextViews go on to the task or dialog
		// callback so the label and address can be refreshed afterwards.
		if (this.owner.settings.getBucketName() == null)
			BoxProvider.runAuthenticated(new ConnectTask(this, textView, textView2));
		else
			owner.pagerAdapter.window.openWindowWithCallback(
					new MessageWindow(owner.pagerAdapter.window.getContext(), R.string.box, R.string.box_disconnect_question, MessageType.YES_NO),
					new ConnectDialogCallback(this, textView, textView2));
	}
}
