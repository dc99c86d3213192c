/*
 * UI-thread step after sign-in that relabels the button and shows the bucket name from the current
 * settings.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.R;

final class ConnectStatusUpdater implements Runnable
{
	final ConnectTask	task;

	ConnectStatusUpdater(ConnectTask task)
	{
		this.task = task;
	}

	@Override
	public final void run()
	{
		// Settings are read here at run time, so the label reflects whatever state sign-in left.
		this.task.button.setText(this.task.listener.owner.settings.getBucketName() == null ? R.string.box_connect : R.string.box_disconnect);
		this.task.addressText.setText(this.task.listener.owner.settings.getBucketName());
	}
}
