package org.welvelor.xfile.windows.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.FileAction;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.provider.DataProvider;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class TextWindowTest {

	private File dir;

	@Before
	public void start() throws Exception {
		XFileLauncher.launch(null);
		dir = Previews.folder("text");
	}

	private TextWindow open(Data file) throws Exception {
		// As LocalFile.setAttribute does for text/plain, past the gate.
		TextWindow window = Previews.show(new TextWindow(DataProvider.appContext, file));
		Previews.await("text loaded", () -> window.editor.isEnabled() || window.fileAccess != null);
		XFileLauncher.runHost(100);
		return window;
	}

	@Test
	public void opensATextFileAndOnlyTheFirstPageOfABigOne() throws Exception {
		TextWindow window = open(Previews.write(dir, "a.txt", "héllo\nworld"));
		assertEquals("héllo\nworld", window.editor.getText().toString());
		assertTrue(window.editor.isEnabled());

		StringBuilder big = new StringBuilder();
		while (big.length() < 3 * 1024 * 1024) {
			big.append("0123456789abcdef");
		}
		Data bigFile = Previews.write(dir, "big.txt", big.toString());
		TextWindow bigWindow = open(bigFile);
		assertEquals(big.substring(0, 1024), bigWindow.editor.getText().toString());
		assertFalse(bigWindow.editor.isEnabled());
		// Save with only the first page held leaves the file whole.
		Previews.menu(bigWindow, R.string.save);
		assertEquals(big.length(), bigFile.getFile().length());

		// A file that can't be read says so.
		int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
		Previews.show(new TextWindow(DataProvider.appContext, Data.fromPath(new File(dir, "gone.txt").getAbsolutePath())));
		Previews.await("error shown", () -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() > toasts);
		View shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(toasts).getView();
		assertEquals(XFile.getContext().getString(R.string.file_open_msg), ((TextView) shown.findViewById(R.id.xtoast_title)).getText().toString());
	}

	@Test
	public void savesWithCrLfAndSaveAsWritesIntoTheChosenFile() throws Exception {
		Data a = Previews.write(dir, "a.txt", "one");
		TextWindow window = open(a);
		window.editor.setText("one\ntwo");
		assertTrue(window.titleView.getText().toString().endsWith("*"));
		Previews.menu(window, R.string.save);
		assertEquals("one\r\ntwo", Previews.read(a.getFile()));
		assertFalse(window.titleView.getText().toString().endsWith("*"));

		window.editor.setText("three");
		Previews.menu(window, R.string.save_as);
		Previews.choose(window, dir, "b.txt");
		File b = new File(dir, "b.txt");
		Previews.await("saved as b.txt", () -> b.exists() && "three".equals(Previews.read(b)));
		assertEquals("one\r\ntwo", Previews.read(a.getFile()));
		assertEquals("three", window.editor.getText().toString());
		assertEquals("b.txt", window.file.getName());

		// A save as that fails (no name: the folder) keeps the window's file.
		Previews.menu(window, R.string.save_as);
		Previews.choose(window, dir, "");
		assertEquals("b.txt", window.file.getName());
	}

	@Test
	public void newDocumentAndOpenAnotherFileAskAboutUnsavedText() throws Exception {
		Data a = Previews.write(dir, "a.txt", "one");
		Previews.write(dir, "c.txt", "see");
		TextWindow window = open(a);
		window.editor.setText("changed");
		Previews.menu(window, R.string._new);
		Previews.answer(window, R.id.message_no);
		Previews.await("new document", () -> window.editor.getText().length() == 0);
		assertEquals(null, window.file);
		assertEquals("one", Previews.read(a.getFile()));

		window.editor.setText("changed");
		Previews.menu(window, R.string.open);
		Previews.answer(window, R.id.message_cancel);
		assertEquals("changed", window.editor.getText().toString());

		TextWindow saved = open(a);
		Previews.menu(saved, R.string.open);
		Previews.choose(saved, dir, "c.txt");
		Previews.await("c.txt opened", () -> "see".equals(saved.editor.getText().toString()));
		assertEquals("c.txt", saved.file.getName());
	}

	@Test
	public void closeAsksToSaveFirst() throws Exception {
		Data a = Previews.write(dir, "a.txt", "one");
		TextWindow window = open(a);
		window.editor.setText("two");
		window.closeAsync();
		Previews.answer(window, R.id.message_cancel);
		assertTrue(Workspace.getInstance().windows.contains(window));

		window.closeAsync();
		Previews.answer(window, R.id.message_yes);
		Previews.await("closed", () -> !Workspace.getInstance().windows.contains(window));
		assertEquals("two", Previews.read(a.getFile()));
	}

	@Test
	public void cutCopyAndPasteInTheEditor() throws Exception {
		TextWindow window = open(Previews.write(dir, "a.txt", "hello world"));
		window.editor.setSelection(11, 6);
		// Ctrl+C, through the activity's key handling, is the window's COPY.
		XFile.getInstance().dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C, 0, KeyEvent.META_CTRL_ON));
		ClipboardManager clipboard = (ClipboardManager) window.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("XFile Clipboard Text", clipboard.getPrimaryClipDescription().getLabel());
		window.editor.setSelection(0, 5);
		window.dispatchAction(FileAction.CUT);
		assertEquals(" world", window.editor.getText().toString());
		assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		window.editor.setSelection(6);
		window.dispatchAction(FileAction.PASTE);
		assertEquals(" worldhello", window.editor.getText().toString());
	}
}
