package org.welvelor.xfile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunListener;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.welvelor.xfile.layouts.Icon;
import org.welvelor.xfile.windows.Window;

/**
 * Starts XFile as a user would, with Robolectric as the host, and shows what the screen holds:
 * mvn test -Dtest=XFileLauncher [-Dxfile.path=/a/folder] [-Dxfile.png=target/xfile.png]
 * The host's part: it creates the services the app starts and keeps the main looper running
 * while the app's own threads work.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class XFileLauncher {

	/**
	 * The host's runtime: as Android's, it puts a default crash handler in place before each app
	 * is created; a crash that the app hands on is logged and ends its thread.
	 */
	public static class HostRuntime extends RunListener {
		@Override
		public void testStarted(Description description) {
			Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
				System.err.println("Crash on " + thread.getName() + ":");
				error.printStackTrace();
			});
		}
	}

	private static final Map<String, ServiceController<? extends Service>> services =
			new HashMap<String, ServiceController<? extends Service>>();

	/**
	 * Starts the activity, optionally with a path to open as an intent hands it, and runs the host
	 * until the desktop shows its icons.
	 */
	public static XFile launch(String path) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), XFile.class);
		if (path != null) {
			intent.setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(new File(path)));
		} else {
			intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		}
		mountStorage();
		// One activity at a time: the workspace's root layout outlives an activity of an earlier
		// test, whose window is gone with that test's looper; it is let go as XFile.onDestroy does.
		Workspace workspace = Workspace.getInstance();
		if (workspace != null && workspace.getRootLayout() != null && workspace.getRootLayout().getParent() != null) {
			((ViewGroup) workspace.getRootLayout().getParent()).removeView(workspace.getRootLayout());
		}
		ActivityController<XFile> controller = Robolectric.buildActivity(XFile.class, intent);
		controller.setup();
		for (int i = 0; i < 1000 && desktopIcons().isEmpty(); i++) {
			runHost(20);
		}
		runHost(200);
		return controller.get();
	}

	/**
	 * The device's shared storage, with 1 GB free as StatFs reports it (Robolectric forgets the
	 * volume after each test).
	 */
	public static void mountStorage() {
		new File(System.getenv("EXTERNAL_STORAGE")).mkdirs();
		ShadowStatFs.registerStats(System.getenv("EXTERNAL_STORAGE"), 262144, 262144, 262144);
	}

	/**
	 * Runs the main looper for the given time, creating each service the app asked for.
	 */
	public static void runHost(long millis) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (long waited = 0; waited < millis; waited += 10) {
			Intent started;
			while ((started = shadowOf(app).getNextStartedService()) != null) {
				startService(started);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	@SuppressWarnings("unchecked")
	private static void startService(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			System.out.println("Host: no service for " + intent);
			return;
		}
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> controller = services.get(name);
		// As Android does, a service that stopped itself is destroyed and the next start makes a new one.
		if (controller != null && shadowOf(controller.get()).isStoppedBySelf()) {
			controller.destroy();
			controller = null;
		}
		if (controller == null || controller.get() == null) {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
			controller = Robolectric.buildService(type, intent).create();
			services.put(name, controller);
		}
		controller.withIntent(intent).startCommand(0, 1);
	}

	/**
	 * The live instance of a service the host created, or null.
	 */
	public static Service service(Class<? extends Service> type) {
		ServiceController<? extends Service> controller = services.get(type.getName());
		return controller == null ? null : controller.get();
	}

	public static List<String> desktopIcons() {
		List<String> names = new ArrayList<String>();
		Workspace workspace = Workspace.getInstance();
		if (workspace != null && workspace.desktop != null) {
			for (int i = 0; i < workspace.desktop.getChildCount(); i++) {
				View child = workspace.desktop.getChildAt(i);
				if (child instanceof Icon && ((Icon) child).data != null) {
					names.add(((Icon) child).data.getName());
				}
			}
		}
		return names;
	}

	public static void writeScreen(XFile activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static String texts(View view) {
		if (view instanceof android.widget.TextView) {
			return ((android.widget.TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String child = texts(((ViewGroup) view).getChildAt(i));
			if (!child.isEmpty()) {
				text.append(text.length() > 0 ? " / " : "").append(child);
			}
		}
		return text.toString();
	}

	@Test
	public void start() throws Exception {
		XFile activity = launch(System.getProperty("xfile.path"));
		File png = new File(System.getProperty("xfile.png", "target/xfile.png"));
		writeScreen(activity, png);

		Workspace workspace = Workspace.getInstance();
		System.out.println("Screen picture: " + png.getAbsolutePath());
		System.out.println("Desktop icons: " + desktopIcons());
		List<String> taskBar = new ArrayList<String>();
		taskBar.add("show-desktop button");
		List<String> windows = new ArrayList<String>();
		for (Object item : workspace.windows) {
			Window window = (Window) item;
			String name = window.getClass().getSimpleName()
					+ (window.titleView != null ? " \"" + window.titleView.getText() + "\"" : "");
			windows.add(name + (window.minimized ? " (minimized)" : ""));
			if (workspace.taskBar.findViewById(window.windowId) != null) {
				taskBar.add("icon of " + name);
			}
		}
		System.out.println("Task bar: " + taskBar);
		System.out.println("Open windows: " + windows);
		List<String> toasts = new ArrayList<String>();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			toasts.add(toast.getView() != null ? texts(toast.getView()) : String.valueOf(ShadowToast.getTextOfLatestToast()));
		}
		System.out.println("Toasts: " + toasts);
	}
}
