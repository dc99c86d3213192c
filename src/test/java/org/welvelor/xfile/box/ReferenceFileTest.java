/*
 * Checks ReferenceFile, a named Data pointing at another path, by placing one on the desktop and
 * reading it back from AppSettings. The stored icon keeps its name and answers existence, listing,
 * size and parent for its target folder, and it survives a Bundle round trip. A reference to a
 * missing path is neither existing nor a directory and lists nothing.
 */
package org.welvelor.xfile.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.provider.CloudFoldersTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class ReferenceFileTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@After
	public void closeApp() throws Exception {
		new CloudFoldersTest().closeApp();
	}

	@Test
	public void desktopReferencesReachTheirTargets() throws Exception {
		XFileLauncher.launch(null);
		File dir = temp.newFolder("docs");
		Files.write(new File(dir, "a.txt").toPath(), new byte[] { 1, 2, 3 });

		// A folder dropped on the desktop becomes a reference icon, kept in the settings.
		Workspace.getInstance().desktop.setData(1, 1, new ReferenceFile("Docs", dir.getPath()));
		assertTrue(XFileLauncher.desktopIcons().toString(), XFileLauncher.desktopIcons().contains("Docs"));
		// Read back from settings rather than using the placed object, so this proves setData
		// stored it at the same cell.
		ReferenceFile ref = AppSettings.getDefault().getDesktopIcon(1, 1);
		assertEquals("Docs", ref.getName());
		assertTrue(ref.exists() && ref.isDirectory());
		assertEquals(List.of("a.txt"), CloudFoldersTest.names(ref.listChildren()));
		// Size comes from the target file: the three bytes written above.
		assertEquals(3, ref.resolveChild("a.txt").getSize());
		// The parent is the target folder's parent, the temporary root.
		assertEquals(temp.getRoot().getPath(), ref.getParent().getPath());
		// The restored item keeps the reference's display name, while its full path is the
		// target's.
		Data[] restored = Data.fromBundle("k", bundleOf(ref));
		assertEquals("Docs", restored[0].getName());
		assertEquals(dir.getPath(), restored[0].getFullPath());

		ReferenceFile gone = new ReferenceFile("Gone", new File(dir, "missing").getPath());
		assertFalse(gone.exists() || gone.isDirectory());
		// A missing target lists as an empty array, not null.
		assertEquals(0, gone.listChildren().length);
	}

	static android.os.Bundle bundleOf(Data item) {
		android.os.Bundle bundle = new android.os.Bundle();
		Data.putArrayToBundle(new Data[] { item }, "k", bundle);
		return bundle;
	}
}
