/*
 * Background thread that posts a StatusRefreshTask, blocks on HttpService's lock until notified,
 * and repeats until stopped.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.filemanagement.httpserver.HttpService;
import org.welvelor.xfile.imagecache.BooleanFlag;

final class StatusRefreshThread extends Thread
{
	final WebServerConfigWindow	window;
	public boolean				stopped;

	public StatusRefreshThread(WebServerConfigWindow window)
	{
		super();
		this.window = window;

		this.setName("StatusRefreshThread");
		this.stopped = false;
		// The constructor starts the thread itself, after the fields are set, so creating the
		// object is enough to begin refreshing.
		this.start();
	}

	@Override
	public final void run()
	{
		// stopped is checked only after a wake-up, so setting it ends the loop at the next notify
		// or interrupt.
		while (!this.stopped)
		{
			Workspace.postToUiThread(new StatusRefreshTask(this));

			// wait until the server signals a state change
			try
			{
				BooleanFlag flag = HttpService.getLock();

				synchronized (flag)
				{
					flag.wait();
				}
			} catch (InterruptedException ex)
			{
				// An interrupt is swallowed and the loop goes on, posting one more refresh.
				;
			}
		}
	}
}
