/*
 * Runs an FTP server from an Android service on a separate thread. onStartCommand starts that
 * thread, which executes run, together with a NotificationUpdater. run checks the settings and
 * wifi, binds the listen socket, takes wifi and wake locks and broadcasts ACTION_STARTED. It then
 * polls once a second, replacing a dead listener thread and restarting the watchdog under
 * throttling. onDestroy sets shouldExit and interrupts the thread, after which run closes
 * sessions, quits its helper threads and calls shutdown.
 */
package org.welvelor.swiftp;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.welvelor.swiftp.server.SessionThread;
import org.welvelor.swiftp.server.SocketListenerThread;
import org.welvelor.swiftp.server.WatchdogThread;

public class FTPServerService extends Service implements Runnable {

	private static final String TAG = FTPServerService.class.getSimpleName();
	private static final String PACKAGE_NAME = FTPServerService.class
			.getPackage().getName();

	public static final String ACTION_STARTED = PACKAGE_NAME
			+ ".FTPServerService.STARTED";
	public static final String ACTION_STOPPED = PACKAGE_NAME
			+ ".FTPServerService.STOPPED";
	public static final String ACTION_FAILED_TO_START = PACKAGE_NAME
			+ ".FTPServerService.FAILEDTOSTART";


	/**
	 * Static, so it outlives the service instance; onStartCommand will not start while it is set,
	 * and only onDestroy clears it.
	 */
	private static Thread serverThread = null;
	/**
	 * Ends run's loop when true; reset by onStartCommand and again at the end of run.
	 */
	private boolean shouldExit = false;
	private ServerSocket listenSocket;
	private SocketListenerThread listenerThread = null;
	private WatchdogThread watchdogThread = null;
	private static WifiManager.WifiLock wifiLock = null;
	PowerManager.WakeLock wakeLock;

	NotificationCompat.Builder notificationBuilder;
	int updateIntervalMs = 2000;
	PendingIntent contentIntent;

	/**
	 * Assigned outside this class; prepareConfig polls every 20 ms until it is non-null.
	 */
	static ServerConfig settings;

	private static List<ConnectionInfo> connectionHistory = new ArrayList<ConnectionInfo>();
	private static List<String> logLines = new ArrayList<String>();
	final static List<SessionThread> sessions = new ArrayList<SessionThread>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		if (GlobalContext.getContext() == null) {
			Context context = getApplicationContext();
			if (context != null) {
				GlobalContext.setContext(context);
			}
		}
	}

	public static ServerConfig getSettings() {
		return settings;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		shouldExit = false;
		int attempts = 10;
		// Waits for a previous server thread to be cleared: ten retries with
		// Util.sleepBeforeRetry, then the eleventh check gives up with START_NOT_STICKY.
		while (serverThread != null) {
			Log.w(TAG, "Won't start, server thread exists");
			if (attempts > 0) {
				attempts--;
				Util.sleepBeforeRetry();
			} else {
				Log.w(TAG, "Server thread already exists");
				return START_NOT_STICKY;
			}
		}

		serverThread = new Thread(this);

		serverThread.start();

		// Started after serverThread is assigned, because the updater loops only while
		// isServerRunning returns true.
		new NotificationUpdater(this).start();

		return START_STICKY;
	}

	// Counts as running as long as a server thread object exists
	public static boolean isServerRunning() {
		if (serverThread == null) {
			return false;
		} else {
			serverThread.isAlive();
			return true;
		}
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy() Stopping server");
		// The interrupt below cuts run's one-second sleep short, so the loop sees shouldExit
		// promptly.
		shouldExit = true;
		if (serverThread == null) {
			Log.w(TAG, "Stopping with null serverThread");
			return;
		}

		serverThread.interrupt();
		try {
			// Waits up to 10 s; a thread that is still alive keeps serverThread set, so a later
			// onStartCommand waits and may refuse to start.
			serverThread.join(10000);
		} catch (InterruptedException e) {
		}
		if (serverThread.isAlive()) {
			Log.w(TAG, "Server thread failed to exit");
		} else {
			serverThread = null;
		}
		try {
			if (listenSocket != null) {
				Log.i(TAG, "Closing listenSocket");
				listenSocket.close();
			}
		} catch (IOException ignored) {
		}

		if (wifiLock != null) {
			wifiLock.release();
			wifiLock = null;
		}
	}

	/**
	 * Blocks until settings is assigned; an interrupt during that wait restores the interrupt flag
	 * and returns false. After that, port 0 becomes 2121. Missing credentials, or a chroot path
	 * that is not a directory, also return false. On success the chroot dir and credentials are
	 * copied into GlobalContext.
	 */
	private static boolean prepareConfig() {
		try {
			while (settings == null) {
				Thread.sleep(20);
			}
		} catch (Exception e) {
			Thread.currentThread().interrupt();
			return false;
		}
		if (settings.port == 0) {
			settings.port = 2121;
			Log.w(TAG, "Setting port from 0 to default.");
		}
		if (settings.username == null || settings.password == null) {
			Log.w(TAG, "Username or password is not set.");
			return false;
		}

		File chrootDir = new File(settings.chrootPath);
		if (!chrootDir.isDirectory()) {
			Log.e(TAG, "Chroot dir is invalid");
			return false;
		}

		GlobalContext.setChrootDir(chrootDir);
		GlobalContext.setUsername(settings.username);
		GlobalContext.setPassword(settings.password);
		return true;
	}

	@Override
	public void run() {
		// Each failure calls shutdown first, which stops the service and broadcasts
		// ACTION_STOPPED, and only then sends ACTION_FAILED_TO_START.
		if (!prepareConfig()) {
			shutdown();
			sendBroadcast(new Intent(ACTION_FAILED_TO_START));
			return;
		}

		if (!isWifiEnabled()) {
			shutdown();
			sendBroadcast(new Intent(ACTION_FAILED_TO_START));
			return;
		}

		// Without networkEnabled no socket is bound, no wifi lock is taken and the loop starts no
		// listener thread.
		if (settings.networkEnabled) {
			try {
				listenSocket = new ServerSocket();
				listenSocket.setReuseAddress(true);
				listenSocket.bind(new InetSocketAddress(settings.port));
			} catch (IOException e) {
				Log.w(TAG, "Error opening port, check your network connection.");
				// A bind failure ends with ACTION_STOPPED from shutdown but without
				// ACTION_FAILED_TO_START.
				shutdown();
				return;
			}

			if (wifiLock == null) {
				WifiManager wm = (WifiManager) this
						.getSystemService(Context.WIFI_SERVICE);
				wifiLock = wm.createWifiLock("SwiFTP");
				// Not reference counted, so the single release in shutdown or onDestroy frees it.
				wifiLock.setReferenceCounted(false);
			}
			wifiLock.acquire();
		}

		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"XSwiFTP");
			wakeLock.setReferenceCounted(false);
		}
		wakeLock.acquire();

		Log.i(TAG, "SwiFTP server ready");
		sendBroadcast(new Intent(ACTION_STARTED));

		// Time of the last watchdog start; quick deaths of the watchdog throttle its restarts
		Date start = new Date(0L);
		long watchdogPeriod = 1000;

		int watchdogRestarts = 0;

		while (!shouldExit) {
			if (settings.networkEnabled) {
				if (listenerThread != null) {
					if (!listenerThread.isAlive()) {
						try {
							listenerThread.join();
						} catch (InterruptedException ignored) {
						}
						listenerThread = null;
					}
				}

				if (listenerThread == null) {
					listenerThread = new SocketListenerThread(listenSocket,
							this);
					listenerThread.start();
				}
			}

			if (settings.watchdogEnabled) {
				if (watchdogThread != null) {
					if (!watchdogThread.isAlive()) {
						try {
							watchdogThread.join();
						} catch (InterruptedException ignored) {
						}
						watchdogThread = null;
						Date now = new Date();
						// A watchdog that died within 3 s of its start counts as a quick death.
						if (now.getTime() - start.getTime() < 1000 * 3) {
							watchdogRestarts++;
						} else {
							watchdogRestarts = 0;
						}
					}
				}

				if (watchdogThread == null) {
					Date date = new Date();
					// The first pass starts a watchdog at once, since start is the epoch. After
					// that, while fewer than 3 quick deaths have occurred, a restart needs more
					// than 5 s since the last start. After 3 quick deaths in a row it needs more
					// than 30 s.
					boolean quickRestartAllowed = watchdogRestarts < 3
							&& date.getTime() - start.getTime() > watchdogPeriod * 5;
					if (quickRestartAllowed
							|| date.getTime() - start.getTime() > watchdogPeriod * 30) {
						watchdogThread = new WatchdogThread(this);
						watchdogThread.start();
						start = date;
					}
				}
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException ignored) {
			}
		}

		terminateSessions();

		if (watchdogThread != null) {
			watchdogThread.quit();
			watchdogThread = null;
		}
		if (listenerThread != null) {
			listenerThread.quit();
			listenerThread = null;
		}

		shouldExit = false;
		shutdown();
	}

	/**
	 * Closes each session's socket and then cleans it up, under the service lock; the list itself
	 * is not emptied.
	 */
	private void terminateSessions() {
		Log.i(TAG, "Terminating " + sessions.size() + " session thread(s)");
		synchronized (this) {
			for (SessionThread sessionThread : sessions) {
				if (sessionThread != null) {
					sessionThread.closeSocket();
					sessionThread.cleanup();
				}
			}
		}
	}

	private void shutdown() {
		stopSelf();

		if (wifiLock != null) {
			wifiLock.release();
			wifiLock = null;
		}

		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		} else {
			Log.i(TAG, "Couldn't release null wake lock");
		}

		sendBroadcast(new Intent(ACTION_STOPPED));
	}

	/**
	 * Reaps dead sessions before adding the new one. Each dead session is joined and cleaned up,
	 * then removed in a second pass, because removing inside the for-each loop would throw
	 * ConcurrentModificationException. A dead thread whose join is interrupted stays in the list
	 * until a later call.
	 */
	public final void addSession(SessionThread sessionThread) {
		synchronized (this) {
			List<SessionThread> toDelete = new ArrayList<SessionThread>();
			for (SessionThread sThread : sessions) {
				if (!sThread.isAlive()) {
					try {
						sThread.join();
						toDelete.add(sThread);
						sThread.cleanup();
					} catch (InterruptedException e) {
					}
				}
			}
			for (SessionThread sThread : toDelete) {
				sessions.remove(sThread);
			}
			sessions.add(sessionThread);
		}
	}

	/**
	 * Throws NullPointerException unless a context was set first, as onCreate does; returns true
	 * only in WIFI_STATE_ENABLED, not while wifi is still enabling.
	 */
	public static boolean isWifiEnabled() {
		Context context = GlobalContext.getContext();
		if (context == null) {
			throw new NullPointerException("Global context is null");
		}

		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
	}

	/**
	 * Drops the oldest lines first: with the default maxSessions of 10, adding an eleventh line
	 * removes the first.
	 */
	public static void appendLogLine(String line) {
		logLines.add(line);
		int bufferSize = ServerLimits.getMaxSessions();
		while (logLines.size() > bufferSize) {
			logLines.remove(0);
		}
	}

	public static void noop() {
	}

}
