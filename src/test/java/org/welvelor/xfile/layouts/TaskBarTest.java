/*
 * Checks the task bar's window icons and a window's sort menu, and provides the view-search
 * helpers that the other layout tests use. find walks the tree depth-first and returns the first
 * view of a type whose toString, or the joined text of its TextView descendants, contains the
 * given text; textOf builds that joined text. tinted identifies the active window's icon by its
 * color filter.
 */
package org.welvelor.xfile.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.imagecache.ThemeColors;
import org.welvelor.xfile.windows.Window;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class TaskBarTest {

	@After
	public void closeWindows() throws Exception {
		FileViewTest.closeAll();
	}

	static <T extends View> T find(View view, Class<T> type, String text) {
		// A null text matches any view of the type. Parents are tested before children, so an
		// enclosing group whose descendants hold the text is returned ahead of the TextView
		// itself.
		if (type.isInstance(view) && (text == null || view.toString().contains(text)
				|| (view instanceof ViewGroup && textOf((ViewGroup) view).contains(text)))) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static String textOf(ViewGroup group) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Each TextView adds its text followed by a bar, so children reading a and b give
			// a|b|. Other groups are walked recursively, and all other views add nothing.
			text.append(child instanceof TextView ? ((TextView) child).getText() + "|"
					: child instanceof ViewGroup ? textOf((ViewGroup) child) : "");
		}
		return text.toString();
	}

	static boolean tinted(WindowIcon icon) {
		// Relies on PorterDuffColorFilter value equality: the icon's filter must use the theme's
		// primary color in SRC_ATOP mode.
		return new PorterDuffColorFilter(ThemeColors.primaryColor, PorterDuff.Mode.SRC_ATOP).equals(icon.getColorFilter());
	}

	@Test
	public void windowIconsAddTintMinimizeRestoreAndClose() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		FileViewDisplay first = FileViewTest.open(activity, FileViewTest.folder("bar1", "a"));
		FileViewDisplay second = FileViewTest.open(activity, FileViewTest.folder("bar2", "b"));
		final TaskBar bar = Workspace.getInstance().taskBar;
		// Lets the bar add one icon for each opened window before the icons are counted.
		XFileLauncher.runHost(100);
		assertEquals(2, bar.iconContainer.getChildCount());
		final WindowIcon one = (WindowIcon) bar.iconContainer.findViewById(first.window.windowId);
		final WindowIcon two = (WindowIcon) bar.iconContainer.findViewById(second.window.windowId);
		// The window opened last is the active one, so only its icon carries the tint.
		assertTrue(tinted(two));
		assertFalse(tinted(one));

		// Clicking the active window's icon minimizes that window and hands focus to the other
		// one; clicking it again restores it and makes it active.
		two.performClick();
		FileViewTest.await(() -> second.window.minimized && bar.activeWindowId == first.window.windowId);
		assertTrue(tinted(one));
		two.performClick();
		FileViewTest.await(() -> !second.window.minimized && bar.activeWindowId == second.window.windowId);
		assertTrue(tinted(two));

		// A long press opens a menu. Its close item is found by its text anywhere under the root
		// layout.
		assertTrue(two.performLongClick());
		XFileLauncher.runHost(100);
		DropdownMenuItem close = find(Workspace.getInstance().getRootLayout(), DropdownMenuItem.class,
				activity.getString(R.string.close));
		assertNotNull(close);
		close.performClick();
		// After the close, the remaining window becomes active and its icon is tinted again.
		FileViewTest.await(() -> bar.iconContainer.getChildCount() == 1);
		assertNull(bar.iconContainer.findViewById(second.window.windowId));
		FileViewTest.await(() -> tinted(one));
	}

	@Test
	public void sortMenuItemsRunTheirListeners() throws Exception {
		final FileViewDisplay display = FileViewTest.open(FileViewTest.folder("menu", "a.txt", "b.txt"));
		// The view button opens the dropdown that lists the sort styles.
		display.window.findViewById(R.id.view).performClick();
		XFileLauncher.runHost(100);
		String[] sortStyles = display.getResources().getStringArray(R.array.sort_styles);
		DropdownMenu menu = find(Workspace.getInstance().getRootLayout(), DropdownMenu.class, null);
		assertNotNull(menu);
		// Choosing the style at index 1 lists b.txt before a.txt and also removes the menu.
		find(menu, DropdownMenuItem.class, sortStyles[1]).performClick();
		XFileLauncher.runHost(500);
		assertEquals("[b.txt, a.txt]", FileViewTest.names(display.getMainView()).toString());
		assertNull(find(Workspace.getInstance().getRootLayout(), DropdownMenu.class, null));
	}
}
