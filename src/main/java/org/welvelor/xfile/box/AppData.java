/*
 * Shows an installed Android package as a read-only virtual entry, identified by its package name
 * and backed by its APK. The constructor reads the label and first install time once; getFile,
 * getSize and openInputStream look the package up again each time and use publicSourceDir, falling
 * back to null or 0 when that fails. Rename, mkdir and copyTo report NOT_SUPPORTED, and delete
 * opens the system uninstall screen. setAttribute and removeAttribute both launch the app.
 * getLastModified and getLastAccessed report the available and total bytes of the filesystem
 * holding the APK, and getUri is a SHA-512 hex digest of the APK.
 */
package org.welvelor.xfile.box;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ErrorCode;
import org.welvelor.xfile.filemanagement.OperationResult;
import org.welvelor.xfile.imagecache.RootUtils;
import org.welvelor.xfile.layouts.XToaster;
import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.provider.VirtualRootsProvider;

public final class AppData extends Data {
	public String packageName;
    private long installTime;

    /**
     * If the package is unknown, name becomes empty and installTime stays 0; this constructor does
     * not set mimeType in that case.
     */
    public AppData(String packageName) {
        super(FileKind.APP);
		this.packageName = packageName;
		try {
			PackageManager packageManager_ = Workspace.getOrCreate().packageManager;
			ApplicationInfo applicationInfo = packageManager_.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			name = (String) applicationInfo.loadLabel(packageManager_);
			mimeType = "application/vnd.android.package-archive";
			PackageInfo packageInfo = packageManager_.getPackageInfo(packageName, 0);
			installTime = packageInfo.firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			XFile.log("Package '" + packageName + "' not found!");
			name = "";
		}
	}

	@Override
	public final String getFileType() {
		return DataProvider.appContext.getString(R.string.type_apk);
	}

	@Override
	public final long getSize() {
		File file = getFile();
		// A package that can no longer be found reports size 0.
		return file == null ? 0L : file.length();
	}

	@Override
	public final boolean isVirtual() {
		return true;
	}

	@Override
	public final String getPath() {
		return DataProvider.appContext.getString(R.string.apps);
	}

	@Override
	public final String getFullPath() {
		return "app://" + packageName;
	}

	@Override
	public final File getFile() {
		try {
			PackageManager packageManager_ = Workspace.getOrCreate().packageManager;
			ApplicationInfo applicationInfo = packageManager_.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			// Any failure, not only a missing package, makes this return null.
			return new File(applicationInfo.publicSourceDir);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public final long getCreated() {
		return installTime;
	}

	/**
	 * Each step runs only if the one before succeeded, and the first failure is returned. cut is
	 * false only while transferTo runs. After the copy back, delete only opens the uninstall
	 * screen.
	 */
	@Override
	public final OperationResult moveTo(DataTask task, Data data) {
		cut = false;
		OperationResult result = transferTo(task, data);
		cut = true;
		if (result.isSuccess()) {
			result = data.copyTo(task, this);
			if (result.isSuccess()) {
				result = delete();
			}
		}
		return result;
	}

	@Override
	public final boolean isDirectory() {
		return false;
	}

	@Override
	public final OperationResult mkdir() {
		return OperationResult.withStatus(ErrorCode.NOT_SUPPORTED);
	}

	@Override
	public final OperationResult delete() {
		OperationResult result;
		try {
			// Success here means the uninstall activity was started, not that the package was
			// removed. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an
			// application context.
			Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			DataProvider.appContext.startActivity(intent);
			result = OperationResult.success();
		} catch (Exception e) {
			result = OperationResult.errorWithCause(e);
		}
		return result;
	}

	@Override
	public final OperationResult rename(DataTask task, String name) {
		return OperationResult.withStatus(ErrorCode.NOT_SUPPORTED);
	}

	@Override
	public final Data[] list() {
		return new Data[0];
	}

	@Override
	public final boolean exists() {
		try {
			PackageManager packageManager_ = Workspace.getOrCreate().packageManager;
			// Only NameNotFoundException maps to false; any other exception propagates.
			packageManager_.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public final void setAttribute(Object o) {
		Workspace workspace = Workspace.getOrCreate();
		PackageManager packageManager = workspace.packageManager;
		// getLaunchIntentForPackage returns null for packages with no launchable activity, which
		// goes straight to the error toast.
		Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
		boolean launched = false;
		if (launchIntent != null) {
			try {
				// Without an injected surface, the app is started through the XFile instance if
				// one exists. Otherwise it is started from the application context, which requires
				// the new-task flag.
				if (!workspace.surfaceInjected) {
					XFile xFile = XFile.getInstance();
					if (xFile != null) {
						xFile.startActivity(launchIntent);
						launched = true;
					}
				} else {
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DataProvider.appContext.startActivity(launchIntent);
					launched = true;
				}
			} catch (Exception ignored) {
			}
		}
		// Any exception, a null launch intent or a missing XFile instance ends here with a 6000 ms
		// error toast.
		if (!launched) {
			XToaster.showToast(0, R.string.activity_launch_error, 6000);
		}
	}

	@Override
	protected final InputStream openInputStream() {
		InputStream inputStream;
		try {
			PackageManager packageManager_ = Workspace.getOrCreate().packageManager;
			ApplicationInfo applicationInfo = packageManager_.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			File apk = new File(applicationInfo.publicSourceDir);
			inputStream = new FileInputStream(apk);
		} catch (Exception e) {
			e.printStackTrace();
			XFile.log("An error ocurred while trying to get the application package.");
			inputStream = null;
		}
		return inputStream;
	}

	@Override
	protected final OutputStream openOutputStream() {
		return null;
	}

	@Override
	public final void removeAttribute(Object o) {
		setAttribute(o);
	}

	@Override
	public final boolean isWritable() {
		return false;
	}

	@Override
	public final Data getParent() {
		return VirtualRootsProvider.getAppsRoot();
	}

	@Override
	public final Data resolveChild(String name) {
		return null;
	}

	@Override
	protected final OperationResult copyTo(DataTask task, Data data) {
		return OperationResult.withStatus(ErrorCode.NOT_SUPPORTED);
	}

	@Override
	@SuppressLint("NewApi")
	public final long getLastModified() {
		File file = getFile();
		if (file == null) {
			return 0L;
		}
		// The long cast before multiplying matters: 4096-byte blocks times 1,000,000 free blocks
		// is 4,096,000,000, which overflows int.
		StatFs stat = new StatFs(file.getAbsolutePath());
		long availBytes;
		if(Build.VERSION.SDK_INT < 18) {
			availBytes = (long) stat.getBlockSize() * stat.getAvailableBlocks();
		} else {
			availBytes = stat.getAvailableBytes();
		}
		return availBytes;
	}

	@Override
	@SuppressLint("NewApi")
	public final long getLastAccessed() {
		File file = getFile();
		if (file == null) {
			return 0L;
		}
		StatFs stat = new StatFs(file.getAbsolutePath());
		long totalBytes;
		if(Build.VERSION.SDK_INT < 18) {
			totalBytes = (long) stat.getBlockSize() * stat.getBlockCount();
		} else {
			totalBytes = stat.getTotalBytes();
		}
		return totalBytes;
	}

	@Override
	public final String getUri() {
		// Any exception, including one from close, yields an empty string instead of a digest.
		String sha512;
		try {
			InputStream inputStream = openInputStream();
			try {
				sha512 = RootUtils.sha512HexOfStream(inputStream);
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			sha512 = "";
		}
		return sha512;
	}
}
