/*
 * Tests the desktop grid: loading saved icons, opening the device icon, the icon editor panel, and
 * drops of files, apps and icons onto cells. Each test starts the activity and snapshots the 4 by
 * 4 grid of saved icons. restore writes back every cell whose saved icon changed and then destroys
 * the activity. iconAt finds an Icon by its cell layout parameters, panel reads the topmost editor
 * overlay, and drop replays the enter, over, accept and drop calls of a drag aimed at a cell's
 * center.
 */
package org.welvelor.xfile.layouts.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.AppData;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.ReferenceFile;
import org.welvelor.xfile.filemanagement.SelectionHolder;
import org.welvelor.xfile.layouts.DragView;
import org.welvelor.xfile.layouts.DropListener;
import org.welvelor.xfile.layouts.Icon;
import org.welvelor.xfile.provider.DataProvider;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class DesktopTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder(new File(System.getenv("EXTERNAL_STORAGE")));

	private XFile activity;
	private Desktop desktop;
	private AppSettings settings;
	/**
	 * Holds the saved icon of each cell as found at launch, indexed by x and then y.
	 */
	private final ReferenceFile[][] kept = new ReferenceFile[4][4];

	@Before
	public void launch() throws Exception {
		activity = XFileLauncher.launch(null);
		desktop = Workspace.getInstance().desktop;
		settings = AppSettings.getDefault();
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				kept[x][y] = settings.getDesktopIcon(x, y);
			}
		}
	}

	/** The desktop is left as it was found, and the activity ends as the app's does. */
	@After
	public void restore() {
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				// Compares by reference, so only cells whose stored object changed are written
				// back through the desktop.
				if (settings.getDesktopIcon(x, y) != kept[x][y]) {
					desktop.setData(x, y, kept[x][y]);
				}
			}
		}
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnDestroy(activity);
	}

	private Icon iconAt(int x, int y) {
		for (int i = 0; i < desktop.getChildCount(); i++) {
			// Each desktop child is cast to CellLayout$LayoutParams. Children in the cell that are
			// not Icons are skipped, and null means the cell holds no icon.
			CellLayout$LayoutParams lp = (CellLayout$LayoutParams) desktop.getChildAt(i).getLayoutParams();
			if (lp.cellX == x && lp.cellY == y && desktop.getChildAt(i) instanceof Icon) {
				return (Icon) desktop.getChildAt(i);
			}
		}
		return null;
	}

	/** A view of the editor panel, the overlay on top. */
	private View panel(int id) {
		ViewGroup root = Workspace.getInstance().getRootLayout();
		// Scans from the last child, the topmost overlay, so the open editor panel wins over lower
		// views that carry the same id.
		for (int i = root.getChildCount() - 1; i >= 0; i--) {
			if (root.getChildAt(i).findViewById(id) != null) {
				return root.getChildAt(i).findViewById(id);
			}
		}
		return null;
	}

	private int freeCellX() {
		for (int x = 0; x < 4; x++) {
			// Searches row 1 only, and fails the test when all four cells in that row are taken.
			if (!settings.hasDesktopIcon(x, 1)) {
				return x;
			}
		}
		throw new AssertionError("no free cell in row 1");
	}

	/** Drags the selection over the cell and drops it there, as the DragController does. */
	private void drop(DropListener source, SelectionHolder info, int x, int y) {
		RectF cell = new RectF();
		// Aims at the cell's center so that every drag call lands inside the cell.
		desktop.getCellRect(x, y, cell);
		desktop.onDragEnter(info);
		// A small 8 by 8 drag image is laid out so that onDragOver receives a view with a size.
		DragView image = new DragView(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 4, 4);
		image.layout(0, 0, 8, 8);
		desktop.onDragOver((int) cell.centerX(), (int) cell.centerY(), 0, 0, image, info);
		// onDrop runs only when the desktop accepts the drop; a refused drop leaves the grid as it
		// was.
		if (desktop.acceptDrop((int) cell.centerX(), (int) cell.centerY(), 0, 0, info)) {
			desktop.onDrop(source, (int) cell.centerX(), (int) cell.centerY(), 0, 0, info);
		}
	}

	@Test
	public void savedIconsAreLoadedIntoTheirCells() throws Exception {
		// From the start, the desktop lies below the ad bar.
		int[] ad = new int[2], device = new int[2];
		Workspace.getInstance().advertisement.getLocationOnScreen(ad);
		iconAt(0, 0).getLocationOnScreen(device);
		assertTrue(Workspace.getInstance().advertisement.getHeight() > 0);
		assertTrue(device[1] >= ad[1] + Workspace.getInstance().advertisement.getHeight());
		// The icon is saved straight into the settings, so it appears only after reload.
		settings.setDesktopIcon(2, 1, new ReferenceFile("Saved", "/saved", null));
		desktop.reload();
		assertEquals("Saved", iconAt(2, 1).data.getName());
		// Cell 0,0 holds the device entry, whose path is device.
		assertEquals("device", ((ReferenceFile) iconAt(0, 0).data).path);
		assertTrue(desktop.iconSize > 0);
	}

	@Test
	public void deviceIconOpensAFileWindow() throws Exception {
		// The toasts shown so far are counted so that the first toast after the click can be read
		// by its index.
		int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
		iconAt(0, 0).performClick();
		XFileLauncher.runHost(300);
		// The file window is asked for: the expiry check refuses it with its toast.
		Toast shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(toasts);
		assertEquals(activity.getString(R.string.xfile_expired),
				((TextView) shown.getView().findViewById(R.id.xtoast_title)).getText().toString());
	}

	@Test
	public void editorRenamesAndDeletesButKeepsTheDevice() throws Exception {
		int x = freeCellX();
		// setData both stores the icon in the settings and places it on the desktop.
		desktop.setData(x, 1, new ReferenceFile("Old", "/old", null));
		XFileLauncher.runHost(100);
		// A long press opens the editor panel for that icon.
		iconAt(x, 1).performLongClick();
		((EditText) panel(R.id.name)).setText("New");
		// Typing a name updates the saved icon and the icon on screen at once.
		assertEquals("New", settings.getDesktopIcon(x, 1).name);
		assertEquals("New", iconAt(x, 1).data.getName());
		XFileLauncher.runHost(100);
		// A long press on the button drags the renamed icon.
		panel(R.id.desktop_fab).performLongClick();
		// The dragged icon stays hidden while the drag lasts; a cancel event sent through the drag
		// controller shows it again.
		assertEquals(View.GONE, iconAt(x, 1).getVisibility());
		long now = SystemClock.uptimeMillis();
		Workspace.getInstance().dragController.handleDragEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		assertEquals(View.VISIBLE, iconAt(x, 1).getVisibility());
		iconAt(x, 1).performLongClick();
		// Delete removes both the saved icon and its view.
		panel(R.id.delete).performClick();
		assertFalse(settings.hasDesktopIcon(x, 1));
		assertNull(iconAt(x, 1));

		// The device icon refuses deletion with a toast and stays saved.
		iconAt(0, 0).performLongClick();
		panel(R.id.delete).performClick();
		assertEquals(activity.getString(R.string.cant_delete_item), ShadowToast.getTextOfLatestToast());
		assertTrue(settings.hasDesktopIcon(0, 0));
	}

	@Test
	public void droppedFileBecomesAShortcutAndIconsMove() throws Exception {
		File file = temp.newFile("dropped.txt");
		SelectionHolder info = new SelectionHolder(DataProvider.fetchFile(file.getPath(), false));
		// A drop source whose result callback does nothing.
		DropListener window = new DropListener() {
			@Override
			public void onDropResult(boolean completed) {
			}
		};
		int x = freeCellX();
		drop(window, info, x, 1);
		assertEquals(file.getPath(), settings.getDesktopIcon(x, 1).path);
		Icon shortcut = iconAt(x, 1);
		assertNotNull(shortcut);
		XFileLauncher.runHost(100);

		// Clears cell x,2 first so the move has a free target.
		settings.setDesktopIcon(x, 2, null);
		SelectionHolder moved = new SelectionHolder(shortcut.data);
		// With the icon's view set and the desktop as source, the drop moves the icon: the old
		// cell empties and the same view's cellY becomes 2.
		moved.setView(shortcut);
		drop(desktop, moved, x, 2);
		assertFalse(settings.hasDesktopIcon(x, 1));
		assertEquals(file.getPath(), settings.getDesktopIcon(x, 2).path);
		assertEquals(2, ((CellLayout$LayoutParams) shortcut.getLayoutParams()).cellY);

		// An app from the apps root becomes a shortcut to app://<package>, which resolves back to it.
		AppData app = null;
		// Casts every child of the apps root to AppData and keeps the one with this app's package;
		// app stays null if none matches.
		for (Data listed : DataProvider.fetchFile("apps", false).listChildren()) {
			if (activity.getPackageName().equals(((AppData) listed).packageName)) app = (AppData) listed;
		}
		// Cell x,1 is free again after the move, so the app shortcut lands there.
		drop(window, new SelectionHolder(app), x, 1);
		assertEquals("app://" + activity.getPackageName(), settings.getDesktopIcon(x, 1).path);
		assertEquals(activity.getPackageName(), ((AppData) DataProvider.fetchFile(settings.getDesktopIcon(x, 1).path, false)).packageName);
	}

	@Test
	public void dropWithNoFreeCellAddsNothing() throws Exception {
		// Fills every empty cell so that no free cell remains.
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				if (!settings.hasDesktopIcon(x, y)) {
					desktop.setData(x, y, new ReferenceFile("Full", "/full", null));
				}
			}
		}
		int icons = desktop.getChildCount();
		int trashX = 3, trashY = 3;
		// Cell 3,3 must hold the trash.
		assertTrue(settings.getDesktopIcon(trashX, trashY).isTrash());
		// A file dropped on the trash adds no desktop child and leaves the trash in place.
		drop(new DropListener() {
			@Override
			public void onDropResult(boolean completed) {
			}
		}, new SelectionHolder(DataProvider.fetchFile(temp.newFile("none.txt").getPath(), false)), trashX, trashY);
		assertEquals(icons, desktop.getChildCount());
		assertTrue(settings.getDesktopIcon(trashX, trashY).isTrash());
	}
}
