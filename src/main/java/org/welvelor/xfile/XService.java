/*
 * A background service that records its running instance in a static field. onCreate publishes the
 * instance and wakes threads waiting on a shared lock. getOrStartInstance starts the service and,
 * when called off the main thread, waits on that lock for up to three seconds. The other static
 * helpers hand work to a new thread, the UI thread or an activity result.
 */
package org.welvelor.xfile;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Background service of the application. Keeps the running instance and
 * lets other threads wait until it has been created.
 */
public class XService extends Service {

	private static XService APP_INSTANCE = null;
	public static boolean running = true;

	private static Object lock = new Object();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.setTheme(R.style.XTheme);
		// The instance is set before notifyAll, so a thread that wakes up reads it as non-null.
		APP_INSTANCE = XService.this;

		// Notify waiting threads of this object creation
		synchronized (lock) {
			lock.notifyAll();
		}
		XFile.log("XService started.");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Workspace attachedBinder = Workspace.getOrCreate();
		if (attachedBinder != null) attachedBinder.injectSurface();
		APP_INSTANCE = null;
	}

	public static XService getInstance() {
		return APP_INSTANCE;
	}
	
	/**
	 * Can still return null. On the main thread it never waits, because onCreate cannot run there
	 * until this call returns. Off the main thread the wait ends after 3000 ms even if the service
	 * has not been created.
	 */
	static synchronized XService getOrStartInstance() {
		if (APP_INSTANCE == null) {
			Context context = XFile.getInstance();
			if (context == null) System.exit(1);
			XFile.log("XService is null. Starting service...");
			context.startService(new Intent(context, XService.class));
			// Only wait off the main thread, the service is created on it
			if (Looper.getMainLooper() != Looper.myLooper()) {
				XFile.log("Waiting for XService.");
				try { synchronized (lock) { lock.wait(3000); } } catch (Exception e) {}
			}
		}
		return APP_INSTANCE;
	}

	public static void runInServiceThread(Runnable r) {
		new ServiceThread("XServiceRunThread", r).start();
	}

	public final void refreshLayout(int width, int height) {
		final Workspace manager = Workspace.getOrCreate();
		Workspace.runOnUiThread(new MetricsRefresher(this, manager, width, height), true);
		// new Handler() binds to the calling thread's looper, so this method needs a thread that
		// has one.
		Handler handler = new Handler();
		handler.post(new RefreshRunnable(this, manager));
	}
	
	public static void startForResult(Intent intent) {
		Workspace manager = Workspace.getOrCreate();
		if (manager.surfaceInjected) manager.restartApp();
		XFile.getInstance().startActivityForResult(intent, 123);
	}

}
