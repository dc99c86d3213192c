/*
 * Runs the accept loop on the listening socket the service hands over. Each client becomes a
 * SessionThread, which is registered with the service and then started. When the running session
 * count has reached the limit, the client gets a 421 reply and is closed instead. quit closes the
 * socket, which makes the blocked accept throw, and run then returns.
 */
package org.welvelor.swiftp.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.welvelor.swiftp.FTPServerService;
import org.welvelor.swiftp.ServerLimits;
import org.welvelor.swiftp.SwiftLogger;

/**
 * Accepts clients on the service's bound socket and starts a session for each, within the
 * session limit.
 */
public class SocketListenerThread extends Thread {

	private final SwiftLogger logger = new SwiftLogger(getClass().getSimpleName());
	private final ServerSocket listenSocket;
	private final FTPServerService service;
	/**
	 * Volatile, because quit runs on another thread than the loop that reads this flag.
	 */
	private volatile boolean quit = false;

	public SocketListenerThread(ServerSocket listenSocket, FTPServerService service) {
		this.listenSocket = listenSocket;
		this.service = service;
	}

	/**
	 * Closing the socket is what ends the blocking accept.
	 */
	public void quit() {
		quit = true;
		try {
			listenSocket.close();
		} catch (IOException ignored) {
		}
	}

	@Override
	public void run() {
		while (!quit) {
			Socket client;
			try {
				client = listenSocket.accept();
			} catch (IOException e) {
				logger.info("Listener stops: " + e.getMessage());
				return;
			}
			// The count only includes sessions whose run has already started.
			if (SessionThread.getSessionCount() >= ServerLimits.getMaxSessions()) {
				logger.warn("Too many sessions, refusing " + client.getInetAddress());
				try {
					OutputStream out = client.getOutputStream();
					out.write("421 Too many users, try later.\r\n".getBytes());
					out.flush();
					client.close();
				} catch (IOException ignored) {
					try {
						// If writing the refusal fails, the client socket is still closed.
						client.close();
					} catch (IOException closeIgnored) {
					}
				}
				continue;
			}
			SessionThread session = new SessionThread(client);
			service.addSession(session);
			session.start();
		}
	}
}
