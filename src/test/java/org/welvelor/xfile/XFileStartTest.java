/*
 * Launches XFile without a path and checks the basic screen: the workspace exists, its root layout
 * sits in the activity's root view, the desktop shows the device and trash icons, and the task bar
 * is attached.
 */
package org.welvelor.xfile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class XFileStartTest {

	@Test
	public void startShowsTheDesktopWithItsDefaultIcons() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		Workspace workspace = Workspace.getInstance();
		assertNotNull(workspace);
		assertTrue(workspace.getRootLayout().getParent() == activity.findViewById(R.id.root));
		List<String> icons = XFileLauncher.desktopIcons();
		// The icon list is the failure message, so a failure shows what was found.
		assertTrue(icons.toString(), icons.contains(activity.getString(R.string.device)));
		assertTrue(icons.toString(), icons.contains(activity.getString(R.string.trash)));
		assertNotNull(workspace.taskBar.getParent());
	}
}
