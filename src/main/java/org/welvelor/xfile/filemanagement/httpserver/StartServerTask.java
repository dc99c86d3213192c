/*
 * Queued start request run on the service's task thread. It reads the port and web root from the
 * settings and starts the server through HttpService.startHttpServer.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import java.io.File;

import org.welvelor.xfile.AppSettings;

final class StartServerTask implements Runnable
{
    final StartServerThread thread;
    
    StartServerTask(StartServerThread thread){
	this.thread = thread;
    }
    
    @Override
    public final void run()
    {
	AppSettings theSettings = AppSettings.getInstance(
		HttpService.getInstance().getApplicationContext());

	HttpService.startHttpServer(HttpService.getInstance(),
		theSettings.getHttpPort(), new File(theSettings.getHttpRoot()));
    }
}
