/*
 * Runs the web-server settings window and the icon chooser as a user would, under Robolectric.
 * Each test opens a window on a freshly launched XFile and then acts on views it finds by their
 * text. The tests poll XFileLauncher.runHost in bounded loops, because the windows, the file
 * chooser and HttpService update on posted work. Status checks search the joined text that texts
 * builds from every TextView in the window.
 */
package org.welvelor.xfile.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.filemanagement.httpserver.HttpService;
import org.welvelor.xfile.windows.files.FileChooserWindow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class WebServerConfigAndIconChooserTest {

	/**
	 * Joins the text of each TextView under the window, each followed by '|', so one contains()
	 * call can look for a status line; two views showing "Off" and "8080" give "Off|8080|". The
	 * same string doubles as the failure message.
	 */
	static String texts(WebServerConfigWindow window) {
		StringBuilder all = new StringBuilder();
		for (TextView text : SettingsWindowTest.find(window, TextView.class, new ArrayList<TextView>())) {
			all.append(text.getText()).append('|');
		}
		return all.toString();
	}

	@Test
	public void webServerConfigSavesATypedPortAChosenRootAndShowsTheStatus() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		WebServerConfigWindow window = new WebServerConfigWindow(activity);
		BehindTheGate.show(window);
		XFileLauncher.runHost(300);
		assertTrue(texts(window), texts(window).contains(activity.getString(R.string.http_server_off)));

		List<EditText> fields = SettingsWindowTest.find(window, EditText.class, new ArrayList<EditText>());
		EditText port = null;
		for (EditText field : fields) {
			// The port field is the EditText whose current text equals the saved port; when
			// several match, the last one found is used.
			if (field.getText().toString().equals(String.valueOf(AppSettings.getInstance(activity).getHttpPort()))) {
				port = field;
			}
		}
		port.setText("18123");
		// No save step runs, so typing into the field is what updates AppSettings.
		assertEquals(18123, AppSettings.getInstance(activity).getHttpPort());

		File root = PropertiesWindowTest.folder("webroot");
		// This click opens a FileChooserWindow as the window's cover; the loop polls for it up to
		// 100 times, 50 ms each.
		window.findViewById(8793).performClick();
		for (int i = 0; i < 100 && window.cover == null; i++) {
			XFileLauncher.runHost(50);
		}
		FileChooserWindow chooser = (FileChooserWindow) window.cover;
		BehindTheGate.show(chooser);
		chooser.setPath(root.getPath());
		XFileLauncher.runHost(500);
		chooser.findViewById(R.id.filechooser_select).performClick();
		XFileLauncher.runHost(300);
		// Pressing select in the chooser stores the chosen folder as the HTTP root.
		assertEquals(root.getPath(), AppSettings.getInstance(activity).getHttpRoot());

		// The toggle starts the server; the status and the toggle's label follow it.
		TextView toggle = null;
		for (TextView text : SettingsWindowTest.find(window, TextView.class, new ArrayList<TextView>())) {
			// The start control is found by its http_on label, and the click goes to the label's
			// parent row.
			if (text.getText().toString().equals(activity.getString(R.string.http_on))) {
				toggle = text;
			}
		}
		((android.view.View) toggle.getParent()).performClick();
		String on = activity.getString(R.string.http_server_on);
		// Starting is asynchronous, so the status is polled up to 200 times, 50 ms each, for the
		// running text.
		for (int i = 0; i < 200 && !texts(window).contains(on); i++) {
			XFileLauncher.runHost(50);
		}
		assertTrue(texts(window), texts(window).contains(on));
		assertEquals(activity.getString(R.string.http_off), toggle.getText().toString());
		((android.view.View) toggle.getParent()).performClick();
		// The service is polled until it stops, and the extra 300 ms gives the window time to show
		// the off status.
		for (int i = 0; i < 200 && HttpService.isRunning(); i++) {
			XFileLauncher.runHost(50);
		}
		XFileLauncher.runHost(300);
		assertTrue(texts(window), texts(window).contains(activity.getString(R.string.http_server_off)));
		window.close();
		XFileLauncher.runHost(300);
		assertFalse(window.displayed);
	}

	@Test
	public void iconChooserReturnsThePickedIcon() throws Exception {
		XFile activity = XFileLauncher.launch(null);
		IconChooserWindow window = new IconChooserWindow(activity);
		// A one-element array lets the lambda store the result code while staying effectively
		// final.
		final int[] result = { 0 };
		window.openWithCallback(code -> result[0] = code);
		BehindTheGate.show(window);
		// The waiting thread must be in its wait before the pick.
		XFileLauncher.runHost(500);
		GridView grid = window.findViewById(R.id.icon_chooser_grid);
		String icon = (String) grid.getAdapter().getItem(2);
		// Item 2 must be an ordinary icon and not the custom entry, so that the pick returns
		// straight to the callback.
		assertFalse("choose_custom".equals(icon));
		// Clicks grid position 2 with id 2; the callback is then expected to receive code 1 and
		// the window to close.
		grid.performItemClick(null, 2, 2);
		for (int i = 0; i < 100 && result[0] == 0; i++) {
			XFileLauncher.runHost(50);
		}
		assertEquals(1, result[0]);
		assertEquals(icon, window.getSelectedIcon());
		assertFalse(window.displayed);
	}
}
