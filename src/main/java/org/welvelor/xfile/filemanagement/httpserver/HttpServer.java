/*
 * Base of a small HTTP server. start binds a socket on the configured port and runs a daemon
 * ListenerTask thread that accepts connections. stop closes the socket and waits for that thread.
 * Subclasses answer requests through serve. Each connection gets a temp-file manager from the
 * factory and runs on the executor set up in the constructor.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Map;

public abstract class HttpServer
{

    private final int myPort;
    private Thread listenerThread;
    ServerSocket serverSocket;
    RequestExecutor executor;
    TempFileManagerFactory tempFileFactory;

    public HttpServer(int port)
    {

	this.myPort = port;
	tempFileFactory = new DefaultTempFileManagerFactory(this);
	executor = new ThreadRequestExecutor();
    }

    public final void start() throws IOException
    {
	serverSocket = new ServerSocket();
	// Binds to all local addresses on myPort; if the port is taken, bind throws IOException to the
	// caller of start.
	serverSocket.bind(new InetSocketAddress(myPort));

	listenerThread = new Thread(new ListenerTask(this));
	listenerThread.setDaemon(true);
	listenerThread.setName("NanoHttpd Main Listener");
	listenerThread.start();
    }

    public final void stop()
    {
	try
	{
	    // Closing the socket makes the blocked accept fail, which ends the listener loop so that
	    // join can return. Calling stop before start leaves both fields null, and that exception
	    // is only printed.
	    serverSocket.close();
	    listenerThread.join();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    /**
     * Decodes form-style escapes: + becomes a space and %XY becomes the char with that hex value.
     * For example, "a%41+b" gives "aA b", and a % without two hex digits after it is kept as is.
     */
    protected static String decodePercent(String str)
    {
	String decoded = null;

	StringBuilder sb = new StringBuilder();
	for (int i = 0; i < str.length(); i++)
	{
	    char c = str.charAt(i);

	    switch (c)
	    {
	    case '+':
		sb.append(' ');
		break;
	    case '%':
		// Both digits must lie inside the string. For "a%4" the check fails, so % is appended
		// literally and 4 follows as an ordinary char.
		int hi = i + 2 < str.length() ? Character.digit(str.charAt(i + 1), 16) : -1;
		int lo = i + 2 < str.length() ? Character.digit(str.charAt(i + 2), 16) : -1;
		if (hi < 0 || lo < 0)
		{
		    sb.append(c);
		    break;
		}
		// Each escape yields one char in the range 0 to 255, so a multi-byte UTF-8 sequence comes
		// out as separate chars.
		sb.append((char) ((hi << 4) | lo));
		i += 2;
		break;
	    default:
		sb.append(c);
		break;
	    }

	}
	decoded = sb.toString();

	return decoded;
    }

    public abstract HttpResponse serve(String uri, HttpMethod method,
	    Map headers, Map parms, Map files);
}
