/*
 * Drives the compress and decompress windows end to end. Two small files are packed into a zip
 * through ArchiveCompressWindow, then unpacked through ArchiveDecompressWindow into a folder
 * picked in its FileChooserWindow. Windows are shown through BehindTheGate. Packing and unpacking
 * finish on the host's time, so the test polls with XFileLauncher.runHost until the expected files
 * appear.
 */
package org.welvelor.xfile.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import java.io.File;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.filemanagement.archive.Archive;
import org.welvelor.xfile.windows.files.FileChooserWindow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class ArchiveWindowsTest {

	/**
	 * Counts the entries of a zip so callers can poll on it; a file that does not exist yet or
	 * cannot be opened as a zip counts as 0.
	 */
	static int entries(File zip) {
		try (ZipFile packed = new ZipFile(zip)) {
			return packed.size();
		} catch (java.io.IOException notYetWritten) {
			return 0;
		}
	}

	@Test
	public void compressWindowPacksItsSourcesAndDecompressWindowUnpacksIntoTheChosenFolder() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		File dir = PropertiesWindowTest.folder("archive");
		File a = PropertiesWindowTest.write(new File(dir, "a.txt"), 10);
		File b = PropertiesWindowTest.write(new File(dir, "b.txt"), 20);
		ArchiveCompressWindow pack = new ArchiveCompressWindow(activity, new LocalFile(a), new LocalFile(b));
		BehindTheGate.show(pack);
		XFileLauncher.runHost(200);
		Spinner type = pack.findViewById(R.id.archive_type_choice);
		// Selection 0 is the zip type, as the extension check below confirms.
		type.setSelection(0);
		XFileLauncher.runHost(100);
		assertEquals(".zip", pack.archiveTypes[pack.archiveType].extension);
		assertEquals(9, pack.compressionBar.getMax());
		// The saved state keeps both sources under the "src" key.
		assertEquals(2, Data.fromBundle("src", pack.saveState()).length);
		// The destination as the chooser leaves it: the extension of the chosen type is added.
		pack.destination = new LocalFile(new File(dir, "packed"));
		pack.findViewById(R.id.archive_button).performClick();
		File zip = new File(dir, "packed.zip");
		// Waits up to 200 rounds of 50 ms until both entries can be read, then gives the job
		// another 300 ms before the archive is opened.
		for (int i = 0; i < 200 && entries(zip) < 2; i++) {
			XFileLauncher.runHost(50);
		}
		XFileLauncher.runHost(300);
		assertTrue(zip.exists());
		try (ZipFile packed = new ZipFile(zip)) {
			assertTrue(packed.getEntry("a.txt") != null && packed.getEntry("b.txt") != null);
		}

		File target = PropertiesWindowTest.folder("unpacked");
		ArchiveDecompressWindow unpack = new ArchiveDecompressWindow(activity, Archive.create(zip.getPath()).toEntry());
		BehindTheGate.show(unpack);
		XFileLauncher.runHost(200);
		// Unpacking stays disabled until a destination has been chosen.
		assertTrue(!unpack.findViewById(R.id.archive_button).isEnabled());
		unpack.findViewById(R.id.archive_dst_button).performClick();
		// The destination button opens a FileChooserWindow as the cover of the unpack window; this
		// loop waits for it to appear.
		for (int i = 0; i < 100 && unpack.cover == null; i++) {
			XFileLauncher.runHost(50);
		}
		FileChooserWindow chooser = (FileChooserWindow) unpack.cover;
		BehindTheGate.show(chooser);
		chooser.setPath(target.getPath());
		XFileLauncher.runHost(500);
		// Selecting hands the chosen folder back to the unpack window, which then enables its
		// button.
		chooser.findViewById(R.id.filechooser_select).performClick();
		XFileLauncher.runHost(300);
		assertTrue(unpack.findViewById(R.id.archive_button).isEnabled());
		unpack.findViewById(R.id.archive_button).performClick();
		for (int i = 0; i < 200 && !new File(target, "b.txt").exists(); i++) {
			XFileLauncher.runHost(50);
		}
		XFileLauncher.runHost(300);
		// Sizes 10 and 20 match what was written, so the content came through along with the
		// names.
		assertTrue(Arrays.toString(target.list()), new File(target, "a.txt").length() == 10);
		assertEquals(20, new File(target, "b.txt").length());
	}
}
