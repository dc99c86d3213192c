/*
 * Checks SettingsWindow paging, that toggling a checkbox saves its preference at once, and how the
 * workspace tracks the window as topWindow. The find helper walks a view tree, so a preference row
 * can be located by its label text instead of by an id.
 */
package org.welvelor.xfile.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class SettingsWindowTest {

	/**
	 * Depth-first: the view itself is tested before its children, and a view that is not a
	 * ViewGroup ends the recursion.
	 */
	static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			find(((ViewGroup) view).getChildAt(i), type, found);
		}
		return found;
	}

	@Test
	public void settingsPagesSaveAChangedPreferenceAndAClosedWindowIsNotReactivated() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		Workspace workspace = Workspace.getInstance();
		SettingsWindow window = new SettingsWindow(activity);
		BehindTheGate.show(window);
		XFileLauncher.runHost(300);
		assertEquals(4, window.pager.getAdapter().getCount());
		// Page titles come back as the string resource in upper case.
		assertEquals(activity.getString(R.string.prefs_group_files).toUpperCase(),
				window.pager.getAdapter().getPageTitle(1));
		assertSame(window, workspace.topWindow);

		window.pager.setCurrentItem(1);
		XFileLauncher.runHost(300);
		String hidden = activity.getString(R.string.prefs_hidden_files);
		CheckBox box = null;
		for (CheckBox each : find(window, CheckBox.class, new ArrayList<CheckBox>())) {
			// The grandparent of a checkbox is taken as its row, and the box whose row carries the
			// hidden-files label is kept, the last one if several match.
			View row = (View) each.getParent().getParent();
			for (TextView text : find(row, TextView.class, new ArrayList<TextView>())) {
				if (hidden.equals(text.getText().toString())) {
					box = each;
				}
			}
		}
		boolean before = AppSettings.getInstance(activity).getShowHiddenFiles();
		// The click saves the preference immediately, with no confirm step.
		box.performClick();
		assertEquals(!before, AppSettings.getInstance(activity).getShowHiddenFiles());

		// Pages out of reach leave the pager: from the last page only it and its neighbour stay.
		window.pager.setCurrentItem(3, false);
		XFileLauncher.runHost(300);
		// With the jump made without animation, only the last page and its neighbour remain as
		// pager children.
		assertEquals(2, window.pager.getChildCount());

		window.close();
		XFileLauncher.runHost(500);
		// Closing clears topWindow once the host has run.
		assertNull(workspace.topWindow);
		assertFalse(window.displayed);
		// Opening settings again makes a new window instead of re-activating the closed one.
		workspace.openSettings();
		assertTrue(workspace.topWindow != window);
	}
}
