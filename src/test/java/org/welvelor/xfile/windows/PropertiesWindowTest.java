/*
 * Checks what PropertiesWindow shows for one file and for a selection, and that its hidden box
 * renames files. The folder and write helpers, which other window tests also use, make a uniquely
 * named folder under external storage and zero-filled files of an exact size, so sizes and counts
 * can be asserted.
 */
package org.welvelor.xfile.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class PropertiesWindowTest {

	static File folder(String name) {
		// The nanoTime suffix gives each call its own folder, so separate calls do not see each
		// other's files.
		File dir = new File(System.getenv("EXTERNAL_STORAGE"), name + System.nanoTime());
		dir.mkdirs();
		return dir;
	}

	static File write(File file, int size) throws Exception {
		// Creates missing parents, so a file in a new subfolder can be written in one call.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		return file;
	}

	@Test
	public void propertiesOfOneEntryShowNameSizeTypeAndLocation() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		File dir = folder("props");
		File file = write(new File(dir, "notes.txt"), 1234);
		PropertiesWindow window = new PropertiesWindow(activity, new LocalFile(file));
		BehindTheGate.show(window);
		// The window fills its fields after some host time, hence the 800 ms.
		XFileLauncher.runHost(800);
		assertEquals("notes.txt", window.nameView.getText().toString());
		assertEquals(dir.getPath(), window.locationView.getText().toString());
		// The exact byte count appears in parentheses followed by a space, here "(1234 ".
		assertTrue(window.sizeView.getText().toString(), window.sizeView.getText().toString().contains("(1234 "));
		assertEquals("text/plain", window.typeView.getText().toString());
		assertFalse(window.hiddenCheckBox.isChecked());
	}

	@Test
	public void propertiesOfASelectionCountItAndApplyTheHiddenBox() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		File dir = folder("selection");
		File a = write(new File(dir, "a.txt"), 3);
		File b = write(new File(dir, "b.txt"), 5);
		File sub = new File(dir, "sub");
		write(new File(sub, "c.txt"), 2);
		PropertiesWindow window = new PropertiesWindow(activity,
				new Data[] { new LocalFile(a), new LocalFile(b), new LocalFile(sub) });
		BehindTheGate.show(window);
		XFileLauncher.runHost(800);
		assertEquals("a.txt, b.txt, sub", window.nameView.getText().toString());
		// Files inside folders are counted: a.txt, b.txt and sub/c.txt make 3 files and sub is the
		// 1 folder, and their sizes 3 + 5 + 2 give 10 bytes.
		assertEquals("3 files, 1 folder", window.contentCountView.getText().toString());
		assertTrue(window.sizeView.getText().toString(), window.sizeView.getText().toString().contains("(10 "));
		// For a selection, the location is the shared parent folder.
		assertEquals(dir.getPath(), window.locationView.getText().toString());
		assertFalse(window.hiddenCheckBox.isChecked());

		window.close();
		// Files alone, so the job asks nothing about folder contents.
		window = new PropertiesWindow(activity, new Data[] { new LocalFile(a), new LocalFile(b) });
		BehindTheGate.show(window);
		XFileLauncher.runHost(800);
		// Checking hidden and pressing OK renames each file with a leading dot, so a.txt becomes
		// .a.txt.
		window.hiddenCheckBox.performClick();
		window.contentView.findViewById(org.welvelor.xfile.R.id.props_ok_button).performClick();
		// Waits for the second rename, then allows 300 ms more before checking both files.
		for (int i = 0; i < 100 && !new File(dir, ".b.txt").exists(); i++) {
			XFileLauncher.runHost(50);
		}
		XFileLauncher.runHost(300);
		assertTrue(new File(dir, ".a.txt").exists());
		assertTrue(new File(dir, ".b.txt").exists());
		assertFalse(window.displayed);

		// Now hidden, both show a checked hidden box; the read-only box stays clear.
		window = new PropertiesWindow(activity,
				new Data[] { new LocalFile(new File(dir, ".a.txt")), new LocalFile(new File(dir, ".b.txt")) });
		BehindTheGate.show(window);
		XFileLauncher.runHost(800);
		assertTrue(window.hiddenCheckBox.isChecked());
		assertFalse(window.readOnlyCheckBox.isChecked());
	}
}
