/*
 * Background thread that puts the FTP service in the foreground and keeps its notification
 * current. It builds a launcher intent for the XFile activity and a "starting" notification, then
 * calls startForeground with id 1. Every updateIntervalMs it rebuilds the notification with the
 * session count, wifi address and port, and reposts it under the same id. When isServerRunning
 * turns false it calls stopForeground. Any exception ends the thread silently and skips that call.
 */
package org.welvelor.swiftp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v4.app.NotificationCompat;

import java.net.InetAddress;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;

final class NotificationUpdater extends Thread {

    final FTPServerService service;

    NotificationUpdater(FTPServerService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            Intent launchIntent = new Intent(service, XFile.class);
            launchIntent.setAction(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            // FLAG_IMMUTABLE prevents receivers from altering the intent; FLAG_UPDATE_CURRENT
            // refreshes the extras of an existing matching PendingIntent.
            service.contentIntent = PendingIntent.getActivity(XFile.getAppContext(), 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            service.notificationBuilder = new NotificationCompat.Builder(service)
                    .setSmallIcon(R.drawable.notification_icon).setTicker("FTP Server started.")
                    .setContentTitle("XFile FTP Server").setContentText("Starting FTP service...")
                    .setContentIntent(service.contentIntent).setOnlyAlertOnce(true)
                    .setOngoing(true);

            // Uses the same id 1 as the later notify calls, so each update replaces the foreground
            // notification instead of adding another.
            service.startForeground(1, Util.inChannel(service, service.notificationBuilder.build(),
                    "ftp", "FTP server"));

            while (FTPServerService.isServerRunning() == true) {
                ConnectionInfo connInfo = new ConnectionInfo();

                connInfo.anonymous = FTPServerService.isServerRunning();
                Context context = GlobalContext.getContext();
                if (context == null) {
                    throw new NullPointerException("Global context is null");
                }

                WifiManager manager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                InetAddress address = null;
                // address stays null when wifi is off or has no IP assigned (getIpAddress returns
                // 0), and the text then shows "null".
                if (FTPServerService.isWifiEnabled()) {
                    int ipAddress = manager.getConnectionInfo().getIpAddress();
                    if (ipAddress != 0) {
                        address = Util.intToInetAddress(ipAddress);
                    }
                }
                connInfo.address = address;
                connInfo.port = FTPServerService.settings.port;
                connInfo.sessionCount = FTPServerService.sessions.size();

                // For example, two sessions on port 2121 read "2 connected to <address>:2121",
                // with the address in InetAddress.toString form.
                String contentText = connInfo.sessionCount + " connected to "
                        + connInfo.address + ":" + connInfo.port;

                service.notificationBuilder = new NotificationCompat.Builder(service)
                        .setSmallIcon(R.drawable.notification_icon).setTicker("FTP Server started.")
                        .setContentTitle("XFile FTP Server").setContentText(contentText)
                        .setContentIntent(service.contentIntent).setOnlyAlertOnce(true)
                        .setOngoing(true);

                NotificationManager notificationManager = (NotificationManager) service
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(1, Util.inChannel(service,
                        service.notificationBuilder.build(), "ftp", "FTP server"));

                // The sleep comes after each post, so the first update appears at once and the
                // running check repeats every 2000 ms by default; an interrupt throws here and
                // ends the thread without calling stopForeground.
                Thread.sleep(service.updateIntervalMs);
            }
            service.stopForeground(true);
        } catch (Exception e) {
        }
    }
}
