/*
 * Completion work passed to BoxProvider.logout that posts the label refresh to the UI thread,
 * where views may be changed.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.Workspace;

final class DisconnectTask implements Runnable
{
	final ConnectDialogCallback	callback;

	DisconnectTask(ConnectDialogCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		Workspace.postToUiThread(new DisconnectStatusUpdater(this));
	}
}
