/*
 * Exercises three custom widgets inside real windows: the hex viewer's rows and tap selection, the
 * TinyList of archive sources with its selection and removal, and the file-category chart of the
 * properties window. Each test builds its files in a test folder, shows the window with
 * BehindTheGate and runs the host so the views are laid out before they are read.
 */
package org.welvelor.xfile.layouts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.windows.ArchiveCompressWindow;
import org.welvelor.xfile.windows.BehindTheGate;
import org.welvelor.xfile.windows.PropertiesWindow;
import org.welvelor.xfile.windows.preview.HexWindow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class WidgetsTest {

	@After
	public void closeWindows() throws Exception {
		FileViewTest.closeAll();
	}

	static void tapAt(HexRowView row, float x) {
		// Sends a down event and then an up event at x, with y fixed at 1, straight to the row's
		// onTouchEvent. Each event is recycled after it is delivered.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(0, 0, action, x, 1, 0);
			row.onTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void hexViewShowsRowsAndSelectsTappedCells() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		File file = new File(FileViewTest.folder("hex"), "data.bin");
		file.getParentFile().mkdirs();
		// A one-byte file lets the window open and lay out, so bytesPerRow, which the rest of the
		// test depends on, becomes known.
		Files.write(file.toPath(), new byte[1]);
		HexWindow window = new HexWindow(activity, Data.fromPath(file.getPath()));
		BehindTheGate.show(window);
		XFileLauncher.runHost(200);
		HexView view = TaskBarTest.find(window, HexView.class, null);
		int perRow = view.bytesPerRow;
		// Requires at least three bytes per row so that column indexes 1 and 2, used below, exist
		// in full rows.
		assertTrue("" + perRow, perRow > 2);
		// Two full rows and a short one of two bytes.
		byte[] bytes = new byte[2 * perRow + 2];
		for (int i = 0; i < bytes.length; i++) {
			// Letters cycle from A to Z, so byte 10 is K, which is 0x4B.
			bytes[i] = (byte) ('A' + i % 26);
		}
		Files.write(file.toPath(), bytes);
		window.setFile(Data.fromPath(file.getPath()));
		XFileLauncher.runHost(100);
		int rows = 3;
		assertEquals(rows, view.getAdapter().getCount());
		// Reading at offset perRow returns exactly the middle row.
		assertArrayEquals(java.util.Arrays.copyOfRange(bytes, perRow, 2 * perRow), view.readRow(view.source, perRow));
		assertEquals("4B", HexView.toHex(bytes[10]));

		// shortLength is 2 for any perRow: 2 * perRow + 2 minus 2 * perRow.
		int last = rows - 1, shortLength = bytes.length - last * perRow;
		HexRowView row = (HexRowView) view.getAdapter().getView(last, null, view);
		// A tap 1.5 hex cells in lands in the second hex cell, so it selects the last row and
		// column 1.
		tapAt(row, view.hexCellWidth * 1.5f);
		assertEquals(last, view.selectedIndex);
		assertEquals(1, view.highlightColumn);
		// Half a character cell past the row's two hex cells selects the first character, column
		// 0.
		tapAt(row, shortLength * view.hexCellWidth + view.charCellWidth * 0.5f);
		assertEquals(0, view.highlightColumn);
		// A tap in the third hex cell, past the two bytes of the short row, leaves the column at
		// 0.
		tapAt(row, view.hexCellWidth * (shortLength + 0.5f));
		assertEquals(0, view.highlightColumn);
	}

	@Test
	public void tinyListSelectsAndRemovesArchiveSources() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		File dir = FileViewTest.folder("tiny", "one.txt", "two.txt");
		Data one = Data.fromPath(new File(dir, "one.txt").getPath()), two = Data.fromPath(new File(dir, "two.txt").getPath());
		ArchiveCompressWindow window = new ArchiveCompressWindow(activity, one, two);
		BehindTheGate.show(window);
		XFileLauncher.runHost(200);
		TinyList list = (TinyList) window.findViewById(R.id.archive_src_list);
		assertEquals(2, list.getAdapter().getCount());
		// Clicking a row selects it, and clicking the selected row again clears the selection.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("two.txt", ((TinyListFileElement) list.getSelectedItem()).item.getName());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(null, list.getSelectedItem());
		// Row 0 is selected so that the delete button removes one.txt.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		((Button) window.findViewById(R.id.archive_src_delete)).performClick();
		assertEquals(1, list.getChoices().length);
		assertEquals("two.txt", list.getChoices()[0].getName());
		// The removed row was the selected one: no other row takes its place.
		assertEquals(null, list.getSelectedItem());
	}

	@Test
	public void filesystemChartCountsFilesByCategory() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		File dir = FileViewTest.folder("chart", "song.mp3");
		// A 100-byte mp3 file gives the audio category its value of 100.
		Files.write(new File(dir, "song.mp3").toPath(), new byte[100]);
		PropertiesWindow window = new PropertiesWindow(activity, Data.fromPath(dir.getPath()));
		BehindTheGate.show(window);
		XFileLauncher.runHost(200);
		((android.support.v4.view.ViewPager) window.findViewById(R.id.view_pager)).setCurrentItem(1, false);
		XFileLauncher.runHost(200);
		final ChartView chart = TaskBarTest.find(window, ChartView.class, null);
		assertNotNull(chart);
		assertEquals(2, chart.slices.size());
		final ChartNode audio = (ChartNode) chart.slices.get(0).children.get(0);
		assertEquals(activity.getString(R.string.audio), audio.name);
		// The value is waited for because it can be filled in after the chart is shown.
		FileViewTest.await(() -> audio.value == 100);
		TinyList detail = (TinyList) ((android.view.View) chart.getParent()).findViewById(R.id.list);
		// The text of the first detail row includes a count of 1 followed by an opening
		// parenthesis.
		assertTrue(TaskBarTest.textOf((android.view.ViewGroup) detail.getAdapter().getView(0, null, detail)).contains("1 ("));
	}
}
