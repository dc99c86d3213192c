package org.welvelor.xfile;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * The application: error reporting, the crash message, the version, and the state of the
 * purchases.
 */
@ReportsCrashes(formKey = "")
public class XApp extends Application implements Thread.UncaughtExceptionHandler {

	private static XApp instance;

	/**
	 * True between the end of a resume and the next pause of the activity.
	 */
	static boolean activityRunning;

	private Thread.UncaughtExceptionHandler defaultHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		setTheme(R.style.XTheme);
		ACRA.init(this);
		// The crash message is shown first, then ACRA reports and ends the app.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		new CrashRunnable(this).run();
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	public static XApp getInstance() {
		return instance;
	}

	/**
	 * Whether the activity is in front and running.
	 */
	public static boolean c() {
		return activityRunning;
	}

	static void onWorkspaceCreated() {
		Workspace.getInstance().preferences = AppSettings.getDefault();
	}

	static void onActivityResumed() {
		activityRunning = true;
	}

	public static void reportError(Throwable error) {
		ACRA.getErrorReporter().handleSilentException(error);
	}

	public static String getVersionName() {
		try {
			return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	public static int getBuildNumber() {
		try {
			PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Ends the activity and starts it anew.
	 */
	public static void restart() {
		XFile activity = XFile.getInstance();
		if (activity != null) {
			activity.finish();
		}
		Intent intent = new Intent(instance, XFile.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		instance.startActivity(intent);
	}

	/**
	 * Clears every preference and restarts.
	 */
	public static void reset() {
		AppSettings.getDefault().clearAll();
		restart();
	}

	public static boolean isBillingAvailable() {
		XFile activity = XFile.getInstance();
		return activity != null && activity.getBillingHelper() != null;
	}

	/**
	 * Whether "plus" is among the products the billing service reports as owned.
	 */
	public static boolean isPlusPurchased() {
		return isBillingAvailable() && XFile.getInstance().getBillingHelper().isOwned("plus");
	}

	public static boolean isPlus() {
		return isPlusPurchased();
	}

	/**
	 * No licence verifier exists, so the licence is never valid.
	 */
	public static boolean isLicenseValid() {
		return false;
	}
}
