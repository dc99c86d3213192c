/*
 * Robolectric tests of the XFile activity and its Workspace: relayout on size and orientation,
 * pause and resume, saved window state, file picks handed back, wallpaper, crash messages,
 * settings, restart and stored preferences. Most tests start with XFileLauncher.launch and move
 * time on with runHost; windows meant to appear are shown through BehindTheGate.show, while
 * openSettings and restored windows meet the expiry toast. destroyActivity ends the activity after
 * each test so the next launch starts fresh.
 */
package org.welvelor.xfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.app.ActivityThread;
import android.app.Instrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.welvelor.xfile.box.ReferenceFile;
import org.welvelor.xfile.windows.BehindTheGate;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;
import org.welvelor.xfile.windows.SettingsWindow;
import org.welvelor.xfile.windows.Window;
import org.welvelor.xfile.windows.files.FileChooserWindow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class XFileTest {

	/**
	 * Temporary files go under the EXTERNAL_STORAGE directory instead of the system temp folder,
	 * so the paths handed to the app lie in shared storage.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder(new File(System.getenv("EXTERNAL_STORAGE")));

	/** Titles of the app's toasts shown so far. */
	static List<String> toastTitles() {
		List<String> titles = new ArrayList<String>();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			titles.add(String.valueOf(((TextView) toast.getView().findViewById(R.id.xtoast_title)).getText()));
		}
		return titles;
	}

	/**
	 * Robolectric's instrumentation, used to call pause, resume, save state, new intent and
	 * destroy by hand.
	 */
	static Instrumentation instrumentation() {
		return ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
	}

	/** The test process outlives the activity, as the app's process does: it ends like one. */
	@After
	public void destroyActivity() {
		// Runs only when an XFile instance is registered, so a test that never launched leaves
		// nothing to end.
		if (XFile.getInstance() != null) {
			instrumentation().callActivityOnDestroy(XFile.getInstance());
		}
	}

	@Test
	public void relayoutFollowsSizeAndOrientation() throws Exception {
		XFileLauncher.launch(null);
		Workspace ws = Workspace.getInstance();
		View root = ws.getRootLayout();
		int padX = root.getPaddingLeft() + root.getPaddingRight(), padY = root.getPaddingTop() + root.getPaddingBottom();
		// In landscape 50 px are taken from the width, 700 - 50 - padX, while the height keeps 500
		// - padY, and the desktop's width follows screenWidth.
		root.layout(0, 0, 700, 500);
		assertEquals(700 - 50 - padX, ws.screenWidth);
		assertEquals(500 - padY, ws.screenHeight);
		assertEquals(ws.screenWidth, ws.desktop.getLayoutParams().width);

		// The system turns the configuration of every context, the service's among them.
		Resources resources = XService.getInstance().getResources();
		Configuration landscape = new Configuration(resources.getConfiguration());
		Configuration portrait = new Configuration(landscape);
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		// Only the service's resources are turned to portrait before the next layout, and that is
		// what the workspace's orientation must follow.
		resources.updateConfiguration(portrait, resources.getDisplayMetrics());
		try {
			// In portrait the 50 px move to the height: 500 x 700 gives width 500 - padX and
			// height 700 - 50 - padY.
			root.layout(0, 0, 500, 700);
			assertEquals(Configuration.ORIENTATION_PORTRAIT, ws.orientation);
			assertEquals(500 - padX, ws.screenWidth);
			assertEquals(700 - 50 - padY, ws.screenHeight);
			assertEquals(ws.screenWidth, ws.desktop.getLayoutParams().width);
		} finally {
			// Restored in finally so a failed assertion does not leave portrait for later tests.
			resources.updateConfiguration(landscape, resources.getDisplayMetrics());
		}
	}

	@Test
	public void pauseEjectsShownWindowsAndResumeBringsThemBack() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		Workspace ws = Workspace.getInstance();
		View container = activity.findViewById(R.id.root);
		MessageWindow window = new MessageWindow(activity, "t", "m", MessageType.INFO);
		BehindTheGate.show(window);

		// Pausing lifts the root layout out of the activity's container, sets surfaceInjected and
		// hides the desktop, yet the shown window stays displayed and not minimized.
		instrumentation().callActivityOnPause(activity);
		assertTrue(ws.surfaceInjected);
		assertTrue(ws.getRootLayout().getParent() != container);
		assertEquals(View.GONE, ws.desktop.getVisibility());
		assertTrue(window.displayed && !window.minimized);

		instrumentation().callActivityOnResume(activity);
		// After resume the host runs so the root layout can return to the same container and the
		// desktop show again.
		XFileLauncher.runHost(500);
		assertFalse(ws.surfaceInjected);
		assertSame(container, ws.getRootLayout().getParent());
		assertEquals(View.VISIBLE, ws.desktop.getVisibility());

		// The ejected windows' indicator brings them back as well.
		instrumentation().callActivityOnPause(activity);
		assertTrue(ws.surfaceInjected);
		// The indicator's path: restoreEjectedWindows clears surfaceInjected at once and starts
		// XFile, seen as the next started activity.
		ws.getRootLayout().restoreEjectedWindows();
		assertFalse(ws.surfaceInjected);
		assertEquals(XFile.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Closing and running the host lets the window finish before teardown destroys the
		// activity.
		window.close();
		XFileLauncher.runHost(1000);
	}

	@Test
	public void windowSetSurvivesRecreation() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		SettingsWindow window = new SettingsWindow(activity);
		BehindTheGate.show(window);
		Bundle state = new Bundle();
		// The saved Bundle holds a windows array of bundles, each with windowID and windowClass,
		// and a lastID.
		instrumentation().callActivityOnSaveInstanceState(activity, state);
		String saved = null;
		Parcelable[] windows = state.getParcelableArray("windows");
		for (Parcelable w : windows) {
			if (((Bundle) w).getInt("windowID") == window.windowId) {
				saved = ((Bundle) w).getString("windowClass");
			}
		}
		assertEquals(SettingsWindow.class.getName(), saved);
		window.close();
		XFileLauncher.runHost(1000);
		// The window is closed and the activity destroyed, so the new activity can only learn of
		// the window from the bundle.
		instrumentation().callActivityOnDestroy(activity);

		// The new activity asks for the saved window again: the expiry check refuses it.
		int expired = toastTitles().size();
		Robolectric.buildActivity(XFile.class).setup(state);
		XFileLauncher.runHost(1000);
		// Only toasts shown after recreation are looked at, so an earlier expired toast cannot
		// pass the check.
		assertTrue(toastTitles().subList(expired, toastTitles().size()).contains(activity.getString(R.string.xfile_expired)));
		// Each saved window was built again, after the saved last id.
		assertEquals(state.getInt("lastID") + windows.length, Workspace.getInstance().nextWindowId());
	}

	@Test
	public void pickedFileIsHandedBackToTheCaller() throws Exception {
		File folder = temp.newFolder();
		Files.write(new File(folder, "pick.txt").toPath(), new byte[] { 1 });
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
		ActivityController<XFile> controller = Robolectric.buildActivity(XFile.class, intent).create();
		XFile activity = controller.get();
		FileChooserWindow chooser = (FileChooserWindow) activity.modules.get(0);
		controller.start().resume();
		XFileLauncher.runHost(500);
		BehindTheGate.show(chooser);
		// The host runs after setPath and before the name is typed, so the folder change is
		// handled first.
		chooser.setPath(folder.getPath());
		XFileLauncher.runHost(500);
		((EditText) chooser.findViewById(R.id.filechooser_text)).setText("pick.txt");
		chooser.findViewById(R.id.filechooser_select).performClick();
		XFileLauncher.runHost(1000);
		// Select with a typed name returns RESULT_OK with the file's path as data, here
		// folder/pick.txt, and finishes the activity.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(new File(folder, "pick.txt").getPath(), shadowOf(activity).getResultIntent().getData().getPath());
		assertTrue(activity.isFinishing());

		// A pick that reaches the running XFile is taken as a start takes it; Cancel ends it too.
		XFile running = XFileLauncher.launch(null);
		// A pick intent delivered to an already running activity also makes a FileChooserWindow
		// the first module; Cancel then returns RESULT_CANCELED.
		instrumentation().callActivityOnNewIntent(running, new Intent(Intent.ACTION_PICK));
		FileChooserWindow picker = (FileChooserWindow) running.modules.get(0);
		BehindTheGate.show(picker);
		picker.findViewById(R.id.filechooser_cancel).performClick();
		XFileLauncher.runHost(500);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(running).getResultCode());
		assertTrue(running.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void wallpaperShowsThePixelsOfAPicture() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		File picture = temp.newFile("wall.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			red.eraseColor(Color.RED);
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageView wallpaper = (ImageView) activity.findViewById(R.id.wallpaper_container);
		// Cleared first so the red pixel can only come from the new load.
		wallpaper.setImageDrawable(null);
		// The stored wallpaper is put back in finally so later tests see the earlier setting.
		String kept = AppSettings.getDefault().getWallpaper();
		AppSettings.getDefault().setWallpaper(picture.getPath());
		try {
			activity.refreshWallpaper();
			XFileLauncher.runHost(1000);
			// 20,15 is the centre of the 40 x 30 picture, which is red throughout.
			assertEquals(Color.RED, ((BitmapDrawable) wallpaper.getDrawable()).getBitmap().getPixel(20, 15));
		} finally {
			AppSettings.getDefault().setWallpaper(kept);
		}
	}

	@Test
	public void crashShowsTheErrorMessage() throws Exception {
		XFileLauncher.launch(null);
		// An uncaught exception on a plain thread goes to the default handler, which is expected
		// to start XFileDialogMessage.
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("crash for the test");
		});
		crashing.start();
		// join waits up to five seconds for the thread to die, and the sleep gives the handler
		// time to record the started activity.
		crashing.join(5000);
		Thread.sleep(500);
		Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(XFileDialogMessage.class.getName(), shown.getComponent().getClassName());
		// One crash, one message: the crash path ends in the runtime's handler.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The dialog is built from the recorded intent and must show the error title and text; OK
		// finishes it.
		XFileDialogMessage dialog = Robolectric.buildActivity(XFileDialogMessage.class, shown).setup().get();
		assertEquals(dialog.getString(R.string.error_message_title),
				((TextView) dialog.findViewById(R.id.xtoast_title)).getText().toString());
		assertEquals(dialog.getString(R.string.error_message_text),
				((TextView) dialog.findViewById(R.id.xtoast_message)).getText().toString());
		dialog.findViewById(R.id.xtoast_ok_button).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void settingsOpenOnceAndOnlyBehindTheGate() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		Workspace ws = Workspace.getInstance();
		int windows = ws.windows.size();
		// openSettings on its own goes through the expiry check: an expired toast and no new
		// window.
		ws.openSettings();
		XFileLauncher.runHost(200);
		assertTrue(toastTitles().contains(activity.getString(R.string.xfile_expired)));
		assertEquals(windows, ws.windows.size());

		SettingsWindow settings = new SettingsWindow(activity);
		BehindTheGate.show(settings);
		// With a settings window already shown, openSettings adds no second one, so the count
		// rises by one only.
		ws.openSettings();
		assertEquals(windows + 1, ws.windows.size());
		assertTrue(settings.displayed);
		settings.close();
		XFileLauncher.runHost(1000);
		assertNull(ws.topWindow);
	}

	@Test
	public void restartEndsTheActivityAndStartsItAnew() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		// restart finishes the activity and starts XFile with FLAG_ACTIVITY_CLEAR_TASK set,
		// checked as a bit in the flags.
		XApp.restart();
		assertTrue(activity.isFinishing());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(XFile.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}

	@Test
	public void preferencesPersistIncludingTheIconGrid() throws Exception {
		XFileLauncher.launch(null);
		// A new AppSettings, as in a new process, reads what the last one saved.
		Field single = AppSettings.class.getDeclaredField("instance");
		// The private static instance is cleared by reflection so getInstance builds a fresh
		// AppSettings from stored values; the kept one returns in finally.
		single.setAccessible(true);
		Object kept = single.get(null);
		try {
			single.set(null, null);
			AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
			settings.loadDesktopIcons();
			settings.setDesktopIcon(1, 2, new ReferenceFile("Notes", "/notes", null));
			// Null empties cell 3,3, so after the reload hasDesktopIcon reports false for it.
			settings.setDesktopIcon(3, 3, null);
			settings.setIconSize(48);
			settings.setViewStyle(ViewStyle.LIST);
			single.set(null, null);
			settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
			settings.loadDesktopIcons();
			// Cell 0,0 was not set here and still reads the device path after the reload.
			assertEquals("device", settings.getDesktopIcon(0, 0).path);
			assertEquals("Notes", settings.getDesktopIcon(1, 2).name);
			assertEquals("/notes", settings.getDesktopIcon(1, 2).path);
			assertFalse(settings.hasDesktopIcon(3, 3));
			assertEquals(48, settings.getIconSize());
			assertEquals(ViewStyle.LIST, settings.getViewStyle());
		} finally {
			single.set(null, kept);
		}
	}
}
