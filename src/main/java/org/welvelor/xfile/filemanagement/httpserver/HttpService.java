/*
 * Android service that owns the HTTP file server. Its TaskQueueThread runs start requests queued
 * by StartServerThread. startHttpServer launches a StaticFileHandler and posts a foreground
 * notification showing the device address and port, and terminate or onDestroy stop it. The static
 * instance is set only in onStartCommand, and getInstance starts the service and polls until it
 * appears. The static lock flag is set and notified on each request and after each queued task.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;
import org.welvelor.swiftp.Util;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.imagecache.BooleanFlag;

public class HttpService extends Service {
	/**
	 * Set in onStartCommand and cleared in onDestroy and terminate; the static helpers read it.
	 */
	private static HttpService instance;
	TaskQueueThread thread;
	StaticFileHandler server;
	boolean running;
	/**
	 * Threads waiting for server activity wait on this object; setFlag before notifyAll records
	 * the event even for a thread not yet waiting.
	 */
	static BooleanFlag lock = new BooleanFlag();
	private int requestCount;

	/**
	 * Runs on the TaskQueueThread. If starting fails or no address can be found, the service
	 * terminates itself; otherwise it becomes running and goes to the foreground.
	 */
	static void startHttpServer(HttpService service, int port, File wwwroot) {
		service.server = new StaticFileHandler(port, wwwroot);
		HttpServer server = service.server;
		try {
			server.start();
			XFile.log("HTTP Server -> Started");
		} catch (IOException e1) {
			System.err.println("Couldn't start server:\n" + e1);
			service.terminate("Couldn't start server.");
			return;
		}

		// running is set before the address lookup, so a failed lookup still goes through
		// terminate, which clears it again.
		service.running = true;

		String wifiIp = getWifiIp();

		// When Wi-Fi is off or has no address, falls back to the first non-loopback IPv4 address
		// of any interface; a null result ends the service.
		if (wifiIp.equals("wifi-disabled") || wifiIp.equals("no-ip"))
			wifiIp = getLocalIpv4();

		if (wifiIp == null) {
			service.terminate("No ip.");
			return;
		}

		// Tapping the notification opens the launcher activity.
		Intent intent = new Intent(service, XFile.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		PendingIntent contentIntent = PendingIntent.getActivity(
				XFile.getAppContext(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder notification = new NotificationCompat.Builder(
				service)
				.setSmallIcon(R.drawable.notification_icon)
				.setTicker(service.getString(R.string.http_server_started))
				.setContentTitle(service.getString(R.string.http_server))
				.setContentText(
						service.getString(
								R.string.http_server_running,
								wifiIp
										+ ":"
										+ AppSettings.getInstance(
												service.getApplicationContext())
												.getHttpPort()))
				.setContentIntent(contentIntent);

		// Notification id 2 identifies this notification, and startForeground keeps the service in
		// the foreground while the server runs.
		service.startForeground(2, Util.inChannel(service, notification.build(), "http",
				service.getString(R.string.http_server)));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		XFile.log("HttpService created.");
		// Start the thread that runs the queued server tasks.
		this.thread = new TaskQueueThread(this);
		this.thread.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		instance = this;
		// START_STICKY asks Android to recreate the service if it is killed, and the new instance
		// is then set here again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (server != null)
			server.stop();
		this.running = false;
		instance = null;
		// The task thread checks this flag at the top of each pass of its loop.
		this.thread.running = false;
	}

	/**
	 * Returns -1 when no instance is set, so callers can tell a missing service from zero
	 * requests.
	 */
	public static int getRequestCount() {
		if (instance != null)
			return instance.requestCount;
		else
			return -1;
	}

	/**
	 * Precondition: instance is non-null, because it is dereferenced directly. Sets the flag, then
	 * wakes every thread waiting on lock (each open web-server window).
	 */
	public static void onRequestReceived() {
		instance.requestCount++;

		synchronized (lock) {
			lock.setFlag();
			lock.notifyAll();
		}
	}

	/**
	 * Blocks the caller, polling every 5 ms, until the instance exists. It should not be called on
	 * the main thread, because onStartCommand is delivered there and could then never set
	 * instance.
	 */
	static HttpService getInstance() {
		if (instance == null) {
			XFile.log("HttpService is null. Starting service...");
			XFile.getAppContext().startService(
					new Intent(XFile.getAppContext(), HttpService.class));

			XFile.log("Waiting for HttpService.");

			// Busy-wait until the service has set its instance.
			while (instance == null)
				try {
					Thread.sleep(5);
				} catch (Exception e) {

				}
		}

		return instance;
	}

	final void terminate(String reason) {

		// Removes the notification first, then stops the server, which joins its listener thread
		// before the flags are cleared.
		stopForeground(true);

		if (server != null)
			server.stop();

		this.running = false;
		// Clearing the static instance means later getInstance calls start a new service.
		this.instance = null;
		this.thread.running = false;

		XFile.log("Terminating service. Cause: " + reason);

		stopSelf();
	}

	/**
	 * Both start and stop run on fresh threads because getInstance may block while the service
	 * starts.
	 */
	public static void startServer() {
		new StartServerThread().start();
	}

	public static void stopServer() {
		new StopServerThread().start();
	}

	/**
	 * Returns the first non-loopback IPv4 address across all interfaces in enumeration order, or
	 * null if there is none or listing fails.
	 */
	public static String getLocalIpv4() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ip = inetAddress.getHostAddress();

						if (InetAddressUtils.isIPv4Address(ip))
							return ip;
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns the Wi-Fi address in dotted form, or one of the marker strings "wifi-disabled" or
	 * "no-ip" that startHttpServer checks for.
	 */
	public static String getWifiIp() {
		// WifiManager and WifiInfo are from the Android API
		WifiManager wifiMgr = (WifiManager) XFile.getAppContext()
				.getSystemService(Context.WIFI_SERVICE);

		// Also within the WifiManager class is the getWifiState() method
		WifiManager wifiMgr1 = (WifiManager) XFile.getAppContext()
				.getSystemService(Context.WIFI_SERVICE);
		// 3 is WifiManager.WIFI_STATE_ENABLED.
		boolean isWifiEnabled = (wifiMgr1.getWifiState() == 3);
		if (isWifiEnabled) { // Wifi adapter is ON
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();

			// An enabled adapter with no assigned address reports 0.
			if (ipAddress == 0)
				return "no-ip";
			else
				return Util.intToInetAddress(ipAddress)
						.getHostAddress();
		} else {
			return "wifi-disabled";
		}
	}

	/**
	 * Checks instance first so that asking whether the server is running never starts the service
	 * through getInstance.
	 */
	public static boolean isRunning() {
		if (instance != null)
			return getInstance().running;
		return false;
	}

	/**
	 * Creates the flag lazily if the static field has been cleared; normally the field initializer
	 * has already set it.
	 */
	public static BooleanFlag getLock() {
		if (lock == null)
			lock = new BooleanFlag();

		return lock;
	}
}
