/*
 * Drives FileWindow and its FileViewDisplay end to end on real folders under EXTERNAL_STORAGE:
 * listing order and hidden files, navigation and history, sort orders and view styles, selection,
 * find, files appearing on disk, and dragging a selection between two windows. The helpers build
 * folders, open a window behind the gate and wait until the display reports the folder's path,
 * then poll conditions while pumping the host, since listing completes asynchronously. Names are
 * read straight from the adapter's item list. After every test closeAll shuts the windows and
 * detaches the root layout.
 */
package org.welvelor.xfile.layouts;

import android.view.MotionEvent;
import android.view.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.R;
import org.welvelor.xfile.SortOrder;
import org.welvelor.xfile.ViewStyle;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.windows.BehindTheGate;
import org.welvelor.xfile.windows.files.FileWindow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class FileViewTest {

	/**
	 * Entries ending in "/" become folders, the rest empty files; nanoTime is appended to the name
	 * so each call makes a new folder, and with no entries the folder itself is never created.
	 */
	static File folder(String name, String... entries) throws Exception {
		File dir = new File(System.getenv("EXTERNAL_STORAGE"), name + System.nanoTime());
		for (String entry : entries) {
			// Every "/" is removed, so "z/" becomes "z" and an entry cannot name a nested path.
			File file = new File(dir, entry.replace("/", ""));
			if (entry.endsWith("/")) {
				// mkdirs also creates dir itself when this is the first entry.
				assertTrue(file.mkdirs());
			} else {
				// Makes sure dir exists before the first file; mkdirs returns false once it does,
				// so its result is not checked.
				file.getParentFile().mkdirs();
				assertTrue(file.createNewFile());
			}
		}
		return dir;
	}

	/**
	 * Windows are closed and the root layout detached, as XFile.onDestroy does, so the next test's
	 * activity takes the root layout over (the app's statics outlive a test in the same sandbox).
	 */
	@After
	public void closeWindows() throws Exception {
		closeAll();
	}

	static void closeAll() throws Exception {
		if (Workspace.getInstance() != null) {
			// Iterates a copy, so windows leaving the list as they close do not disturb the loop.
			for (Object window : new ArrayList<Object>(Workspace.getInstance().windows)) {
				((org.welvelor.xfile.windows.Window) window).close();
			}
			// Pumps the host so work posted by the closes runs before the root is detached.
			XFileLauncher.runHost(100);
			View root = Workspace.getInstance().getRootLayout();
			// Only detached when attached; if no window was opened the root may have no parent.
			if (root.getParent() != null) {
				((android.view.ViewGroup) root.getParent()).removeView(root);
			}
		}
	}

	static void await(Callable<Boolean> condition) throws Exception {
		// Polls up to 500 times with 20 ms of host time between, about ten seconds, then asserts
		// once more so a condition that never held fails with "timed out".
		for (int i = 0; i < 500 && !condition.call(); i++) {
			XFileLauncher.runHost(20);
		}
		assertTrue("timed out", condition.call());
	}

	static List<String> names(FileView view) {
		List<String> names = new ArrayList<String>();
		// Copies the names while holding the items list's lock, so the snapshot is not taken while
		// another holder of that lock changes the list.
		synchronized (view.iconAdapter.items) {
			for (Object item : view.iconAdapter.items) {
				names.add(((Data) item).getName());
			}
		}
		return names;
	}

	/** Opens a FileWindow on the folder behind the gate and waits until its items are listed. */
	static FileViewDisplay open(File dir) throws Exception {
		return open(XFileLauncher.launch(null), dir);
	}

	static FileViewDisplay open(XFile activity, File dir) throws Exception {
		FileWindow window = new FileWindow(activity, Data.fromPath(dir.getPath()));
		BehindTheGate.show(window);
		final FileViewDisplay display = (FileViewDisplay) window.findViewById(R.id.fileWindowView);
		// The display reports Data's full path, so that is what the wait compares against; a
		// further 100 ms lets the listing settle.
		final String path = Data.fromPath(dir.getPath()).getFullPath();
		await(() -> path.equals(display.getPathString()));
		XFileLauncher.runHost(100);
		return display;
	}

	@Test
	public void browseShowsFoldersFirstAndHidesHiddenFiles() throws Exception {
		File dir = folder("browse", "b.txt", "a.txt", "z/", ".hidden");
		AppSettings settings = AppSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
		// Settings are set before opening so the first listing uses them: folder z first, then
		// files by name, .hidden left out.
		settings.setDirsFirst(true);
		settings.setShowHiddenFiles(false);
		FileViewDisplay display = open(dir);
		assertEquals("[z, a.txt, b.txt]", names(display.getMainView()).toString());
	}

	static void tap(FileView view, String name) {
		int position = names(view).indexOf(name);
		assertTrue(name, position >= 0);
		// Clicks the adapter's view at the item's position, as a user tap would.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
	}

	@Test
	public void navigateIntoBackForwardAndToParent() throws Exception {
		File dir = folder("navigate", "sub/", "top.txt");
		new File(dir, "sub/inner.txt").createNewFile();
		final FileViewDisplay display = open(dir);
		final FileView main = display.getMainView();
		tap(main, "sub");
		await(() -> names(main).equals(java.util.Arrays.asList("inner.txt")));
		// Opening sub appends to history: two entries, with the pointer on the second.
		assertEquals(2, display.history.size());
		assertEquals(1, display.historyPointer);

		PageSwitchListener swipe = new PageSwitchListener(display);
		// Scrolling to page 0 steps back in history and page 2 steps forward again, as the waits
		// that follow expect.
		swipe.onPageScrolled(0, 0f, 0);
		await(() -> display.historyPointer == 0 && names(main).contains("top.txt"));
		assertTrue(display.canGoForward());
		swipe.onPageScrolled(2, 0f, 0);
		await(() -> display.historyPointer == 1 && names(main).contains("inner.txt"));

		// From sub, canClose is expected to take the display to sub's parent and return true; that
		// visit is appended as a third history entry instead of moving the pointer back.
		assertTrue(((org.welvelor.xfile.windows.Window) display.window).canClose());
		await(() -> names(main).contains("top.txt"));
		assertEquals(dir.getName(), display.getCurrentLocation().getName());
		assertEquals(3, display.history.size());
	}

	@Test
	public void sortOrdersAndViewStyles() throws Exception {
		File dir = folder("sort", "b.txt", "a.png", "c.txt", "d/");
		// Sizes are b 3, a.png 2, c 1 bytes; the timestamps make c oldest and b newest, and folder
		// d stays first while dirs-first is on.
		java.nio.file.Files.write(new File(dir, "b.txt").toPath(), new byte[3]);
		java.nio.file.Files.write(new File(dir, "c.txt").toPath(), new byte[1]);
		java.nio.file.Files.write(new File(dir, "a.png").toPath(), new byte[2]);
		new File(dir, "c.txt").setLastModified(1000000000000L);
		new File(dir, "a.png").setLastModified(1100000000000L);
		new File(dir, "b.txt").setLastModified(1200000000000L);
		AppSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setDirsFirst(true);
		final FileViewDisplay display = open(dir);
		FileView main = display.getMainView();
		display.setSortStyle(SortOrder.NAME_DSC);
		assertEquals("[d, c.txt, b.txt, a.png]", names(main).toString());
		display.setSortStyle(SortOrder.SIZE_ASC);
		// By size ascending: c.txt (1), a.png (2), b.txt (3), after the folder.
		assertEquals("[d, c.txt, a.png, b.txt]", names(main).toString());
		display.setSortStyle(SortOrder.DATE_DSC);
		// Newest first: b.txt, then a.png, then c.txt.
		assertEquals("[d, b.txt, a.png, c.txt]", names(main).toString());
		// With dirs-first off, d sorts by name among the files and comes last.
		AppSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setDirsFirst(false);
		display.setSortStyle(SortOrder.NAME_ASC);
		assertEquals("[a.png, b.txt, c.txt, d]", names(main).toString());

		FileWindow window = (FileWindow) display.window;
		window.setStyle(ViewStyle.LIST);
		XFileLauncher.runHost(100);
		// List style uses one column, and each item view is an Icon styled LIST.
		assertEquals(1, main.getNumColumns());
		assertEquals(ViewStyle.LIST, ((Icon) main.getAdapter().getView(0, null, main)).style);
		window.setStyle(ViewStyle.GRID);
		XFileLauncher.runHost(100);
		int size = AppSettings.getInstance(main.getContext()).getIconSize();
		assertTrue(main.getWidth() > 0);
		// Grid columns are the width divided by (icon size + 5) times density, truncated: 800 px
		// wide with icon size 75 at density 1 gives 800 / 80 = 10.
		assertEquals((int) (main.getWidth() / ((size + 5) * main.getResources().getDisplayMetrics().density)),
				main.getNumColumns());
	}

	@Test
	public void selectionByLongTapAllNoneAndPolicy() throws Exception {
		File dir = folder("select", "a.txt", "b.txt", "sub/");
		final FileViewDisplay display = open(dir);
		final FileView main = display.getMainView();
		int a = names(main).indexOf("a.txt");
		// A long press on a.txt starts multi-select with it selected; plain taps then toggle items
		// in and out.
		main.getOnItemLongClickListener().onItemLongClick(main, main.getAdapter().getView(a, null, main), a, a);
		assertEquals(1, display.getSelectedCount());
		assertTrue(main.isMultiSelect());
		tap(main, "b.txt");
		assertEquals("[a.txt, b.txt]", selected(display).toString());
		tap(main, "a.txt");
		assertEquals("[b.txt]", selected(display).toString());
		// selectAll counts the folder as well as both files.
		display.selectAll();
		assertEquals(3, display.getSelectedCount());
		display.deselectAll();
		assertEquals(0, display.getSelectedCount());
		// Deselecting everything also leaves multi-select mode.
		assertTrue(!main.isMultiSelect());

		// Under MULTIPLE a plain tap selects a file without a long press, while a tap on a folder
		// still opens it.
		display.setSelectionPolicy(SelectionPolicy.MULTIPLE);
		tap(main, "a.txt");
		assertEquals("[a.txt]", selected(display).toString());
		tap(main, "sub");
		await(() -> display.getCurrentLocation().getName().equals("sub"));
	}

	static List<String> selected(FileViewDisplay display) {
		List<String> names = new ArrayList<String>();
		for (Object item : display.getItems()) {
			names.add(((Data) item).getName());
		}
		return names;
	}

	@Test
	public void findListsMatchesBelowTheFolder() throws Exception {
		File dir = folder("find", "Report.txt", "other.txt", "sub/");
		new File(dir, "sub/old-report.doc").createNewFile();
		final FileViewDisplay display = open(dir);
		final FileView main = display.getMainView();
		// Search ignores case and descends into subfolders: "REPORT" matches Report.txt and
		// sub/old-report.doc but not other.txt.
		display.find("REPORT", display.getCurrentLocation());
		await(() -> names(main).size() == 2);
		assertTrue(names(main).toString(), names(main).containsAll(java.util.Arrays.asList("Report.txt", "old-report.doc")));
		assertTrue(display.getPathString(), display.getPathString().startsWith("find://REPORT?"));
	}

	@Test
	public void aFileCreatedOnDiskAppears() throws Exception {
		File dir = folder("observe", "a.txt", "sub/");
		final FileViewDisplay display = open(dir);
		final FileView main = display.getMainView();
		assertTrue(new File(dir, "new.txt").createNewFile());
		// The file is created while the window watches the folder, with no refresh asked for.
		await(() -> names(main).contains("new.txt"));

		// Unwatched, a change shows once a job's end refreshes the windows; a tap still opens a folder.
		main.reset();
		assertTrue(new File(dir, "later.txt").createNewFile());
		Workspace.getInstance().dispatchPause();
		await(() -> names(main).contains("later.txt"));
		tap(main, "sub");
		await(() -> display.getCurrentLocation().getName().equals("sub"));
	}

	static int[] touch(View root, int action, View at) {
		int[] rootOrigin = new int[2], point = new int[2];
		root.getLocationOnScreen(rootOrigin);
		at.getLocationOnScreen(point);
		// The event point is the centre of at, made relative to root by subtracting root's screen
		// origin; root at (0, 24) and a 40x40 view at (100, 124) give (120, 120), the same point
		// returned below.
		MotionEvent event = MotionEvent.obtain(0, 0, action, point[0] - rootOrigin[0] + at.getWidth() / 2,
				point[1] - rootOrigin[1] + at.getHeight() / 2, 0);
		root.dispatchTouchEvent(event);
		event.recycle();
		return new int[] { point[0] - rootOrigin[0] + at.getWidth() / 2, point[1] - rootOrigin[1] + at.getHeight() / 2 };
	}

	@Test
	public void dragTheSelectionIntoAnotherWindow() throws Exception {
		// Both windows are opened on one activity so they share the workspace and its drag
		// controller.
		File from = folder("dragfrom", "moved.txt"), to = folder("dragto", "here.txt");
		XFile activity = XFileLauncher.launch(null);
		FileViewDisplay source = open(activity, from);
		final FileViewDisplay target = open(activity, to);
		source.selectAll();
		XFileLauncher.runHost(100);
		View fab = source.window.findViewById(R.id.filesSelectionAction);
		View root = Workspace.getInstance().getRootLayout();
		int[] down = touch(root, MotionEvent.ACTION_DOWN, fab);
		// The long click on the selection button starts the drag; the drag view is placed half a
		// button up and left of the touch point, which puts its corner on the button's own corner.
		assertTrue(fab.performLongClick());
		DragView image = Workspace.getInstance().dragController.getDragView();
		assertEquals(down[0] - fab.getWidth() / 2, ((XAbsoluteLayout.LayoutParams) image.getLayoutParams()).x);
		assertEquals(down[1] - fab.getHeight() / 2, ((XAbsoluteLayout.LayoutParams) image.getLayoutParams()).y);
		int[] moved = touch(root, MotionEvent.ACTION_MOVE, target.getMainView());
		// A second move to the same point is sent before the drag view's y is checked against the
		// first move's point.
		touch(root, MotionEvent.ACTION_MOVE, target.getMainView());
		assertEquals(moved[1] - fab.getHeight() / 2, ((XAbsoluteLayout.LayoutParams) image.getLayoutParams()).y);
		touch(root, MotionEvent.ACTION_UP, target.getMainView());
		// The drop moves rather than copies: the file must appear in the target and be gone from
		// the source.
		await(() -> names(target.getMainView()).contains("moved.txt"));
		assertTrue(new File(to, "moved.txt").exists());
		assertTrue(!new File(from, "moved.txt").exists());
	}
}
