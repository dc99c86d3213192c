/*
 * Static state shared by the FTP server classes: application context, chroot directory,
 * credentials, watchdog thread, and buffer and limit defaults. The setters for the context and the
 * chroot directory ignore unusable values and keep the previous one.
 */
package org.welvelor.swiftp;

import android.content.Context;

import java.io.File;

import org.welvelor.swiftp.server.WatchdogThread;

public final class GlobalContext {

	protected static WatchdogThread watchdogThread = null;
	protected static File chrootDir = null;
	protected static String username = null;
	protected static String password;
	protected static int smallBuffer = 256;
	protected static int largeBuffer = 8 * 1024;
	protected static boolean debugEnabled = false;
	protected static Context appContext;
	protected static int connectionLimit = 10;
	protected static int sessionLimit = 10;

	/**
	 * Hides a watchdog whose thread has ended by returning null, while the field still holds the
	 * dead reference.
	 */
	public static WatchdogThread getWatchdogThread() {
		if ((watchdogThread != null) && (!watchdogThread.isAlive())) {
			return null;
		}
		return watchdogThread;
	}

	public static void setWatchdogThread(WatchdogThread watchdogThread) {
		GlobalContext.watchdogThread = watchdogThread;
	}

	public static File getChrootDir() {
		return chrootDir;
	}

	/**
	 * Ignores a path that is not an existing directory, so chrootDir keeps its previous value,
	 * which starts as null.
	 */
	public static void setChrootDir(File chrootDir) {
		File path = chrootDir;
		if (path.isDirectory()) {
			GlobalContext.chrootDir = chrootDir;
		}
	}

	public static void setPassword(String password) {
		GlobalContext.password = password;
	}

	public static String getPassword() {
		return password;
	}

	public static String getUsername() {
		return username;
	}

	public static Context getContext() {
		return appContext;
	}

	public static void setContext(Context context) {
		if (context != null) {
			appContext = context;
		}
	}

	public static void setUsername(String username) {
		GlobalContext.username = username;
	}
}
