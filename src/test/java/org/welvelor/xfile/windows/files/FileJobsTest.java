package org.welvelor.xfile.windows.files;

import static org.junit.Assert.*;
import static org.welvelor.xfile.windows.files.FileJobs.*;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class FileJobsTest {

	@Before
	public void setUp() throws Exception {
		start();
	}

	@Test
	public void copyAndPaste() throws Exception {
		File src = folder("src", "a.txt", "b.txt");
		File dst = folder("dst");
		FileWindow from = open(src);
		select(from, "a.txt");
		click(from.statusView.getContainer(), R.id.copy);
		FileWindow to = open(dst);
		click(to.selectionState.getContainer(), R.id.paste);
		until("copied", () -> new File(dst, "a.txt").isFile());
		assertTrue(new File(src, "a.txt").isFile());
	}
}
