/*
 * UI-thread step after logout that relabels the connect button and address text from the settings.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.R;

final class DisconnectStatusUpdater implements Runnable
{
	final DisconnectTask	task;

	DisconnectStatusUpdater(DisconnectTask task)
	{
		this.task = task;
	}

	@Override
	public final void run()
	{
		// With the bucket name cleared the label becomes box_connect and the address gets null,
		// which a TextView shows as empty text.
		this.task.callback.button.setText(this.task.callback.listener.owner.settings.getBucketName() == null ? R.string.box_connect : R.string.box_disconnect);
		this.task.callback.addressText.setText(this.task.callback.listener.owner.settings.getBucketName());
	}
}
