package org.welvelor.xfile.filemanagement.httpserver;

final class StopServerThread extends Thread
{
    @Override
    public final void run()
    {
	HttpService.getInstance().terminate("User request.");

	// Wakes every thread waiting on lock once termination is done.
	synchronized (HttpService.lock)
	{
	    HttpService.lock.notifyAll();
	}
    }
}
