package org.welvelor.xfile.windows;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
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

	/**
	 * These four fields are set again by openWindow before every test.
	 */
	private XFile activity;
	private WebServerConfigWindow window;
	private File root;
	private int port;

	/** XFile on a device whose Wi-Fi has the loopback address; the web-server window open, port and root typed in. */
	@Before
	public void openWindow() throws Exception {
		activity = XFileLauncher.launch(null);
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(wifi).setConnectionInfo(info);
		// The nanoTime suffix gives each test its own root under EXTERNAL_STORAGE.
		root = new File(System.getenv("EXTERNAL_STORAGE"), "web-" + System.nanoTime());
		new File(root, "docs").mkdirs();
		new File(root, "site").mkdirs();
		Files.write(new File(root, "a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
		// The file holds 1100 bytes, which the listing shows as 1.07 KB (1100 / 1024 is about
		// 1.074).
		Files.write(new File(root, "big.bin").toPath(), new byte[1100]);
		Files.write(new File(root, "site/index.html").toPath(), "<p>site</p>".getBytes(StandardCharsets.UTF_8));
		// Binding port 0 asks the OS for a free port; the socket is closed right away so the
		// server can bind the same port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		window = new WebServerConfigWindow(activity);
		BehindTheGate.show(window);
		// The fields are found by the values they show now, and setText alone updates the
		// settings, as the asserts below check.
		AppSettings settings = AppSettings.getInstance(activity);
		((TextView) shown(window, String.valueOf(settings.getHttpPort()))).setText(String.valueOf(port));
		((TextView) shown(window, settings.getHttpRoot())).setText(root.getPath());
		assertEquals(port, settings.getHttpPort());
		assertEquals(root.getPath(), settings.getHttpRoot());
	}

	@After
	public void stopServer() throws Exception {
		// Stopping goes through the http_off row, which exists only while the server runs.
		if (HttpService.isRunning()) {
			toggle(false);
		}
	}

	private static Service service() {
		return XFileLauncher.service(HttpService.class);
	}

	/**
	 * Walks the views depth first and returns each TextView's text followed by a newline; a view
	 * that is neither a TextView nor a ViewGroup adds nothing.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}

	/**
	 * Returns the first TextView, in depth-first order, whose text contains the wanted text (a
	 * substring match), or null.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		View found = null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = find(((ViewGroup) view).getChildAt(i), text);
		}
		return found;
	}

	/** Runs the host until the window shows the text in a view of its own. */
	private View shown(WebServerConfigWindow shown, String text) throws Exception {
		View view = null;
		// Polls up to 300 times, 10 ms each; the failure message lists every text the window
		// shows.
		for (int i = 0; i < 300 && (view = find(shown.contentView, text)) == null; i++) {
			XFileLauncher.runHost(10);
		}
		assertNotNull(text + " in " + texts(shown.contentView), view);
		return view;
	}

	private View label(int id) throws Exception {
		return shown(window, activity.getString(id));
	}

	/** Clicks the start/stop row, as the user does, and runs the host until the window shows the new state. */
	private void toggle(boolean running) throws Exception {
		((View) label(running ? R.string.http_on : R.string.http_off).getParent()).performClick();
		label(running ? R.string.http_off : R.string.http_on);
		assertEquals(running, HttpService.isRunning());
	}

	/**
	 * Only builds the connection; nothing is sent until a response is read. The header varargs are
	 * name/value pairs, so their count must be even. Redirects are not followed, so a 301 and its
	 * Location stay visible.
	 */
	private HttpURLConnection get(String path, String... header) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setInstanceFollowRedirects(false);
		for (int i = 0; i < header.length; i += 2) {
			connection.setRequestProperty(header[i], header[i + 1]);
		}
		return connection;
	}

	private static byte[] bytes(HttpURLConnection connection) throws Exception {
		// For codes of 400 and up, HttpURLConnection gives the body on the error stream, and
		// getInputStream would throw. A null stream yields an empty array.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; in != null && (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static String body(HttpURLConnection connection) throws Exception {
		return new String(bytes(connection), StandardCharsets.UTF_8);
	}

	@Test
	public void toggleStartsServerThatListsTheRootCountsRequestsAndStops() throws Exception {
		toggle(true);
		// A second window opened while the server runs must show the same status as the first.
		WebServerConfigWindow second = new WebServerConfigWindow(activity);
		BehindTheGate.show(second);
		HttpURLConnection connection = get("/");
		assertEquals(200, connection.getResponseCode());
		assertEquals("text/html", connection.getContentType());
		String listing = body(connection);
		// Folders are listed in bold with a trailing slash; files show their size after a
		// non-breaking space.
		assertTrue(listing, listing.contains("<b><a href=\"/docs/\">docs/</a>"));
		assertTrue(listing, listing.contains("<a href=\"/a.txt\">a.txt</a> &nbsp;<font size=2>(5 bytes)</font>"));
		assertTrue(listing, listing.contains("<a href=\"/big.bin\">big.bin</a> &nbsp;<font size=2>(1.07 KB)</font>"));

		// The listing is the only request since the start, so the count is 1.
		assertEquals(1, HttpService.getRequestCount());
		Notification running = shadowOf(service()).getLastForegroundNotification();
		assertEquals(activity.getString(R.string.http_server_running, "127.0.0.1:" + port),
				running.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		for (WebServerConfigWindow shown : new WebServerConfigWindow[] { window, second }) {
			shown(shown, activity.getString(R.string.http_server_on));
			shown(shown, activity.getString(R.string.http_server_requests, 1));
		}
		assertTrue(texts(window.contentView).contains(activity.getString(R.string.http_off)));

		toggle(false);
		assertFalse(HttpService.isRunning());
		// After the stop, a new connection to the port must be refused.
		try (Socket socket = new Socket("127.0.0.1", port)) {
			fail("the port still answers");
		} catch (ConnectException expected) {
		}
		// HttpURLConnection reuses the earlier keep-alive connection, and that connection must
		// fail once the server has stopped.
		try {
			get("/").getResponseCode();
			fail("the kept connection still answers");
		} catch (IOException expected) {
		}
		shown(window, activity.getString(R.string.http_server_off));
	}

	@Test
	public void filesAreServedWithTypeEtagAndRangesOnAKeptConnection() throws Exception {
		toggle(true);
		HttpURLConnection connection = get("/a.txt");
		assertEquals(200, connection.getResponseCode());
		assertEquals("text/plain", connection.getContentType());
		assertEquals("hello", body(connection));
		String etag = connection.getHeaderField("ETag");
		assertNotNull(etag);
		// Sending back the file's own ETag in If-None-Match gets 304 Not Modified.
		assertEquals(304, get("/a.txt", "If-None-Match", etag).getResponseCode());

		// The file is 5 bytes long (indices 0 to 4), so a range that starts at 5 cannot be
		// satisfied and gets 416.
		assertEquals(416, get("/a.txt", "Range", "bytes=5-9").getResponseCode());
		// A range that ends past the file is cut at its last byte.
		connection = get("/a.txt", "Range", "bytes=1-99");
		assertEquals("bytes 1-4/5", connection.getHeaderField("Content-Range"));
		assertEquals("ello", body(connection));

		try (Socket socket = new Socket("127.0.0.1", port)) {
			socket.setSoTimeout(5000);
			// Two requests are pipelined on one socket. The first leaves the connection open, and
			// the second asks for close, so the read loop ends at -1 after both answers.
			socket.getOutputStream().write(("GET /a.txt HTTP/1.1\r\nRange: bytes=1-3\r\n\r\n"
					+ "GET /a.txt HTTP/1.1\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int c; (c = socket.getInputStream().read()) != -1;) {
				out.write(c);
			}
			String responses = out.toString("UTF-8");
			// The pattern requires the 206 answer with body "ell" (bytes 1 to 3 of "hello") to be
			// followed directly by a 200 answer with the whole body "hello".
			assertTrue(responses, responses.matches("(?s)HTTP/1.1 206 [^\n]*\r\n.*Content-Range: bytes 1-3/5\r\n.*\r\n\r\nell"
					+ "HTTP/1.1 200 OK\r\n.*Connection: close\r\n.*\r\n\r\nhello"));
		}
	}

	@Test
	public void errorPagesRedirectIndexAndResources() throws Exception {
		toggle(true);
		HttpURLConnection connection = get("/missing.txt");
		assertEquals(404, connection.getResponseCode());
		assertTrue(body(connection).contains("<html"));
		// Paths that contain "..", at the start or in the middle, are refused with 403 and an HTML
		// error page.
		connection = get("/..");
		assertEquals(403, connection.getResponseCode());
		assertTrue(body(connection).contains("<html"));
		assertEquals(403, get("/docs/../a.txt").getResponseCode());

		// A folder asked for without its trailing slash is redirected to the slashed path.
		connection = get("/docs");
		assertEquals(301, connection.getResponseCode());
		assertEquals("/docs/", connection.getHeaderField("Location"));
		// A folder that holds index.html serves that file instead of a listing.
		assertEquals("<p>site</p>", body(get("/site/")));

		// The root holds no res folder, so these /res/ answers come from the server itself, each
		// with its own content type.
		connection = get("/res/x_style.css");
		assertEquals(200, connection.getResponseCode());
		assertEquals("text/css", connection.getContentType());
		assertEquals("font/ttf", get("/res/Roboto.ttf").getContentType());
		for (String icon : new String[] { "/res/icon.png", "/res/error.png", "/res/warning.png" }) {
			connection = get(icon);
			assertEquals(icon, 200, connection.getResponseCode());
			assertEquals(icon, "image/png", connection.getContentType());
			byte[] png = bytes(connection);
			// Each image must match its Content-Length and begin with the standard PNG signature
			// bytes.
			assertEquals(icon, connection.getContentLength(), png.length);
			assertArrayEquals(icon, new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
		}
	}

	@Test
	public void startOnATakenPortDoesNotShowAsRunning() throws Exception {
		// Holding the port makes the server's bind fail. The loop waits until the service has
		// stopped itself, and then no foreground notification, no off status and no change of
		// label may remain.
		try (ServerSocket taken = new ServerSocket(port)) {
			((View) label(R.string.http_on).getParent()).performClick();
			for (int i = 0; i < 300 && (service() == null || !shadowOf(service()).isStoppedBySelf()); i++) {
				XFileLauncher.runHost(10);
			}
			XFileLauncher.runHost(100);
			assertFalse(HttpService.isRunning());
			assertNull(shadowOf(service()).getLastForegroundNotification());
			String status = texts(window.contentView);
			assertTrue(status, status.contains(activity.getString(R.string.http_server_off)));
			assertTrue(status, status.contains(activity.getString(R.string.http_on)));
		}
	}
}
