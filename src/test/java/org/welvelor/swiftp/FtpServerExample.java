/*
 * Runs the app's FTP service under Robolectric so an outside FTP client can connect. start puts a
 * ServerConfig into the service's static settings, builds, creates and starts the service, then
 * waits until the port takes a connection; serve reads the port, account, root and run time from
 * system properties, keeps the server up that long and then destroys it.
 */
package org.welvelor.swiftp;

import java.io.File;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * Starts the FTP server as its caller would, under Robolectric as the host:
 * mvn test -Dtest=FtpServerExample -Dftp.port=2121 -Dftp.user=user -Dftp.password=pass
 * -Dftp.root=/some/folder -Dftp.seconds=300
 */
@RunWith(RobolectricTestRunner.class)
public class FtpServerExample {

	/**
	 * Handle of the last started service, read by FtpServerTest to destroy it.
	 */
	static ServiceController<FTPServerService> service;

	/**
	 * The caller's part: the settings, then the start; returns once the port answers.
	 */
	static void start(int port, String user, String password, File root) throws Exception {
		ServerConfig config = new ServerConfig();
		config.port = port;
		config.username = user;
		config.password = password;
		config.chrootPath = root.getAbsolutePath();
		config.networkEnabled = true;
		config.watchdogEnabled = true;
		FTPServerService.settings = config;
		service = Robolectric.buildService(FTPServerService.class).create().startCommand(0, 1);
		// Polls up to 100 times, 100 ms apart, so startup gets about ten seconds.
		for (int i = 0; i < 100; i++) {
			try (Socket probe = new Socket("127.0.0.1", port)) {
				return;
			} catch (java.io.IOException notYet) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("FTP server did not start on port " + port);
	}

	@Test
	public void serve() throws Exception {
		int port = Integer.parseInt(System.getProperty("ftp.port", "2121"));
		File root = new File(System.getProperty("ftp.root", System.getProperty("user.dir")));
		start(port, System.getProperty("ftp.user", "user"), System.getProperty("ftp.password", "pass"), root);
		System.out.println("FTP server on 127.0.0.1:" + port + ", root " + root.getAbsolutePath());
		Thread.sleep(1000L * Long.parseLong(System.getProperty("ftp.seconds", "300")));
		service.destroy();
	}
}
