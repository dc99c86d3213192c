/*
 * Opens a three-byte file in HexWindow, then opens a larger file through the window's menu and
 * chooser. It checks that the row count grows, that no activity was started, and that the
 * character column draws byte 0xCA as its Latin-1 character.
 */
package org.welvelor.xfile.windows.preview;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.provider.DataProvider;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class HexWindowTest {

	/**
	 * A depth-first search that returns the first ListView in the tree, or the view itself if it
	 * is one. The loop condition checks for ViewGroup on each pass, so a leaf view gives null.
	 */
	private static ListView rows(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = rows(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void showsAFileInHexAndOpensAnotherFromTheMenu() throws Exception {
		XFileLauncher.launch(null);
		File dir = Previews.folder("hex");
		StringBuilder big = new StringBuilder();
		// The 16-character pattern repeats 256 times, which gives exactly 4096 characters.
		while (big.length() < 4096) {
			big.append("0123456789abcdef");
		}
		// ISO-8859-1 encodes each of these characters as one byte, so the file is 4096 bytes long.
		byte[] bytes = big.toString().getBytes("ISO-8859-1");
		bytes[0] = (byte) 0xCA;
		java.nio.file.Files.write(new File(dir, "big.bin").toPath(), bytes);
		// As box/OpenHexListener does from the open-with dialog, past the gate.
		HexWindow window = Previews.show(new HexWindow(DataProvider.appContext, Previews.write(dir, "one.bin", "abc")));
		ListView rows = rows(window);
		// Three bytes fit in a single row.
		Previews.await("one row", () -> rows.getAdapter().getCount() == 1);

		Previews.menu(window, R.string.open);
		Previews.choose(window, dir, "big.bin");
		Previews.await("the other file's rows", () -> rows.getAdapter().getCount() > 1);
		// 4096 is an upper bound of one row per byte.
		assertTrue(rows.getAdapter().getCount() <= 4096);
		// Set on the UI thread: the chooser's callback thread did not crash.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// The character column shows byte 0xCA as its Latin-1 character.
		List<String> drawn = new ArrayList<String>();
		// A null convertView builds a fresh row. Laying it out and drawing it on a Canvas whose
		// drawText is overridden records each string the row draws.
		View row = rows.getAdapter().getView(0, null, rows);
		row.layout(0, 0, 2000, 40);
		row.draw(new Canvas(Bitmap.createBitmap(2000, 40, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}
		});
		// If the check fails, the message shows everything that was drawn.
		assertTrue(drawn.toString(), drawn.contains("\u00ca"));
	}
}
