/*
 * Drives RenameWindow for a single file and for a batch named by a pattern, waiting on the host
 * until the renamed files appear.
 */
package org.welvelor.xfile.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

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
public class RenameWindowTest {

	/**
	 * Polls up to 100 rounds of 50 ms and asserts nothing; callers check the result and list the
	 * folder in the failure message.
	 */
	static void waitFor(File file) throws Exception {
		for (int i = 0; i < 100 && !file.exists(); i++) {
			XFileLauncher.runHost(50);
		}
	}

	@Test
	public void renameOneEntryAndABatchByPattern() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		File dir = PropertiesWindowTest.folder("rename");
		File one = PropertiesWindowTest.write(new File(dir, "old.txt"), 1);
		RenameWindow window = new RenameWindow(activity, new Data[] { new LocalFile(one) });
		BehindTheGate.show(window);
		XFileLauncher.runHost(300);
		assertEquals("old.txt", window.nameEdit.getText().toString());
		window.nameEdit.setText("new.txt");
		window.okButton.performClick();
		waitFor(new File(dir, "new.txt"));
		assertTrue(Arrays.toString(dir.list()), new File(dir, "new.txt").exists());

		File a = PropertiesWindowTest.write(new File(dir, "a.txt"), 2048);
		File b = PropertiesWindowTest.write(new File(dir, "b.dat"), 3);
		window = new RenameWindow(activity, new Data[] { new LocalFile(a), new LocalFile(b) });
		BehindTheGate.show(window);
		XFileLauncher.runHost(300);
		// Tokens with arguments: a zero-padded number and the size in kB.
		window.nameEdit.setText("<name>_<number,3>_<size,KB>.<ext>");
		XFileLauncher.runHost(100);
		// Index 0 is a.txt: number,3 pads 0 to 000, and size,KB turns 2048 bytes into 2.
		assertEquals("a_000_2.txt", window.buildNewName(0));
		window.okButton.performClick();
		// b.dat is index 1 and 3 bytes long, which gives 001 and a size of 0.
		waitFor(new File(dir, "b_001_0.dat"));
		assertTrue(Arrays.toString(dir.list()), new File(dir, "a_000_2.txt").exists());
		assertTrue(Arrays.toString(dir.list()), new File(dir, "b_001_0.dat").exists());
	}
}
