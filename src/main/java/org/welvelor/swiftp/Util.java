package org.welvelor.swiftp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Small helpers shared by the FTP service and the HTTP server.
 */
public final class Util {

	private Util() {
	}

	/**
	 * Waits about a second between two tries; an interrupt only ends the wait early.
	 */
	public static void sleepBeforeRetry() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException ignored) {
		}
	}

	/**
	 * WifiInfo.getIpAddress() holds the address little-endian: 0x0100A8C0 is 192.168.0.1.
	 */
	public static InetAddress intToInetAddress(int address) {
		byte[] bytes = { (byte) address, (byte) (address >> 8), (byte) (address >> 16),
				(byte) (address >> 24) };
		try {
			return InetAddress.getByAddress(bytes);
		} catch (UnknownHostException e) {
			return null;
		}
	}

	/**
	 * From Android 8 on a notification shows only in a channel; the support library's builder
	 * sets none.
	 */
	public static Notification inChannel(Context context, Notification notification, String channelId,
			String channelName) {
		if (Build.VERSION.SDK_INT < 26) {
			return notification;
		}
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(channelId, channelName,
				NotificationManager.IMPORTANCE_LOW));
		return Notification.Builder.recoverBuilder(context, notification).setChannelId(channelId).build();
	}
}
