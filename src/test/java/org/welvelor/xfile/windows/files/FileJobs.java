/*
 * Helpers that drive the app on the Robolectric host as a user would: start launches or reuses the
 * activity, folder and write build uniquely named test folders, and open, icon, select, paste and
 * click act on file windows. job, ended, progress and cover read private fields of DataService,
 * DataTask, FileView and Window by reflection to find the running job and the dialogs it opens.
 * Every wait goes through until, which polls a check and runs the host between polls. The static
 * field previous carries the last job seen, so each job() call waits for a job newer than the one
 * before.
 */
package org.welvelor.xfile.windows.files;

import static org.junit.Assert.fail;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.DataService;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.imagecache.WorkerThread;
import org.welvelor.xfile.windows.MessageWindow;
import org.welvelor.xfile.layouts.FileView;
import org.welvelor.xfile.layouts.Icon;
import org.welvelor.xfile.windows.BehindTheGate;
import org.welvelor.xfile.windows.Window;

/** What the file-job tests share: a started app, fresh folders, the user's taps, bounded waits. */
final class FileJobs {
	/**
	 * Kept across tests; open and the tests build windows on it, so start must run before them.
	 */
	static XFile activity;

	static XFile start() throws Exception {
		// A relaunch happens only when nothing is kept, the XFile singleton is no longer the kept
		// activity, or there is no Workspace.
		if (activity == null || XFile.getInstance() != activity || Workspace.getInstance() == null) {
			activity = XFileLauncher.launch(null);
		}
		// Storage is mounted on every call, even when the activity is reused.
		XFileLauncher.mountStorage();
		return activity;
	}

	static File folder(String name, String... files) throws Exception {
		// The nanoTime suffix gives each call its own folder, so tests that call folder("src")
		// twice never share files.
		File dir = new File(System.getenv("EXTERNAL_STORAGE"), name + "-" + System.nanoTime());
		dir.mkdirs();
		for (String file : files) {
			// Each file holds its own relative name as text, so d/b.txt contains "d/b.txt" and the
			// tests can tell copies apart by content.
			write(new File(dir, file), file);
		}
		return dir;
	}

	static void write(File file, String text) throws Exception {
		// Parent folders are made first, so nested names such as "d/b.txt" can be written.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// UTF-8 here matches the decoding the tests use when they read files back.
			out.write(text.getBytes("UTF-8"));
		}
	}

	static FileWindow open(File dir) throws Exception {
		FileWindow window = new FileWindow(activity, Data.fromPath(dir.getPath()));
		BehindTheGate.show(window);
		// The paths are compared as Data paths on both sides rather than against the raw File
		// path; returning window ends the wait, and null keeps polling.
		until("folder listed", () -> window.getCurrentLocation() != null
				&& window.getCurrentLocation().getPath().equals(Data.fromPath(dir.getPath()).getPath()) ? window : null);
		XFileLauncher.runHost(300);
		return window;
	}

	static Icon icon(FileWindow window, String name) throws Exception {
		return until("icon " + name, () -> {
			FileView grid = window.fileView.getMainView();
			for (int i = 0; i < grid.getChildCount(); i++) {
				View child = grid.getChildAt(i);
				if (child instanceof Icon && ((Icon) child).data != null && ((Icon) child).data.getName().equals(name)) {
					return (Icon) child;
				}
			}
			// When no matching icon exists yet, the grid is measured and laid out at 800x500, so
			// the AdapterView can create child views before the next poll.
			grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
			grid.layout(0, 0, 800, 500);
			return null;
		});
	}

	/** Long-presses each named icon, as the user starts a selection. */
	static void select(FileWindow window, String... names) throws Exception {
		FileView grid = window.fileView.getMainView();
		for (String name : names) {
			Icon icon = icon(window, name);
			AdapterView.OnItemLongClickListener listener = grid.getOnItemLongClickListener();
			// The grid's own long-click listener is called directly with the icon's child index
			// and id 0, as a long press would call it.
			listener.onItemLongClick(grid, icon, grid.indexOfChild(icon), 0);
		}
		XFileLauncher.runHost(200);
	}

	/** Copies (or cuts) the named items in one window and pastes them in the other. */
	static void paste(FileWindow from, int action, FileWindow to, String... names) throws Exception {
		select(from, names);
		// action is a button id in the selection panel, such as R.id.copy or R.id.cut.
		click(from.selectionPanel.getContainer(), action);
		click(to.overviewPanel.getContainer(), R.id.paste);
	}

	static void click(View root, int id) throws Exception {
		View button = root.findViewById(id);
		// fail throws, so performClick is never reached with null.
		if (button == null) fail("no view " + id);
		button.performClick();
		XFileLauncher.runHost(100);
	}

	/** The shown window of the given type, once one is shown. */
	static <T extends Window> T shown(Class<T> type) throws Exception {
		return until(type.getSimpleName() + " shown", () -> {
			// The list is copied while its lock is held, so the loop never iterates the live list.
			synchronized (Workspace.getInstance().windows) {
				for (Object window : new ArrayList<Object>(Workspace.getInstance().windows)) {
					// Only displayed windows count, and the first match in list order wins.
					if (type.isInstance(window) && ((Window) window).displayed) return type.cast(window);
				}
			}
			return null;
		});
	}

	/**
	 * Also read by the tests, as in previous.messageWindow, to reach the job's dialogs.
	 */
	static DataTask previous;

	/** The newest job the service runs, once one newer than the last one seen has started. */
	static DataTask job() throws Exception {
		return previous = until("job", () -> {
			// DataService's static instance is null until the service has started, and the wait
			// keeps polling until then.
			Field instance = DataService.class.getDeclaredField("instance");
			instance.setAccessible(true);
			Object service = instance.get(null);
			if (service == null) return null;
			Field items = DataService.class.getDeclaredField("pendingItems");
			items.setAccessible(true);
			List<?> tasks = (List<?>) items.get(service);
			// Only the last pending item is checked, and it counts only if it differs from
			// previous, so a second paste waits for its own job instead of returning the first.
			return tasks.isEmpty() || tasks.get(tasks.size() - 1) == previous ? null : (DataTask) tasks.get(tasks.size() - 1);
		});
	}

	/** Waits for the job to end and for the listing that its end asks of the window. */
	static void ended(DataTask task, FileWindow window) throws Exception {
		Field alive = DataTask.class.getDeclaredField("alive");
		alive.setAccessible(true);
		// until treats Boolean.FALSE as not yet, so this polls until the task's alive flag is
		// cleared.
		until("job ended", () -> !alive.getBoolean(task));
		Field loader = FileView.class.getDeclaredField("loader");
		loader.setAccessible(true);
		// A one-element array lets the posted lambda set the flag, since captured locals must be
		// effectively final.
		boolean[] listed = {false};
		((WorkerThread) loader.get(window.fileView.getMainView())).post(() -> listed[0] = true);
		// The flag turns true once the loader's thread has reached the posted runnable.
		until("listed again", () -> listed[0]);
		XFileLauncher.runHost(200);
	}

	/** The job's progress window, shown as showAt shows it behind the expiry check. */
	static MessageWindow progress() throws Exception {
		DataTask task = job();
		MessageWindow window = until("progress window", () -> task.messageWindow);
		// A window that is already displayed is not shown again.
		if (!window.displayed) BehindTheGate.show(window);
		return window;
	}

	/** The dialog a window opens over itself (its cover), shown as showAt shows it. */
	static <T extends Window> T cover(Window parent, Class<T> type) throws Exception {
		Field cover = Window.class.getDeclaredField("cover");
		cover.setAccessible(true);
		// The type check keeps a cover of another kind, or no cover, from ending the wait.
		T window = until(type.getSimpleName() + " over " + parent, () -> type.isInstance(cover.get(parent)) ? type.cast(cover.get(parent)) : null);
		if (!window.displayed) BehindTheGate.show(window);
		XFileLauncher.runHost(100);
		return window;
	}

	/**
	 * At most 1500 polls with runHost(20) between them, so 1500 × 20 = 30000 of host time. Any
	 * non-null result except Boolean.FALSE ends the wait, and an exception from check stops it at
	 * once.
	 */
	static <T> T until(String what, Callable<T> check) throws Exception {
		for (int i = 0; i < 1500; i++) {
			T result = check.call();
			if (result != null && !Boolean.FALSE.equals(result)) return result;
			XFileLauncher.runHost(20);
		}
		StringBuilder threads = new StringBuilder();
		// On timeout, the failure message gets the workspace log buffer and the stack of each
		// thread whose stack mentions filemanagement or zip4j.
		for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			String stack = java.util.Arrays.toString(thread.getValue());
			if (stack.contains("filemanagement") || stack.contains("zip4j")) threads.append(thread.getKey()).append(stack).append('\n');
		}
		fail("timed out waiting for " + what + "\n" + Workspace.getInstance().logBuffer + threads);
		// fail always throws; this line only satisfies Java's rule that the method return a value.
		return null;
	}
}
