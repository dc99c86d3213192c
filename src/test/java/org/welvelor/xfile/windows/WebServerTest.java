package org.welvelor.xfile.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.XFileLauncher;
import org.welvelor.xfile.filemanagement.httpserver.HttpService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class WebServerTest {

	private XFile activity;
	private WebServerConfigWindow window;
	private File root;
	private int port;

	/** Launches XFile on a device whose Wi-Fi has the loopback address, with port and root set. */
	private void launch() throws Exception {
		activity = XFileLauncher.launch(null);
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(wifi).setConnectionInfo(info);
		root = new File(System.getenv("EXTERNAL_STORAGE"), "web-" + System.nanoTime());
		new File(root, "docs").mkdirs();
		Files.write(new File(root, "a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(root, "big.bin").toPath(), new byte[1100]);
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		AppSettings.getInstance(activity).setHttpPort(port);
		AppSettings.getInstance(activity).setHttpRoot(root.getPath());
		window = new WebServerConfigWindow(activity);
		BehindTheGate.show(window);
		XFileLauncher.runHost(300);
	}

	private static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Clicks the start/stop row and runs the host until the server is in the wanted state. */
	private void toggle(boolean running) throws Exception {
		String label = activity.getString(running ? R.string.http_on : R.string.http_off);
		TextView button = find(window.contentView, label);
		assertTrue(label, button != null);
		((View) button.getParent()).performClick();
		for (int i = 0; i < 500 && HttpService.isRunning() != running; i++) {
			XFileLauncher.runHost(10);
		}
		XFileLauncher.runHost(100);
	}

	private HttpURLConnection get(String path) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		return connection;
	}

	private static String body(HttpURLConnection connection) throws Exception {
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; in != null && (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void toggleStartsServerThatListsTheRootThenStops() throws Exception {
		launch();
		toggle(true);
		assertTrue(HttpService.isRunning());
		HttpURLConnection connection = get("/");
		assertEquals(200, connection.getResponseCode());
		String listing = body(connection);
		System.out.println(listing);
		assertTrue(listing, listing.contains("<a href=\"/a.txt\">a.txt</a>"));
		assertTrue(listing, listing.contains("<a href=\"/docs/\">docs/</a>"));
		assertTrue(listing, listing.contains("(1.07 KB)"));
		XFileLauncher.runHost(200);
		String status = find(window.contentView, "x") == null ? "" : "";
		toggle(false);
		System.out.println("running " + HttpService.isRunning());
		try (java.net.Socket s = new java.net.Socket("127.0.0.1", port)) {
			fail("new connection accepted");
		} catch (ConnectException expected) {
		}
		try {
			get("/").getResponseCode();
			fail("port still answers");
		} catch (ConnectException expected) {
		}
	}
}
