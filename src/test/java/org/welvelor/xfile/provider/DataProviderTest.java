package org.welvelor.xfile.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.AppData;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.box.LocalItem;
import org.welvelor.xfile.box.ReferenceFile;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class DataProviderTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@After
	public void closeApp() throws Exception {
		// Reuses the teardown of CloudFoldersTest, so this class ends each test the same way that
		// class does.
		new CloudFoldersTest().closeApp();
	}


	@Test
	public void pathsResolveToLocalFilesRootEntriesAndVirtualRoots() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		File dir = temp.newFolder("dir");

		// A trailing slash is accepted, and the resolved LocalFile reports the path without it, as
		// the second assertion below checks.
		Data local = Data.fromPath(dir.getPath() + "/");
		assertTrue(local instanceof LocalFile && local.exists() && local.isDirectory());
		assertEquals(dir.getPath(), local.getPath());
		// A relative name that is neither an existing file nor a known root resolves to null, not
		// to an entry whose exists() is false.
		assertNull(Data.fromPath("nowhere"));

		// "@x." names are string resources; the device root lists the home folder and the groups.
		Data device = Data.fromPath("device");
		assertTrue(device instanceof ReferenceFile);
		assertEquals(activity.getString(R.string.device), device.getName());
		List<String> top = CloudFoldersTest.names(device.listChildren());
		assertTrue(top.toString(), top.containsAll(List.of(activity.getString(R.string.home_dir),
				activity.getString(R.string.apps), activity.getString(R.string.cloud), activity.getString(R.string.tools))));
		// The cloud root lists exactly these two services in this order, while the device and
		// tools roots are only checked to contain their names.
		assertEquals(List.of(activity.getString(R.string.dropbox), activity.getString(R.string.box)),
				CloudFoldersTest.names(Data.fromPath("cloud").listChildren()));
		assertTrue(CloudFoldersTest.names(Data.fromPath("tools").listChildren())
				.containsAll(List.of(activity.getString(R.string.http_server), activity.getString(R.string.web), activity.getString(R.string.console))));
		Data home = CloudFoldersTest.rootEntry(AppSettings.getDefault().getHomePath());
		assertTrue(home.exists() && home.isDirectory());
	}

	@Test
	public void appsRootListsLaunchableAppsThatResolveByTheirPath() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		AppData self = null;
		for (Data app : Data.fromPath("apps").listChildren()) {
			// The cast assumes every child of the apps root is an AppData; the entry whose package
			// matches the running activity is the app itself.
			if (((AppData) app).packageName.equals(activity.getPackageName())) {
				self = (AppData) app;
			}
		}
		assertEquals(activity.getString(R.string.app_name), self.getName());
		// The full path of an app entry resolves back through fromPath to an existing AppData,
		// while an unknown package gives an entry whose exists() is false.
		Data resolved = Data.fromPath(self.getFullPath());
		assertTrue(resolved instanceof AppData && resolved.exists());
		assertFalse(Data.fromPath("app://no.such.app").exists());
	}

	@Test
	public void cloudEntriesAreCachedUnderTheFormFetchesLookUp() throws Exception {
		File account = new File(CloudFoldersTest.dropboxAccount(), "cached");
		account.mkdirs();
		XFileLauncher.launch(null);
		AppSettings.getDefault().setDbToken("key");
		AppSettings.getDefault().setDbSchema("secret");
		// Caching is switched on before any fetch, so the fromPath calls below fill the index.
		AppSettings.getDefault().setUseCloudCache(true);
		Files.write(new File(account, "a").toPath(), new byte[] { 1, 2 });
		Files.write(new File(account, "ab").toPath(), new byte[] { 3 });

		// An uncached fetch stores the entry; a cached fetch then answers from the index.
		assertEquals(1, Data.fromPath("dropbox:///cached/ab").getSize());
		assertEquals(2, Data.fromPath("dropbox:///cached/a").getSize());
		Data cached = Data.fromPathCached("dropbox:///cached/a");
		assertTrue(cached instanceof LocalItem);
		assertEquals(2, cached.getSize());
		DataCache cache = DataProvider.getCache();
		Data.fromPath("dropbox:///cached");
		assertEquals("dropbox:///", Data.fromPathCached("dropbox:///cached").getParent().getFullPath());
		assertEquals(1, cache.getEntry("dropbox://cached/ab").getSize());

		// Deleting through the cached item drops its line only.
		assertTrue(cached.delete().isSuccess());
		assertNull(cache.getEntry("dropbox://cached/a"));
		assertFalse(Data.fromPathCached("dropbox:///cached/a").exists());
		assertEquals(1, cache.getEntry("dropbox://cached/ab").getSize());
		// A fresh DataCache sees the same state, so the deletion is not held only by the first
		// instance.
		DataCache reread = new DataCache();
		assertNull(reread.getEntry("dropbox://cached/a"));
		assertEquals(1, reread.getEntry("dropbox://cached/ab").getSize());
		// Turns caching off again so later tests start without it.
		AppSettings.getDefault().setUseCloudCache(false);
	}
}
