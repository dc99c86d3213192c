/*
 * Checks the image and system side of the app: memory cache sizing, type icons shared from the
 * cache, bitmaps loaded from files into views, the SHA-512 content hash Data reports through
 * getUri, the shell's fallback when su is refused, and theme colours read from resources. Each
 * test launches the app and gets its own folder under EXTERNAL_STORAGE. Private fields are read by
 * reflection where no getter exists. Background image loads are awaited by pumping the host in
 * short steps.
 */
package org.welvelor.xfile.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.Icon;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class ImageCacheTest {

	private File dir;

	@Before
	public void start() throws Exception {
		XFileLauncher.launch(null);
		// nanoTime makes the folder name differ between tests that share the same storage root.
		dir = new File(System.getenv("EXTERNAL_STORAGE"), "imagecache-" + System.nanoTime());
		dir.mkdirs();
	}

	/**
	 * Reads a declared field by reflection; owner is null for a static field, as with
	 * BitmapLoader.cache below.
	 */
	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void cacheIsAFractionOfMemoryAndServesIconsAndFiles() throws Exception {
		// Workspace's constructor sized the cache.
		MemoryCache memory = (MemoryCache) field(field(null, BitmapLoader.class, "cache"), BitmapCache.class, "memory");
		long max = Runtime.getRuntime().maxMemory();
		// The size must be at least 3 MiB and at most the larger of 3 MiB and a twentieth of the
		// heap; a 256 MiB heap gives a ceiling of 12.8 MiB, while a 40 MiB heap gives max/20 = 2
		// MiB, so the ceiling stays 3 MiB.
		assertTrue(memory.maxSize() + " of " + max, memory.maxSize() >= 3 * 1024 * 1024
				&& memory.maxSize() <= Math.max(3 * 1024 * 1024, max / 20));

		// Desktop icons show their type icon at half the icon size, served from the cache.
		Icon icon = null;
		// Takes the first Icon among the desktop's children; the test relies on the desktop having
		// at least one.
		for (int i = 0; i < Workspace.getInstance().desktop.getChildCount() && icon == null; i++) {
			if (Workspace.getInstance().desktop.getChildAt(i) instanceof Icon) {
				icon = (Icon) Workspace.getInstance().desktop.getChildAt(i);
			}
		}
		Bitmap shown = ((BitmapDrawable) ((ImageView) field(icon, Icon.class, "view")).getDrawable()).getBitmap();
		// Half the Icon's private size field, by integer division: a size of 75 gives 37.
		int size = (Integer) field(icon, Icon.class, "size") / 2;
		assertEquals(size, shown.getWidth());
		// The same type code and size must return the very same Bitmap object, showing repeat
		// requests are served from the cache.
		assertSame(BitmapLoader.getIcon(icon.data.getTypeCode(), size, size), BitmapLoader.getIcon(icon.data.getTypeCode(), size, size));

		// A file loads into a view off the UI thread; a missing one gives the error image.
		File png = new File(dir, "wall.png");
		// A 40x30 image, so the loaded bitmap's width checked below is 40.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		ImageView view = new ImageView(XFile.getInstance());
		BitmapLoader.fromFile(png.getPath()).setView(view).execute();
		ImageView missing = new ImageView(XFile.getInstance());
		BitmapLoader.fromFile(new File(dir, "none.png").getPath()).setErrorImage().setView(missing).execute();
		// Loading runs off the UI thread, so the host is pumped 20 ms at a time, up to 500 rounds,
		// until both views have a drawable.
		for (int i = 0; i < 500 && (view.getDrawable() == null || missing.getDrawable() == null); i++) {
			XFileLauncher.runHost(20);
		}
		assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		// The view for the missing file shows the drawable made from R.drawable.error, as
		// setErrorImage requested.
		assertEquals(R.drawable.error, org.robolectric.Shadows.shadowOf(missing.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void contentHashIsTheSha512OfTheFile() throws Exception {
		File file = new File(dir, "a.txt");
		Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
		// The expected hash is lower-case hex, two digits per byte, 128 characters for SHA-512.
		StringBuilder expected = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-512").digest("abc".getBytes(StandardCharsets.UTF_8))) {
			expected.append(String.format("%02x", b));
		}
		// For a local file getUri is expected to equal the SHA-512 hex of its content, the same
		// value RootUtils computes from a stream.
		assertEquals(expected.toString(), Data.fromPath(file.getPath()).getUri());
		assertEquals(expected.toString(), RootUtils.sha512HexOfStream(new ByteArrayInputStream("abc".getBytes(StandardCharsets.UTF_8))));
	}

	@Test
	public void aRefusedSuMakesDefaultShellsFallBackToSh() throws Exception {
		Files.write(new File(dir, "x.txt").toPath(), new byte[] { 1 });
		Shell shell = new Shell().open(false);
		CommandResult listing = shell.execute("ls " + dir.getAbsolutePath());
		assertEquals(ShellError.NONE, listing.getStatus());
		// The folder holds only x.txt, so the trimmed listing is exactly that name.
		assertEquals("x.txt", listing.getOutput().trim());

		// With suChecking on, the next command's output is judged as an su attempt; the refusal
		// below is expected to give NO_SUPERUSER and clear the flag.
		RootUtils.suChecking = true;
		// What su prints on a device that refuses it.
		CommandResult refused = shell.execute("echo 'su: uid 10042 not allowed to su' >&2");
		assertEquals(ShellError.NO_SUPERUSER, refused.getStatus());
		assertFalse(RootUtils.suChecking);
		// After the refusal, openDefault gives a shell that is not rooted but still runs commands.
		Shell fallback = new Shell().openDefault();
		assertFalse(fallback.isRooted());
		assertEquals("ok", fallback.execute("echo ok").getOutput().trim());
		fallback.close();
		shell.close();
	}

	@Test
	public void themeColoursComeFromTheResources() throws Exception {
		android.content.res.Resources resources = XFile.getInstance().getResources();
		// The ThemeColors fields must equal the colours read now from the same Resources.
		assertEquals(resources.getColor(R.color.primary), ThemeColors.primaryColor);
		assertEquals(resources.getColor(R.color.text), ThemeColors.textColor);
		assertEquals(resources.getColor(R.color.accentDark), ThemeColors.accentDarkColor);
		assertNotNull(resources);
	}
}
