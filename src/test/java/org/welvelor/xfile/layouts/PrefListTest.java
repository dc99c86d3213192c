/*
 * Drives the settings window under Robolectric and checks that its widgets write through to
 * AppSettings at once. Rows are found by their visible title: title searches the view tree
 * depth-first for a TextView with exactly that text, and row climbs from it to the nearest
 * ancestor that holds a widget of the wanted type. Before each search the pager is moved to a page
 * and the host is run. FileViewTest.closeAll runs after each test.
 */
package org.welvelor.xfile.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.windows.BehindTheGate;
import org.welvelor.xfile.windows.SettingsWindow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class PrefListTest {

	@After
	public void closeWindows() throws Exception {
		FileViewTest.closeAll();
	}

	/** The widget in the row titled by the given string. */
	static <T extends View> T row(View page, Class<T> type, String title) {
		ViewGroup row = (ViewGroup) title(page, title).getParent();
		// Climbs one parent at a time until the group holds a widget of the type, because a title
		// and its widget can sit in sibling containers. The title must exist, since title returns
		// null when nothing matches.
		while (TaskBarTest.find(row, type, null) == null) {
			row = (ViewGroup) row.getParent();
		}
		return TaskBarTest.find(row, type, null);
	}

	/**
	 * Depth-first, pre-order search for a TextView whose whole text equals the given string.
	 * Returns null when no view matches.
	 */
	static TextView title(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = title(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static View page(ViewPager pager, int index) throws Exception {
		// Switches page without animation and runs the host for 200 ms so the page's views exist
		// before they are searched. The pager itself is returned and becomes the root of that
		// search.
		pager.setCurrentItem(index, false);
		XFileLauncher.runHost(200);
		return pager;
	}

	@Test
	public void checkSeekAndTextFieldsCallBack() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		AppSettings settings = AppSettings.getInstance(activity);
		// Starts with hidden files off, so the single click below has to turn the setting on.
		settings.setShowHiddenFiles(false);
		SettingsWindow window = new SettingsWindow(activity);
		BehindTheGate.show(window);
		ViewPager pager = TaskBarTest.find(window, ViewPager.class, null);

		View files = page(pager, 1);
		CheckBox hidden = row(files, CheckBox.class, activity.getString(R.string.prefs_hidden_files));
		hidden.performClick();
		assertTrue(settings.getShowHiddenFiles());

		View appearance = page(pager, 0);
		SeekBar iconSize = row(appearance, SeekBar.class, activity.getString(R.string.prefs_icon_size));
		// The icon size follows the bar: full progress gives 192 and zero progress gives 48.
		iconSize.setProgress(iconSize.getMax());
		assertEquals(192, settings.getIconSize());
		iconSize.setProgress(0);
		assertEquals(48, settings.getIconSize());

		View networking = page(pager, 2);
		// Setting the text is enough for the URL to reach the settings; no run of the host is
		// needed.
		row(networking, EditText.class, activity.getString(R.string.prefs_home_url)).setText("http://127.0.0.1/home");
		assertEquals("http://127.0.0.1/home", settings.getHomeURL());
	}

	@Test
	public void wallpaperRowPreviewsATypedImage() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		File image = new File(FileViewTest.folder("wallpaper"), "wall.png");
		image.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(image)) {
			// Writes a blank 40 by 30 PNG so that the path names an image that can be decoded.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		SettingsWindow window = new SettingsWindow(activity);
		BehindTheGate.show(window);
		View appearance = page(TaskBarTest.find(window, ViewPager.class, null), 0);
		final ImageChooser chooser = TaskBarTest.find(appearance, ImageChooser.class, null);
		assertNotNull(chooser);
		// The chooser first loads its current image. The apply button stays disabled until the
		// field text changes.
		FileViewTest.await(() -> chooser.imageView.getDrawable() != null);
		assertFalse(chooser.button.isEnabled());
		TaskBarTest.find(chooser, EditText.class, null).setText(image.getPath());
		assertTrue(chooser.button.isEnabled());
		// The preview is cleared here so that the drawable checked after the click can only come
		// from the typed file.
		chooser.imageView.setImageDrawable(null);
		chooser.button.performClick();
		XFileLauncher.runHost(100);
		assertEquals(image.getPath(), chooser.value);
		assertTrue(chooser.imageView.getDrawable() instanceof BitmapDrawable);
		assertFalse(chooser.button.isEnabled());
		// The typed picture becomes the wallpaper; a typed resource id restores the default.
		assertEquals(image.getPath(), AppSettings.getDefault().getWallpaper());
		TaskBarTest.find(chooser, EditText.class, null).setText(String.valueOf(R.drawable.custom_icon));
		chooser.button.performClick();
		assertEquals("default0", AppSettings.getDefault().getWallpaper());
	}
}
