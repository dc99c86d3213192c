/*
 * Work handed to BoxProvider.runAuthenticated; it holds the two views and, when run, passes the
 * label refresh to the UI thread.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.Workspace;

final class ConnectTask implements Runnable
{
	final ConnectClickListener	listener;
	final TextView				button;
	final TextView				addressText;

	ConnectTask(ConnectClickListener listener, TextView textView, TextView textView2)
	{
		this.listener = listener;
		this.button = textView;
		this.addressText = textView2;
	}

	@Override
	public final void run()
	{
		// Views may only be changed on the UI thread, so the refresh is posted there rather than
		// done inline.
		Workspace.postToUiThread(new ConnectStatusUpdater(this));
	}
}
