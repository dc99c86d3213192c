/*
 * Thread that, about once a second, shows the progress of the data service's pending tasks in a
 * foreground notification. While DataService.isRunning() reports true, it removes a notification
 * it had shown. Otherwise, while tasks are pending, it sums their items and bytes into one
 * percentage. Once every task is finished, it switches to a finished message and clears the
 * pending list. The loop ends when running is cleared, including when the pending list is null.
 */
package org.welvelor.xfile.filemanagement;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.List;

import org.welvelor.swiftp.Util;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XService;

final class NotificationUpdater extends Thread {
    /**
     * True while the foreground notification is up, so the builder is created only once per
     * display.
     */
    boolean foregroundShown;
    /**
     * Ends a pass true only if every pending task reports finished.
     */
    boolean allFinished;
    boolean running;
    NotificationCompat.Builder builder;
    /**
     * Set when any pending task is busy; the text then asks for the user's attention instead of
     * showing the percentage.
     */
    boolean needsAttention;
    final DataService service;

    NotificationUpdater(DataService dataService) {
        super();
        this.service = dataService;
    }

    public final void run() {
        int percent;
        this.running = true;
        NotificationManager notificationManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
        while (this.running) {
            if (DataService.isRunning()) {
                if (this.foregroundShown) {
                    this.service.stopForeground(true);
                    notificationManager.cancel(3);
                    this.foregroundShown = false;
                }
            } else if (this.service.pendingItems == null) {
                this.running = false;
            } else if (this.service.pendingItems.size() > 0) {
                if (!this.foregroundShown) {
                    Intent intent = new Intent(this.service, XFile.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    XService xService = XFile.getService();
                    // Without the app service no pending intent can be made, and the thread ends
                    // here.
                    if (xService == null) {
                        return;
                    }
                    PendingIntent activity = PendingIntent.getActivity(xService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    this.builder = new NotificationCompat.Builder(this.service).setSmallIcon(R.drawable.notification_icon).setTicker(this.service.getString(R.string.performing_file_operations)).setContentTitle(this.service.getString(R.string.performing_file_operations)).setContentText(this.service.getString(R.string.progress) + ": " + this.service.getString(R.string.estimating)).setContentIntent(activity);
                    // Id 3 is shared by startForeground, the updates and cancel, so all of them
                    // act on the same notification.
                    this.service.startForeground(3, inChannel());
                    this.foregroundShown = true;
                }
                long j = 0;
                int i = 0;
                int i2 = 0;
                long j2 = 0;
                this.needsAttention = false;
                this.allFinished = true;
                for (DataTask dataTask : (List<DataTask>) this.service.pendingItems) {
                    // Count-mode tasks add items and byte-mode tasks add bytes; both feed one
                    // combined percentage.
                    if (dataTask.progressMode == 0) {
                        i2 += dataTask.doneCount;
                        i += dataTask.totalCount;
                    } else {
                        j2 += dataTask.doneBytes;
                        j += dataTask.totalBytes;
                    }
                    if (!this.needsAttention && dataTask.busy) {
                        this.needsAttention = true;
                    }
                    this.allFinished = dataTask.finished && this.allFinished;
                }
                if (!this.allFinished) {
                    // Counted items weigh as much as 10485 bytes each
                    long j3 = j + i * 10485L;
                    // With no bytes and no items the total counts as 100 percent, which avoids a
                    // division by zero.
                    if (j3 == 0) {
                        percent = 100;
                    } else {
                        // Example: one byte task at 500000 of 1000000 and one count task at 5 of
                        // 10 gives (500000+52425)*100/(1000000+104850) = 50.
                        percent = (int) (((j2 + i2 * 10485L) * 100) / j3);
                    }
                    if (this.needsAttention) {
                        this.builder.setContentText(this.service.getString(R.string.user_attention)).setProgress(100, percent, false).setOngoing(true);
                    } else {
                        this.builder.setContentText(this.service.getString(R.string.progress) + ": " + percent + "%").setProgress(100, percent, false).setOngoing(true);
                    }
                    notificationManager.notify(3, inChannel());
                } else {
                    // The progress bar is removed and the notification made dismissable. Clearing
                    // the list under its lock makes the following passes skip both branches, so
                    // this final notification stays.
                    this.builder.setProgress(0, 0, false).setContentText(this.service.getString(R.string.operations_finished)).setOngoing(false);
                    notificationManager.notify(3, inChannel());
                    synchronized (this.service.pendingItems) {
                        this.service.pendingItems.clear();
                    }
                }
            }
            try {
                // One-second pause between passes. An interrupt is swallowed and the loop carries
                // on.
                Thread.sleep(1000L);
            } catch (Exception e) {
            }
        }
    }

    /** The current notification, in the channel for file operations. */
    private Notification inChannel() {
        return Util.inChannel(this.service, this.builder.build(), "files", this.service.getString(R.string.performing_file_operations));
    }
}
