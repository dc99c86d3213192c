/*
 * Android service that hosts the worker threads for file operations. onCreate starts a
 * ServiceWorker and a NotificationUpdater, and onStartCommand publishes this instance in a static
 * field. Callers reach the service through ensureRunning, which starts it if needed and waits
 * until that field is set. terminate and onDestroy clear the field and set each thread's running
 * flag to false.
 */
package org.welvelor.xfile.filemanagement;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.welvelor.xfile.XApp;
import org.welvelor.xfile.XFile;

public class DataService extends Service {
	
	/**
	 * Set only in onStartCommand, not in onCreate, so ensureRunning waits until a start command
	 * has been delivered.
	 */
	static DataService instance;
	List pendingItems;
	ServiceWorker workerThread;
	NotificationUpdater watchdogThread;

	/** Stops the service together with its worker threads. */
	static void terminate(DataService service, String cause) {
		service.stopForeground(true);
		// Clearing instance before stopSelf makes a later ensureRunning start a fresh service
		// instead of returning this one.
		instance = null;
		service.workerThread.running = false;
		service.watchdogThread.running = false;
		XFile.log("Terminating service. Cause: " + cause);
		service.stopSelf();
	}
	
	@Override
	public void onCreate() {
		XFile.log("DataService created.");
		workerThread = new ServiceWorker(this);
		workerThread.start();
		watchdogThread = new NotificationUpdater(this);
		watchdogThread.start();
		pendingItems = Collections.synchronizedList(new ArrayList());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		instance = this;
		// START_STICKY asks the system to recreate the service if it is killed while started.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
		workerThread.running = false;
		watchdogThread.running = false;
	}

	static DataService ensureRunning() {
		// Waits in 5 ms steps with no timeout. It must not run on the main thread, because that
		// thread delivers onStartCommand.
		if (instance == null) {
			XFile.log("DataService is null. Starting service...");
			XFile.getAppContext().startService(new Intent(XFile.getAppContext(), DataService.class));
			XFile.log("Waiting for DataService.");
			while(instance == null)
				try { Thread.sleep(5); } catch (Exception ignored) {}
		}
		return instance;
	}

	public static void startJob(boolean autorun, ServiceListener runnable) {
		new ServiceStarter(autorun, runnable).start();
	}

	public static boolean isRunning() {
		return XApp.c();
	}
}
