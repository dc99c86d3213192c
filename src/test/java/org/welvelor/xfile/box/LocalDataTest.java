/*
 * Exercises Data items built from real paths in a temporary folder, with the app launched first so
 * the Data calls run inside a live workspace. One test walks a folder through listing, child
 * lookup, folder creation, a rename run as a job, deletion and junk clearing. The other checks
 * type codes, categories, MIME type, previews, hidden names, the special "device", "trash" and "/"
 * paths, and the codes the trash gives items dropped on it. Teardown is handed to
 * CloudFoldersTest.closeApp, so both tests end the same way.
 */
package org.welvelor.xfile.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.filemanagement.ErrorCode;
import org.welvelor.xfile.provider.CloudFoldersTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class LocalDataTest {

	/**
	 * TemporaryFolder gives each test a fresh directory and removes it afterwards, so files
	 * written here do not carry into other tests.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@After
	public void closeApp() throws Exception {
		new CloudFoldersTest().closeApp();
	}

	@Test
	public void localItemsListCreateRenameAndDelete() throws Exception {
		XFileLauncher.launch(null);
		File dir = temp.newFolder("dir");
		Files.write(new File(dir, "a.txt").toPath(), new byte[] { 1 });
		new File(dir, "sub").mkdir();
		// The folder holds one file and one subfolder, so the directory filter below must leave
		// exactly "sub".
		Data folder = Data.fromPath(dir.getPath());

		assertEquals(List.of("sub"), CloudFoldersTest.names(folder.listFiltered(item -> item.isDirectory())));
		assertTrue(folder.resolveChild("a.txt").exists());
		// assertEquals compares with equals, so the parent of a resolved child must equal the
		// folder it was resolved from, not merely name the same path.
		assertEquals(folder, folder.resolveChild("sub").getParent());

		// New folder: a missing child is made a folder; an existing one is refused.
		Data made = folder.resolveChild("new");
		assertFalse(made.exists());
		// mkdir returns a result object rather than a boolean; isSuccess and getStatus read it.
		assertTrue(made.mkdir().isSuccess());
		assertTrue(new File(dir, "new").isDirectory());
		// A second mkdir on the folder that now exists reports FILE_ERROR instead of succeeding.
		assertEquals(ErrorCode.FILE_ERROR, made.mkdir().getStatus());

		// renameFiles takes two parallel arrays, new names and the items they apply to, matched by
		// index; the job helper's result must be true.
		assertTrue(CloudFoldersTest.job(task -> task.renameFiles(new String[] { "b.txt" }, new Data[] { folder.resolveChild("a.txt") })));
		// listChildren order is not relied on, so sorted fixes it by name before comparing.
		assertEquals(List.of("b.txt", "new", "sub"), CloudFoldersTest.names(sorted(folder.listChildren())));

		// A folder with items is not deleted as one; its items go first.
		Files.write(new File(dir, "sub/c.txt").toPath(), new byte[] { 2 });
		// sub now holds c.txt, so deleting it as a whole fails with FILE_ERROR.
		assertEquals(ErrorCode.FILE_ERROR, folder.resolveChild("sub").delete().getStatus());
		assertTrue(folder.resolveChild("sub").resolveChild("c.txt").delete().isSuccess());
		assertTrue(folder.resolveChild("sub").delete().isSuccess());
		assertFalse(new File(dir, "sub").exists());

		// Files left behind for opening are junk, cleared with their contents.
		Data.junkPaths.add(new File(dir, "new").getPath());
		Files.write(new File(dir, "new/d.txt").toPath(), new byte[] { 3 });
		Data.clearJunk();
		assertFalse(new File(dir, "new").exists());
	}

	/**
	 * Sorts in place with String.compareTo on getName, so order is by char code and upper case
	 * sorts before lower case; the same array is returned for chaining.
	 */
	static Data[] sorted(Data[] items) {
		java.util.Arrays.sort(items, (a, b) -> a.getName().compareTo(b.getName()));
		return items;
	}

	@Test
	public void typesCategoriesPreviewsAndHiddenNames() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		File dir = temp.newFolder("types");
		// Each row pairs a file name with its expected type code, and categories holds the
		// matching FileCategory at the same index; ".hidden" has no extension and is expected to
		// get "file" and OTHER.
		String[][] cases = { { "a.txt", "txt" }, { "b.png", "img" }, { "c.pdf", "pdf" }, { "d.zip", "zip" }, { "e.mp3", "aud" },
				{ ".hidden", "file" } };
		int[] categories = { FileCategory.OTHER, FileCategory.IMAGE, FileCategory.DOCUMENT, FileCategory.ARCHIVE, FileCategory.AUDIO,
				FileCategory.OTHER };
		for (int i = 0; i < cases.length; i++) {
			Files.write(new File(dir, cases[i][0]).toPath(), new byte[] { 1 });
			Data item = Data.fromPath(new File(dir, cases[i][0]).getPath());
			// The file name is the assertion message, so a failure names the case.
			assertEquals(cases[i][0], cases[i][1], item.getTypeCode());
			assertEquals(cases[i][0], categories[i], item.getCategory());
		}
		Data image = Data.fromPath(new File(dir, "b.png").getPath());
		assertEquals("image/png", image.getMimeType());
		assertEquals(activity.getString(R.string.type_img), image.getFileType());
		assertTrue(image.hasPreviewIcon());
		assertFalse(Data.fromPath(new File(dir, "a.txt").getPath()).hasPreviewIcon());
		assertTrue(Data.fromPath(new File(dir, ".hidden").getPath()).isHidden());
		assertFalse(image.isHidden());
		// A folder gets the type code "dir" whatever its name.
		assertEquals("dir", Data.fromPath(dir.getPath()).getTypeCode());
		assertEquals("Root", Data.fromPath("/").getName());

		// Icons follow the type code; an image draws its own preview.
		Bitmap png = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(new File(dir, "b.png"))) {
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertNotNull(Data.fromPath(new File(dir, "b.png").getPath()).getPreviewIcon(Workspace.getInstance(), 64));
		// "device" is a special location rather than a filesystem path, with its own type code.
		assertEquals("dev", Data.fromPath("device").getTypeCode());

		// Items dropped on the trash are accepted; the device and the trash itself are not.
		Data trash = Data.fromPath("trash");
		// The expected codes are -1 for an existing file, 4 for the device, and 2 for a path that
		// was never created.
		assertEquals(-1, trash.getRelation(image));
		assertEquals(4, trash.getRelation(Data.fromPath("device")));
		assertEquals(2, trash.getRelation(Data.fromPath(new File(dir, "gone").getPath())));
	}
}
