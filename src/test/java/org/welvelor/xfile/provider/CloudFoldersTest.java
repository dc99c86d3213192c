package org.welvelor.xfile.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;

import com.box.boxandroidlibv2.activities.OAuthActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.box.ReferenceFile;
import org.welvelor.xfile.filemanagement.DataService;
import org.welvelor.xfile.filemanagement.ServiceListener;
import org.welvelor.xfile.layouts.FileView;
import org.welvelor.xfile.layouts.FileViewDisplay;
import org.welvelor.xfile.layouts.Icon;
import org.welvelor.xfile.windows.BehindTheGate;
import org.welvelor.xfile.windows.MessageWindow;
import org.welvelor.xfile.windows.files.FileWindow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class CloudFoldersTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The folder standing for the Dropbox account. Test classes may share a sandbox, where the
	 * provider made by the first start keeps its folder, so it is set once.
	 */
	public static File dropboxAccount() throws Exception {
		if (System.getProperty("xfile.dropbox.dir") == null) {
			System.setProperty("xfile.dropbox.dir", Files.createTempDirectory("xfile-dropbox").toString());
		}
		return new File(System.getProperty("xfile.dropbox.dir"));
	}

	/**
	 * The host ends the activity after each test, as Android does when the app is closed, so a
	 * later test class in the same sandbox starts XFile again from a free desktop.
	 */
	@After
	public void closeApp() throws Exception {
		Instrumentation host = (Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
				.getMethod("getInstrumentation").invoke(null);
		if (XFile.getInstance() != null) {
			XFile activity = XFile.getInstance();
			host.callActivityOnPause(activity);
			host.callActivityOnStop(activity);
			host.callActivityOnDestroy(activity);
		}
	}

	public static void await(String what, BooleanSupplier done) throws Exception {
		boolean ready = done.getAsBoolean();
		for (int i = 0; i < 1000 && !ready; i++) {
			XFileLauncher.runHost(20);
			ready = done.getAsBoolean();
		}
		if (!ready) System.out.println("LOG>>" + org.welvelor.xfile.Workspace.getInstance().logBuffer);
		assertTrue(what, ready);
	}

	/** Runs a file job as the windows start it and answers whether it succeeded. */
	public static boolean job(ServiceListener work) throws Exception {
		final boolean[] result = new boolean[2];
		DataService.startJob(true, task -> {
			task.setListener((success, canceled) -> {
				result[1] = success && !canceled;
				result[0] = true;
			});
			work.onStarted(task);
		});
		await("job finished", () -> result[0]);
		return result[1];
	}

	static Thread thread(String name) {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals(name)) {
				return t;
			}
		}
		return null;
	}

	static ReferenceFile rootEntry(String path) {
		for (ReferenceFile root : DataProvider.getRootList()) {
			if (root.path.equals(path)) {
				return root;
			}
		}
		return null;
	}

	public static List<String> names(Data[] items) {
		List<String> names = new ArrayList<String>();
		for (Data item : items) {
			names.add(item.getName());
		}
		return names;
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void dropboxLinkCopyInAndOutRenameFolderDeleteAndUnlink() throws Exception {
		File account = dropboxAccount();
		XFile activity = XFileLauncher.launch(null);
		// An account linked by an earlier test in the same sandbox is unlinked first.
		DropboxProvider.getInstance().unlinkAccount(() -> { });
		AppSettings.getDefault().setUseCloudCache(false);
		File local = temp.newFile("a.txt");
		Files.write(local.toPath(), "dropbox bytes".getBytes(StandardCharsets.UTF_8));

		// Tapping the Dropbox entry asks to add an account; yes starts the link, the resume finishes it.
		rootEntry("dropbox://").removeAttribute(null);
		await("question asked", () -> thread("DropboxAddAnswerThread") != null);
		Field question = DropboxAddAnswerThread.class.getDeclaredField("confirmDialog");
		question.setAccessible(true);
		((MessageWindow) question.get(thread("DropboxAddAnswerThread"))).setResult(1);
		await("link started", () -> thread("DropboxAddAnswerThread") == null);
		// The host resumes the activity as Android does when the sign-in screen returns.
		Instrumentation host = (Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
				.getMethod("getInstrumentation").invoke(null);
		host.callActivityOnPause(activity);
		host.callActivityOnResume(activity);
		await("linked", () -> AppSettings.getDefault().getDbToken() != null);

		Data root = Data.fromPath("dropbox://");
		assertTrue(root.exists() && root.isDirectory());
		assertTrue(job(task -> task.copyFiles(root, new LocalFile(local))));
		assertEquals("dropbox bytes", read(new File(account, "a.txt")));
		assertTrue(names(Data.fromPath("dropbox://").listChildren()).contains("a.txt"));

		File out = temp.newFolder("out");
		ShadowStatFs.registerStats(out, 1000, 1000, 1000);
		assertTrue(job(task -> task.copyFiles(new LocalFile(out), Data.fromPath("dropbox:///a.txt"))));
		assertEquals("dropbox bytes", read(new File(out, "a.txt")));

		assertTrue(job(task -> task.renameFiles(new String[] { "b.txt" }, new Data[] { Data.fromPath("dropbox:///a.txt") })));
		assertTrue(new File(account, "b.txt").isFile() && !new File(account, "a.txt").exists());

		// Free space is what the account leaves, not the 13 bytes it holds.
		long free = root.getLastModified();
		assertTrue(free > 13);

		assertTrue(root.resolveChild("docs").mkdir().isSuccess());
		assertTrue(new File(account, "docs").isDirectory());
		assertTrue(Data.fromPath("dropbox:///docs").delete().isSuccess());
		assertTrue(Data.fromPath("dropbox:///b.txt").delete().isSuccess());
		assertFalse(new File(account, "docs").exists() || new File(account, "b.txt").exists());


		final boolean[] unlinked = new boolean[1];
		DropboxProvider.getInstance().unlinkAccount(() -> unlinked[0] = true);
		assertTrue(unlinked[0]);
		assertNull(AppSettings.getDefault().getDbToken());
		assertFalse(Data.fromPath("dropbox://").exists());
	}

	@Test
	public void boxLinkCopyInAndOutRenameFolderMoveDeleteAndLogout() throws Exception {
		File account = temp.newFolder("box");
		System.setProperty("xfile.box.dir", account.getPath());
		XFile activity = XFileLauncher.launch(null);
		File local = temp.newFile("a.txt");
		Files.write(local.toPath(), "box bytes".getBytes(StandardCharsets.UTF_8));

		// Tapping the Box entry asks to add an account; yes opens the sign-in screen, whose result
		// the activity hands to BoxProvider.
		rootEntry("box://").removeAttribute(null);
		await("question asked", () -> thread("BoxAddAnswerThread") != null);
		((BoxAddAnswerThread) thread("BoxAddAnswerThread")).alert.setResult(1);
		final ShadowActivity.IntentForResult[] signIn = new ShadowActivity.IntentForResult[1];
		await("sign-in screen", () -> (signIn[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
		assertEquals(123, signIn[0].requestCode);
		OAuthActivity screen = Robolectric.buildActivity(OAuthActivity.class, signIn[0].intent).setup().get();
		await("signed in", () -> screen.isFinishing());
		shadowOf(activity).receiveResult(signIn[0].intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		await("linked", () -> AppSettings.getDefault().getBucketName() != null && BoxProvider.client != null);

		Data root = Data.fromPath("box://");
		assertTrue(root.exists() && root.isDirectory());
		// A window lists box:/// while the jobs run, and each job's end lists it again, here with
		// its icons, one for a file whose type no mime rule names.
		FileWindow window = new FileWindow(activity, Data.fromPath("box:///"));
		BehindTheGate.show(window);
		File bin = temp.newFile("up.bin");
		Files.write(bin.toPath(), new byte[] { 0, 1, 2 });
		assertTrue(job(task -> task.copyFiles(root, new LocalFile(local), new LocalFile(bin))));
		assertEquals("box bytes", read(new File(account, "a.txt")));
		Field display = FileWindow.class.getDeclaredField("fileView");
		display.setAccessible(true);
		FileView grid = ((FileViewDisplay) display.get(window)).getMainView();
		await("window lists up.bin", () -> grid.getAdapter().getCount() == 2
				&& ((Icon) grid.getAdapter().getView(1, null, grid)).data.getName().equals("up.bin"));
		assertTrue(Data.fromPath("box:///up.bin").delete().isSuccess());
		assertEquals(List.of("a.txt"), names(Data.fromPath("box://").listChildren()));

		// Copying out reads the Box file's input stream.
		File out = temp.newFolder("out");
		ShadowStatFs.registerStats(out, 1000, 1000, 1000);
		assertTrue(job(task -> task.copyFiles(new LocalFile(out), Data.fromPath("box:///a.txt"))));
		assertEquals("box bytes", read(new File(out, "a.txt")));

		assertTrue(job(task -> task.renameFiles(new String[] { "b.txt" }, new Data[] { Data.fromPath("box:///a.txt") })));
		assertTrue(new File(account, "b.txt").isFile() && !new File(account, "a.txt").exists());
		long free = root.getLastModified();
		assertTrue(free > 9);

		assertTrue(root.resolveChild("docs").mkdir().isSuccess());
		assertTrue(job(task -> task.moveFiles(Data.fromPath("box:///docs"), Data.fromPath("box:///b.txt"))));
		assertEquals("box bytes", read(new File(account, "docs/b.txt")));
		assertTrue(Data.fromPath("box:///docs").delete().isSuccess());
		assertArrayEquals(new String[0], account.list());

		// Closed first, so that no listing of box:/// waits for a sign-in as well.
		window.close();
		XFileLauncher.runHost(500);
		final boolean[] loggedOut = new boolean[1];
		BoxProvider.logout(() -> loggedOut[0] = true);
		assertTrue(loggedOut[0]);
		assertNull(BoxProvider.client);
		assertNull(AppSettings.getDefault().getBucketAccount());

		// Without an account a caller waits for the sign-in screen; cancelling it ends the wait.
		final Object[] client = { "waiting" };
		Thread caller = new Thread(() -> client[0] = BoxProvider.getClient());
		caller.start();
		await("sign-in screen again", () -> (signIn[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
		shadowOf(activity).receiveResult(signIn[0].intent, Activity.RESULT_CANCELED, null);
		await("the wait ended", () -> !caller.isAlive());
		assertNull(client[0]);
	}
}
