/*
 * Tests that sharing a selected file starts an ACTION_SEND activity carrying a stream, and that
 * searching the folder for "b" leaves only b.txt listed.
 */
package org.welvelor.xfile.windows.files;

import static org.junit.Assert.*;
import static org.welvelor.xfile.windows.files.FileJobs.*;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class FileShareFindTest {

	@Test
	public void shareAndFind() throws Exception {
		start();
		File dir = folder("share", "a.txt", "b.txt");
		FileWindow window = open(dir);
		select(window, "a.txt");
		click(window.selectionPanel.getContainer(), R.id.share);
		// getNextStartedActivity returns null until an activity has been started, so until polls
		// for it.
		android.content.Intent sent = until("share intent", () -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// A chooser wraps the real intent in EXTRA_INTENT, so the intent is unwrapped before it is
		// checked.
		if (android.content.Intent.ACTION_CHOOSER.equals(sent.getAction())) sent = sent.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		assertEquals(android.content.Intent.ACTION_SEND, sent.getAction());
		assertNotNull(sent.getParcelableExtra(android.content.Intent.EXTRA_STREAM));

		FileJobsTest.type(window, window.searchButton, "b");
		// The search has finished when the listing holds exactly one item named b.txt.
		until("found", () -> window.fileView.getFiles().size() == 1 && "b.txt".equals(((Data) window.fileView.getFiles().get(0)).getName()));
	}

}
