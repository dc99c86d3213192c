package org.welvelor.xfile.windows.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.provider.DataProvider;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class WebWindowTest {

	@Test
	public void loadsAFilePageReadsItsSourceFindsAndGoesToATypedUrl() throws Exception {
		XFileLauncher.launch(null);
		File dir = Previews.folder("web");
		LocalFile page = (LocalFile) Previews.write(dir, "page.html", "<html><body>needle</body></html>");
		// As LocalFile.setAttribute does for text/html, past the gate.
		WebWindow window = Previews.show(new WebWindow(DataProvider.appContext, page));
		ShadowWebView web = shadowOf(window.webView);
		assertEquals("file://" + page.getPath(), web.getLastLoadedUrl());

		// The host's engine finishes the page; the window then asks the page for its source.
		web.getWebViewClient().onPageFinished(window.webView, web.getLastLoadedUrl());
		assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:window.XWebWindow.getSource("));
		// The page's script answers through the bridge the window registered.
		((WebWindow) web.getJavascriptInterface("XWebWindow")).getSource("<head><body>needle</body></head>");
		assertEquals("<head><body>needle</body></head>", window.pageSource);
		Previews.menu(window, R.string.view_source);

		Previews.menu(window, R.string.find);
		EditText input = (EditText) window.findViewById(R.id.windowEditText);
		assertEquals(View.VISIBLE, ((View) window.findViewById(R.id.windowTypeHeader)).getVisibility());
		assertEquals(window.getResources().getString(R.string.search_hint), input.getHint().toString());
		input.setText("needle");

		Previews.menu(window, R.string.goto_hint);
		String other = "file://" + new File(dir, "other.html").getPath();
		input.setText(other);
		input.onEditorAction(EditorInfo.IME_ACTION_GO);
		assertEquals(other, web.getLastLoadedUrl());
	}
}
