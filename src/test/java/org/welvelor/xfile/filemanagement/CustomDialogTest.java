/*
 * Builds a ProblemDialog and a FileOverrideWindow on the launched activity, shows each centred,
 * and reads back the text placed in its layout and the check box field each exposes.
 */
package org.welvelor.xfile.filemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.imagecache.BooleanFlag;

/**
 * Message windows with a layout of their own fill it in once their fields are set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class CustomDialogTest {

	@Test
	public void problemAndOverrideDialogsFillTheirLayouts() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		ProblemDialog problem = new ProblemDialog(new ProblemDialogTask(null, "Disk is full", new BooleanFlag()),
				activity, activity.getString(R.string.problem));
		// The views are looked up only after showCentered; the assertions rely on the shown
		// layout.
		problem.showCentered();
		assertEquals("Disk is full", ((TextView) problem.findViewById(R.id.msg_text)).getText().toString());
		assertNotNull(problem.dontAskBox);

		FileOverrideWindow override = new FileOverrideWindow(new FileOverrideRunnable(null, "a.txt"), activity,
				activity.getString(R.string.copy_file_question), Workspace.getInstance());
		override.showCentered();
		String question = ((TextView) override.findViewById(R.id.msg_file_text)).getText().toString();
		// The question must contain the file name given to FileOverrideRunnable; the whole text is
		// the failure message.
		assertTrue(question, question.contains("a.txt"));
		// The check box field here is dontAskCheck, named differently from the problem dialog's
		// dontAskBox.
		assertNotNull(override.dontAskCheck);
	}
}
