package org.welvelor.xfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.XToaster;
import org.welvelor.xfile.provider.BoxProvider;
import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.provider.DropboxProvider;
import org.welvelor.xfile.windows.IntroductionWindow;
import org.welvelor.xfile.windows.Window;
import org.welvelor.xfile.windows.files.FileChooserWindow;
import org.welvelor.xfile.windows.files.FileWindow;

/**
 * The launcher activity. It holds the wallpaper and the root container the workspace is attached
 * to; the workspace itself is built and attached by ResumeRunnable on the service thread.
 */
public class XFile extends Activity {

	private static XFile instance;
	/**
	 * The state saved before the activity was recreated, restored once the workspace is started.
	 */
	private static Bundle savedState;
	/**
	 * A path handed in by the intent, opened in a file window once everything is started.
	 */
	private static String pendingPath;

	public static boolean debug;
	public static boolean abcFlag;
	public static float density;

	/**
	 * Windows created before the workspace was shown; they are shown on resume.
	 */
	final List<Window> modules = new ArrayList<Window>();

	private BillingHelper billingHelper;
	private boolean everythingStarted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		density = getResources().getDisplayMetrics().density;
		debug = AppSettings.getDefault().getDebugMode();
		savedState = savedInstanceState;
		takeIntent(getIntent());

		billingHelper = new BillingHelper(this, new String[]{"plus"});
		billingHelper.connect();
		startService(new Intent(this, XService.class));
	}

	/**
	 * XFile runs as a single task: an intent that arrives while it runs is taken as its start
	 * takes it.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		takeIntent(intent);
	}

	private void takeIntent(Intent intent) {
		if (Intent.ACTION_GET_CONTENT.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction())) {
			// Another app asks for a file: the choice is returned through setResult.
			FileChooserWindow chooser = new FileChooserWindow(this);
			chooser.setFileFilter(new AcceptAllFilter(this));
			chooser.setOnResultListener(new FileChooserCallback(this, intent, chooser));
			modules.add(chooser);
		} else if (intent.getData() != null) {
			setPendingPath(intent.getData().getPath());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		XService.runInServiceThread(new ResumeRunnable(this));
		// The providers exist once the workspace has been built by an earlier resume.
		DropboxProvider dropbox = DropboxProvider.getInstance();
		if (dropbox != null) {
			dropbox.finishLink();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		XApp.activityRunning = false;
		Workspace workspace = Workspace.getInstance();
		if (workspace != null) {
			workspace.ejectSurface();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Workspace workspace = Workspace.getInstance();
		if (workspace != null) {
			workspace.saveState(outState);
		}
	}

	/**
	 * A key that names a FileAction goes to the current window; keys it does not take are
	 * Android's.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Workspace workspace = Workspace.getInstance();
		Window window = workspace != null ? workspace.getCurrentWindow() : null;
		FileAction action = event.getAction() == KeyEvent.ACTION_DOWN ? actionOf(event) : FileAction.NONE;
		// A key typed into a window's prompt field (go-to, find) edits the field, Ctrl+C/X/V/A as
		// the field's own shortcuts.
		View focus = getWindow().getCurrentFocus();
		if (focus != null && focus.getId() == R.id.windowEditText) {
			return action != FileAction.NONE && focus.dispatchKeyShortcutEvent(event) || super.dispatchKeyEvent(event);
		}
		if (window != null && action != FileAction.NONE && window.dispatchAction(action)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	static FileAction actionOf(KeyEvent event) {
		if (event.isCtrlPressed()) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_C: return FileAction.COPY;
				case KeyEvent.KEYCODE_X: return FileAction.CUT;
				case KeyEvent.KEYCODE_V: return FileAction.PASTE;
				case KeyEvent.KEYCODE_A: return FileAction.SELECT_ALL;
				case KeyEvent.KEYCODE_N: return FileAction.NEW;
				case KeyEvent.KEYCODE_S: return event.isShiftPressed() ? FileAction.SAVE_AS : FileAction.SAVE;
				case KeyEvent.KEYCODE_F: return FileAction.SEARCH;
				default: return FileAction.NONE;
			}
		}
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_F5: return FileAction.REFRESH;
			case KeyEvent.KEYCODE_FORWARD_DEL: return FileAction.DELETE;
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_MEDIA_PREVIOUS: return FileAction.PREVIOUS;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_MEDIA_NEXT: return FileAction.NEXT;
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: return FileAction.PLAY_PAUSE;
			default: return FileAction.NONE;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BoxProvider.onActivityResult(requestCode, resultCode, data);
		billingHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		billingHelper.disconnect();
		// The root layout outlives the activity: it is detached so the next activity can take it.
		Workspace workspace = Workspace.getInstance();
		View container = findViewById(R.id.root);
		if (workspace != null && container != null && workspace.getRootLayout().getParent() == container) {
			((ViewGroup) container).removeView(workspace.getRootLayout());
		}
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Sets the content view on the first call; later calls leave it as it is.
	 */
	final void initViews() {
		if (findViewById(R.id.root) == null) {
			setContentView(R.layout.xfile);
			refreshWallpaper();
		}
	}

	/**
	 * Lets the windows refresh their contents.
	 */
	final void initAdapters() {
		Workspace.getOrCreate().dispatchPause();
	}

	/**
	 * Runs after the workspace is attached: the help once per activity, and the path an intent
	 * handed in.
	 */
	final void onEverythingStarted() {
		if (!everythingStarted && AppSettings.getDefault().getDisplayHelpOnStart()) {
			new IntroductionWindow(this).showCentered();
		}
		everythingStarted = true;
		if (pendingPath != null) {
			Data folder = DataProvider.fetchFile(pendingPath, true);
			if (folder != null) {
				new FileWindow(this, folder).showCentered();
			}
		}
	}

	public final void refreshWallpaper() {
		runOnUiThread(new WallpaperRunnable(this));
	}

	public final BillingHelper getBillingHelper() {
		return billingHelper;
	}

	public static XFile getInstance() {
		return instance;
	}

	/**
	 * A themed context for views: the activity while it lives, else the service, else the app.
	 */
	public static Context getContext() {
		if (instance != null) {
			return instance;
		}
		if (XService.getInstance() != null) {
			return XService.getInstance();
		}
		return XApp.getInstance();
	}

	public static Context getAppContext() {
		return XApp.getInstance();
	}

	public static XService getService() {
		return XService.getOrStartInstance();
	}

	/**
	 * Keeps the message for the console's "xfile logs", and logs it in debug mode.
	 */
	public static void log(String message) {
		Workspace workspace = Workspace.getInstance();
		if (workspace != null) {
			synchronized (workspace.logBuffer) {
				workspace.logBuffer.append(message).append('\n');
			}
		}
		if (debug) {
			Log.d("XFile", String.valueOf(message));
		}
	}

	public static File getTempDir() {
		return getAppContext().getCacheDir();
	}

	public static File getStoragePath() {
		return getAppContext().getFilesDir();
	}

	/**
	 * Opens the item the way it opens on a click.
	 */
	public static void open(View view, Data data) {
		data.setAttribute(view);
	}

	public static void share(Data data) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType(data.getMimeType());
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(data.getFile()));
		Intent chooser = Intent.createChooser(send, data.getName());
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(chooser);
	}

	public static void showMessage(String message) {
		XToaster.showToast(null, message, Toast.LENGTH_LONG);
	}

	static void initModules(List<Window> modules) {
		for (Window window : modules) {
			window.showCentered();
		}
		modules.clear();
	}

	static void restoreState() {
		if (savedState != null && instance != null) {
			Workspace.getOrCreate().restoreState(instance, savedState);
			savedState = null;
		}
	}

	static void setPendingPath(String path) {
		pendingPath = path;
	}

	/**
	 * The wallpaper is loaded again for the new screen shape.
	 */
	static void onOrientationChanged() {
		if (instance != null) {
			instance.refreshWallpaper();
		}
	}
}
