package org.welvelor.xfile.windows.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
		TextWindow bigWindow = open(Previews.write(dir, "big.txt", big.toString()));
		assertEquals(big.substring(0, 1024), bigWindow.editor.getText().toString());
		assertFalse(bigWindow.editor.isEnabled());
	}
}
