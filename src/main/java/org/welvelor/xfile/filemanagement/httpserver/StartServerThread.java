/*
 * Gets the service, waiting while it starts if needed, and queues a StartServerTask on its task
 * thread.
 */
package org.welvelor.xfile.filemanagement.httpserver;

final class StartServerThread extends Thread
{
    @Override
    public final void run()
    {
	HttpService.getInstance().thread
		.submit(new StartServerTask(this));
    }
}
