/*
 * Runs one HTTP session on a request thread and then closes its client socket, ignoring any close
 * error.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import java.io.IOException;
import java.net.Socket;

final class ClientSocketHandler implements Runnable
{
    final ListenerTask listener;
    final HttpSession session;
    final Socket socket;
    
    ClientSocketHandler(ListenerTask listener, HttpSession session, Socket socket){
	this.listener = listener;
	this.session = session;
	this.socket = socket;
    }
    
    @Override
    public final void run()
    {
	// The socket is closed only after the session returns, so the session can use the socket's
	// streams until then.
	session.run();
	try
	{
	    socket.close();
	}
	catch (IOException e)
	{
	}
    }
}
