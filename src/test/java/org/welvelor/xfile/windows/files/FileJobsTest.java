package org.welvelor.xfile.windows.files;

import static org.junit.Assert.*;
import static org.welvelor.xfile.windows.files.FileJobs.*;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.layouts.DropdownMenu;
import org.welvelor.xfile.imagecache.RootUtils;
import org.welvelor.xfile.box.ArchiveData;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.windows.ArchiveCompressWindow;
import org.welvelor.xfile.windows.ArchiveDecompressWindow;
import org.welvelor.xfile.windows.BehindTheGate;
import org.welvelor.xfile.windows.MessageWindow;
import org.welvelor.xfile.windows.PropertiesWindow;
import org.welvelor.xfile.windows.RenameWindow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class FileJobsTest {

	@Before
	public void setUp() throws Exception {
		start();
	}

	@Test
	public void copyAndPaste() throws Exception {
		File src = folder("src", "a.txt", "b.txt");
		File dst = folder("dst");
		FileWindow from = open(src);
		select(from, "a.txt");
		// In the go-to field that a tap on the title opens, Del and Ctrl+A edit the path and touch no
		// file. (The host's legacy Paint measures no characters, so Del removes a selected one.)
		from.titleView.performClick();
		XFileLauncher.runHost(300);
		EditText field = (EditText) activity.getWindow().getCurrentFocus();
		String path = field.getText().toString();
		field.setSelection(0, 1);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_FORWARD_DEL));
		XFileLauncher.runHost(300);
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, KeyEvent.META_CTRL_ON));
		XFileLauncher.runHost(300);
		assertEquals(path.substring(1), field.getText().toString());
		assertEquals(path.length() - 1, field.getSelectionEnd() - field.getSelectionStart());
		assertEquals(1, from.fileView.getMainView().getSelectedCount());
		click(from, R.id.windowTypeClose);
		click(from.selectionPanel.getContainer(), R.id.copy);
		FileWindow to = open(dst);
		click(to.overviewPanel.getContainer(), R.id.paste);
		DataTask copy = job();
		until("copied", () -> new File(dst, "a.txt").isFile());
		assertTrue(new File(src, "a.txt").isFile());
		ended(copy, from);

		// Ctrl+C and Ctrl+V, through the activity's key handling, copy the selection as well.
		from.activate();
		select(from, "b.txt");
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C, 0, KeyEvent.META_CTRL_ON));
		to.activate();
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_V, 0, KeyEvent.META_CTRL_ON));
		until("copied by keys", () -> new File(dst, "b.txt").isFile());
		// Ctrl+A outside a field selects every item of the active window, and the selection stays.
		icon(to, "b.txt");
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, KeyEvent.META_CTRL_ON));
		XFileLauncher.runHost(300);
		assertEquals(2, to.fileView.getMainView().getSelectedCount());
	}

	@Test
	public void cutAndPasteMoves() throws Exception {
		File src = folder("src", "a.txt", "d/b.txt");
		File dst = folder("dst");
		FileWindow from = open(src);
		select(from, "a.txt", "d");
		click(from.selectionPanel.getContainer(), R.id.cut);
		FileWindow to = open(dst);
		click(to.overviewPanel.getContainer(), R.id.paste);
		until("moved", () -> new File(dst, "d/b.txt").isFile() && new File(dst, "a.txt").isFile());
		until("sources gone", () -> !new File(src, "a.txt").exists() && !new File(src, "d").exists());
	}

	@Test
	public void deleteAsksThenDeletes() throws Exception {
		File dir = folder("del", "a.txt", "d/b.txt", "keep.txt");
		FileWindow window = open(dir);
		select(window, "a.txt", "d");
		// What was selected at the press is deleted, though the selection changes before the job starts.
		window.selectionPanel.getContainer().findViewById(R.id.delete).performClick();
		window.fileView.deselectAll();
		select(window, "keep.txt");
		MessageWindow confirm = cover(progress(), MessageWindow.class);
		click(confirm, R.id.message_yes);
		until("deleted", () -> !new File(dir, "a.txt").exists() && !new File(dir, "d").exists());
		assertTrue(new File(dir, "keep.txt").exists());
	}

	@Test
	public void newFolderFromTheOverviewMenu() throws Exception {
		File dir = folder("new");
		FileWindow window = open(dir);
		click(window.overviewPanel.getContainer(), R.id.new_folder_file);
		Field menu = DropdownMenu.class.getDeclaredField("instance");
		menu.setAccessible(true);
		Field items = DropdownMenu.class.getDeclaredField("itemContainer");
		items.setAccessible(true);
		((ViewGroup) items.get(until("menu", () -> menu.get(null)))).getChildAt(0).performClick();
		MessageWindow input = cover(window, MessageWindow.class);
		((EditText) input.findViewById(R.id.message_input)).setText("made");
		click(input, R.id.message_yes);
		until("folder made", () -> new File(dir, "made").isDirectory());
	}

	/** Windows opened with showCentered stay behind the expiry check: the test shows them as the button makes them. */
	@Test
	public void renameTheSelection() throws Exception {
		File dir = folder("ren", "a.txt");
		FileWindow window = open(dir);
		select(window, "a.txt");
		RenameWindow rename = new RenameWindow(activity, RootUtils.toItemArray(window.fileView.getItems()));
		BehindTheGate.show(rename);
		((EditText) rename.findViewById(R.id.rename_form)).setText("b.txt");
		click(rename, R.id.rename_rename);
		until("renamed", () -> new File(dir, "b.txt").isFile() && !new File(dir, "a.txt").exists());
	}

	@Test
	public void compressToZip() throws Exception {
		File dir = folder("zip", "a.txt", "d/b.txt");
		FileWindow window = open(dir);
		select(window, "a.txt", "d");
		ArchiveCompressWindow pack = new ArchiveCompressWindow(activity, RootUtils.toItemArray(window.fileView.getItems()));
		BehindTheGate.show(pack);
		// The destination is picked with a FileChooserWindow: a typed name, then its select button.
		click(pack, R.id.archive_dst_button);
		FileChooserWindow chooser = cover(pack, FileChooserWindow.class);
		((EditText) chooser.findViewById(R.id.filechooser_text)).setText(dir.getName() + ".zip");
		click(chooser, R.id.filechooser_select);
		File zip = chooser.getFirstFile().getFile();
		assertEquals(dir.getName() + ".zip", zip.getName());
		until("destination picked", () -> pack.findViewById(R.id.archive_button).isEnabled() && !chooser.displayed);
		click(pack, R.id.archive_button);
		until("zip written", () -> {
			try (java.util.zip.ZipFile file = new java.util.zip.ZipFile(zip)) {
				return file.getEntry("a.txt") != null && file.getEntry("d/b.txt") != null;
			} catch (java.io.IOException notYet) {
				return null;
			}
		});
	}

	@Test
	public void attributesHiddenAndReadOnly() throws Exception {
		File dir = folder("attr", "a.txt");
		FileWindow window = open(dir);
		select(window, "a.txt");
		PropertiesWindow props = new PropertiesWindow(activity, RootUtils.toItemArray(window.fileView.getItems()));
		BehindTheGate.show(props);
		XFileLauncher.runHost(300);
		((CheckBox) props.findViewById(R.id.props_f_attributes_hidden)).setChecked(true);
		((CheckBox) props.findViewById(R.id.props_f_attributes_readonly)).setChecked(true);
		click(props, R.id.props_ok_button);
		until("hidden", () -> new File(dir, ".a.txt").isFile());
		assertFalse(java.nio.file.Files.getPosixFilePermissions(new File(dir, ".a.txt").toPath()).contains(java.nio.file.attribute.PosixFilePermission.OWNER_WRITE));
	}

	static String read(File file) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void copyConflictsOverwriteSkipNewNameMerge() throws Exception {
		File src = folder("src", "a.txt", "d/b.txt", "e.txt");
		File dst = folder("dst", "d/c.txt");
		write(new File(dst, "a.txt"), "old");
		FileWindow from = open(src);
		FileWindow to = open(dst);
		paste(from, R.id.copy, to, "a.txt");
		click(cover(progress(), MessageWindow.class), R.id.msg_file_skip_btn);
		until("job done", () -> !previous.messageWindow.displayed);
		assertEquals("old", read(new File(dst, "a.txt")));

		paste(from, R.id.copy, to, "a.txt");
		click(cover(progress(), MessageWindow.class), R.id.msg_file_write_rename_btn);
		until("written under a new name", () -> dst.list().length == 3);
		assertEquals("old", read(new File(dst, "a.txt")));
		assertEquals("a.txt", read(new File(dst, "a (2).txt")));

		paste(from, R.id.copy, to, "a.txt");
		click(cover(progress(), MessageWindow.class), R.id.msg_file_override_btn);
		until("overwritten", () -> "a.txt".equals(read(new File(dst, "a.txt"))));

		paste(from, R.id.copy, to, "d");
		click(cover(progress(), MessageWindow.class), R.id.msg_folder_override_btn);
		until("merged", () -> new File(dst, "d/b.txt").isFile());
		assertTrue(new File(dst, "d/c.txt").isFile());

		// Skip with "don't ask" answers the job's later conflict too: neither file is overwritten.
		write(new File(dst, "a.txt"), "old");
		write(new File(dst, "e.txt"), "old");
		paste(from, R.id.copy, to, "a.txt", "e.txt");
		MessageWindow question = cover(progress(), MessageWindow.class);
		((CheckBox) question.findViewById(R.id.msg_file_dont_ask)).setChecked(true);
		click(question, R.id.msg_file_skip_btn);
		until("job done", () -> !previous.messageWindow.displayed);
		assertEquals("old", read(new File(dst, "a.txt")));
		assertEquals("old", read(new File(dst, "e.txt")));
	}

	@Test
	public void browseAndExtractAZip() throws Exception {
		File dir = folder("unzip");
		File zip = new File(dir, "in.zip");
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
			out.putNextEntry(new java.util.zip.ZipEntry("a.txt"));
			out.write("A".getBytes());
			out.putNextEntry(new java.util.zip.ZipEntry("d/"));
			out.putNextEntry(new java.util.zip.ZipEntry("d/b.txt"));
			out.write("B".getBytes());
		}
		FileWindow window = open(dir);
		// The title asks for a path to go to: the zip's path browses inside it.
		type(window, window.titleView, zip.getPath());
		icon(window, "d");
		icon(window, "a.txt");
		// The overview's decompress button makes this window (behind the expiry check).
		ArchiveDecompressWindow unpack = new ArchiveDecompressWindow(activity, ((ArchiveData) window.getCurrentLocation()).getArchive().toEntry());
		BehindTheGate.show(unpack);
		click(unpack, R.id.archive_dst_button);
		FileChooserWindow chooser = cover(unpack, FileChooserWindow.class);
		File out = folder("out");
		chooser.fileView.setPath(Data.fromPath(out.getPath()), false);
		until("chooser in out", () -> out.getPath().equals(chooser.fileView.getCurrentLocation().getPath()));
		click(chooser, R.id.filechooser_select);
		until("destination picked", () -> unpack.findViewById(R.id.archive_button).isEnabled() && !chooser.displayed);
		click(unpack, R.id.archive_button);
		until("extracted", () -> new File(out, "d/b.txt").isFile() && new File(out, "a.txt").isFile());
		assertEquals("B", read(new File(out, "d/b.txt")));
	}

	/** A folder "big" of many files, so that a copy of it runs long enough to be watched. */
	static File many(int count) throws Exception {
		String[] names = new String[count];
		for (int i = 0; i < count; i++) names[i] = "big/f" + i + ".txt";
		return folder("src", names);
	}

	static String text(android.view.View window, int id) {
		return ((android.widget.TextView) window.findViewById(id)).getText().toString();
	}

	/** The job waits on a name conflict at its last item: the texts have moved by then. */
	@Test
	public void progressTextsMoveAndFinishReportsSuccess() throws Exception {
		File src = many(20);
		write(new File(src, "z.txt"), "new");
		File dst = folder("dst", "z.txt");
		paste(open(src), R.id.copy, open(dst), "big", "z.txt");
		MessageWindow window = progress();
		boolean[] report = new boolean[3];
		previous.setListener((ok, cancelled) -> { report[0] = true; report[1] = ok; report[2] = cancelled; });
		MessageWindow conflict = cover(window, MessageWindow.class);
		// The job's worker sets the two texts one after the other.
		until("running texts", () -> text(window, R.id.message_text).startsWith(activity.getString(R.string.now) + ": z.txt")
				&& text(window, R.id.message_expanded_text).startsWith(activity.getString(R.string.size)));
		assertTrue(text(window, R.id.message_text).contains(" " + activity.getString(R.string.out_of) + " "));
		click(conflict, R.id.msg_file_skip_btn);
		until("finish reported", () -> report[0]);
		assertTrue(report[1] && !report[2]);
		until("window closed", () -> !window.displayed);
		assertEquals(20, new File(dst, "big").list().length);
	}

	/** The progress window's cancel pauses the copy and asks; yes stops it. */
	@Test
	public void cancelStopsARunningCopy() throws Exception {
		// Enough files that counting them outlasts the host's turns, so the copy is still running at the click.
		File src = many(20000);
		File dst = folder("dst");
		paste(open(src), R.id.copy, open(dst), "big");
		MessageWindow window = progress();
		boolean[] report = new boolean[3];
		previous.setListener((ok, cancelled) -> { report[0] = true; report[1] = ok; report[2] = cancelled; });
		// Waits off the host, so the click comes while the copy goes on.
		for (long end = System.currentTimeMillis() + 30000; (new File(dst, "big").list() == null || new File(dst, "big").list().length == 0) && System.currentTimeMillis() < end; ) Thread.sleep(1);
		click(window, R.id.message_cancel);
		click(cover(window, MessageWindow.class), R.id.message_yes);
		until("finish reported", () -> report[0]);
		assertTrue(report[2]);
		until("window closed", () -> !window.displayed);
		String[] copied = new File(dst, "big").list();
		assertTrue(copied.length < 20000);
	}

	/** A file gone while the delete asks fails: Retry tries it again; Cancel stops the job. */
	@Test
	public void problemDialogRetryAndCancel() throws Exception {
		File dir = folder("problem", "a.txt", "b.txt", "c.txt", "d.txt");
		FileWindow window = open(dir);
		select(window, "a.txt", "b.txt");
		click(window.selectionPanel.getContainer(), R.id.delete);
		MessageWindow confirm = cover(progress(), MessageWindow.class);
		new File(dir, "a.txt").delete();
		click(confirm, R.id.message_yes);
		MessageWindow problem = problem(previous.messageWindow);
		write(new File(dir, "a.txt"), "back");
		click(problem, R.id.msg_retry_btn);
		until("deleted after retry", () -> !new File(dir, "a.txt").exists() && !new File(dir, "b.txt").exists());
		until("job done", () -> !previous.messageWindow.displayed);

		// Cancel at an item inside a folder (a folder where a file is to be overwritten) stops the whole job.
		File src = folder("src", "d/b.txt", "z.txt");
		File dst = folder("dst", "d/b.txt/x");
		paste(open(src), R.id.copy, open(dst), "d", "z.txt");
		MessageWindow progress = progress();
		click(cover(progress, MessageWindow.class), R.id.msg_folder_override_btn);
		click(until("file dialog", () -> cover(progress, MessageWindow.class).findViewById(R.id.msg_file_override_btn) != null ? cover(progress, MessageWindow.class) : null), R.id.msg_file_override_btn);
		click(problem(progress), R.id.msg_cancel_btn);
		until("job stopped", () -> !progress.displayed);
		assertFalse(new File(dst, "z.txt").exists());
	}

	/** The problem dialog over the progress window, once shown. */
	static MessageWindow problem(MessageWindow progress) throws Exception {
		return until("problem dialog", () -> {
			MessageWindow dialog = cover(progress, MessageWindow.class);
			return dialog.findViewById(R.id.msg_retry_btn) != null ? dialog : null;
		});
	}

	/** Taps a button that asks in the window's header, types the text and confirms it. */
	static void type(FileWindow window, android.view.View button, String text) throws Exception {
		button.performClick();
		EditText input = (EditText) window.findViewById(R.id.windowEditText);
		input.setText(text);
		input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
		XFileLauncher.runHost(200);
	}
}
