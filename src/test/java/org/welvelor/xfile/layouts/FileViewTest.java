package org.welvelor.xfile.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.windows.BehindTheGate;
import org.welvelor.xfile.windows.files.FileWindow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class FileViewTest {

	static File folder(String name, String... entries) throws Exception {
		File dir = new File(System.getenv("EXTERNAL_STORAGE"), name + System.nanoTime());
		for (String entry : entries) {
			File file = new File(dir, entry.replace("/", ""));
			if (entry.endsWith("/")) {
				assertTrue(file.mkdirs());
			} else {
				file.getParentFile().mkdirs();
				assertTrue(file.createNewFile());
			}
		}
		return dir;
	}

	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			XFileLauncher.runHost(20);
		}
		assertTrue("timed out", condition.call());
	}

	static List<String> names(FileView view) {
		List<String> names = new ArrayList<String>();
		synchronized (view.iconAdapter.items) {
			for (Object item : view.iconAdapter.items) {
				names.add(((Data) item).getName2());
			}
		}
		return names;
	}

	/** Opens a FileWindow on the folder behind the gate and waits until its items are listed. */
	static FileViewDisplay open(File dir) throws Exception {
		XFile activity = XFileLauncher.launch(null);
		FileWindow window = new FileWindow(activity, Data.fromPath(dir.getPath()));
		BehindTheGate.show(window);
		final FileViewDisplay display = (FileViewDisplay) window.findViewById(R.id.fileWindowView);
		final String path = Data.fromPath(dir.getPath()).getFullPath();
		await(() -> path.equals(display.getPathString()));
		XFileLauncher.runHost(100);
		return display;
	}

	@Test
	public void browseShowsFoldersFirstAndHidesHiddenFiles() throws Exception {
		File dir = folder("browse", "b.txt", "a.txt", "z/", ".hidden");
		AppSettings settings = AppSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
		settings.setDirsFirst(true);
		settings.setShowHiddenFiles(false);
		FileViewDisplay display = open(dir);
		assertEquals("[z, a.txt, b.txt]", names(display.getMainView()).toString());
	}

	static void tap(FileView view, String name) {
		int position = names(view).indexOf(name);
		assertTrue(name, position >= 0);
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
		assertEquals(2, display.history.size());
		assertEquals(1, display.historyPointer);

		PageSwitchListener swipe = new PageSwitchListener(display);
		swipe.onPageScrolled(0, 0f, 0);
		await(() -> display.historyPointer == 0 && names(main).contains("top.txt"));
		assertTrue(display.canGoForward());
		swipe.onPageScrolled(2, 0f, 0);
		await(() -> display.historyPointer == 1 && names(main).contains("inner.txt"));

		assertTrue(((org.welvelor.xfile.windows.Window) display.window).canClose());
		await(() -> names(main).contains("top.txt"));
		assertEquals(dir.getName(), display.getCurrentLocation().getName2());
		assertEquals(3, display.history.size());
	}
}
