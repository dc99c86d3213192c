/*
 * Polls once a second whether Wi-Fi is enabled, and stops the service as soon as it is not, which
 * also ends the loop. The constructor registers the thread in GlobalContext, and quit interrupts
 * the sleep so that run returns at once.
 */
package org.welvelor.swiftp.server;

import org.welvelor.swiftp.FTPServerService;
import org.welvelor.swiftp.GlobalContext;
import org.welvelor.swiftp.SwiftLogger;

/**
 * Registers itself as the service's watchdog and stops the service once Wi-Fi goes.
 */
public class WatchdogThread extends Thread {

	private final SwiftLogger logger = new SwiftLogger(getClass().getSimpleName());
	private final FTPServerService service;
	private volatile boolean quit = false;

	public WatchdogThread(FTPServerService service) {
		this.service = service;
		GlobalContext.setWatchdogThread(this);
	}

	public void quit() {
		quit = true;
		interrupt();
	}

	@Override
	public void run() {
		while (!quit) {
			if (!FTPServerService.isWifiEnabled()) {
				logger.warn("Wi-Fi is off, stopping the FTP server");
				service.stopSelf();
				return;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
