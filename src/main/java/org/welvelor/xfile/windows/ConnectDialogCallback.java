/*
 * Result handler for the disconnect question that logs out of Box and carries the button and
 * address views on to DisconnectTask.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.provider.BoxProvider;

final class ConnectDialogCallback implements ResultCodeCallback
{
	final ConnectClickListener	listener;
	final TextView				button;
	final TextView				addressText;

	ConnectDialogCallback(ConnectClickListener listener, TextView textView, TextView textView2)
	{
		this.listener = listener;
		this.button = textView;
		this.addressText = textView2;
	}

	@Override
	public final void onResult(int status)
	{
		// Only code 1 logs out; any other code leaves the connection as it is.
		if (status == 1) BoxProvider.logout(new DisconnectTask(this));
	}
}
