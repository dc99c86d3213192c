/*
 * UI-thread refresh of the web-server window, posted by StatusRefreshThread on start and after
 * each wake-up.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.filemanagement.httpserver.HttpService;

final class StatusRefreshTask implements Runnable
{
	final StatusRefreshThread	thread;

	StatusRefreshTask(StatusRefreshThread thread)
	{
		this.thread = thread;
	}

	@Override
	public final void run()
	{
		XFile.log("REFRESH!");

		// Both views may still be null, since statusView is set only on the first toggle press.
		// The label picks http_off while running and http_on otherwise, as WebServerConfigInit
		// does.
		if (this.thread.window.statusView != null)
			this.thread.window.statusView.setText(this.thread.window.resources.getString(HttpService.isRunning() ? R.string.http_off : R.string.http_on));

		if (this.thread.window.infoLayout != null)
			this.thread.window.infoLayout.onTextUpdate(thread.window.buildStatusText());
	}
}
