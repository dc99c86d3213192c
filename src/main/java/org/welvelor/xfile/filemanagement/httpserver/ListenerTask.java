/*
 * Accept loop run on the server's listener thread. Each connection gets its own temp-file manager
 * and HttpSession, which run on a separate executor thread so the loop goes straight back to
 * accept.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

final class ListenerTask implements Runnable
{
    final HttpServer server;
    
    ListenerTask(HttpServer server){
	this.server = server;
    }
    
    @Override
    public final void run()
    {
	do
	{
	    try
	    {
		// accept blocks here. After stop closes the socket, accept throws, the exception is
		// swallowed and the isClosed check ends the loop; on an open socket an IOException is
		// ignored and accepting continues.
		final Socket finalAccept = server.serverSocket.accept();
		final InputStream inputStream = finalAccept.getInputStream();
		final OutputStream outputStream = finalAccept.getOutputStream();
		TempFileManager tempFileManager = server.tempFileFactory
			.createTempFileManager();
		final HttpSession session = new HttpSession(server,
			tempFileManager, inputStream, outputStream);
		server.executor.execute(new ClientSocketHandler(this, session,
			finalAccept));
	    }
	    catch (IOException e)
	    {
	    }
	}
	while (!server.serverSocket.isClosed());
    }
}
