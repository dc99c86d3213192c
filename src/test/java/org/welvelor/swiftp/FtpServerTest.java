/*
 * Tests the FTP service end to end with the Apache Commons Net client, each test on a fresh
 * temporary root. Before each test the root holds hello.txt, outside.txt lies in its parent
 * folder, a free port is picked, the server is started through FtpServerExample.start and the
 * client connects; afterwards the client disconnects and the service is destroyed. The tests cover
 * login with listing and transfers both ways, a refused password, paths kept inside the root, and
 * folder create, rename and delete.
 */
package org.welvelor.swiftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FtpServerTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File root;
	private int port;
	private ServiceController<FTPServerService> service;
	private final FTPClient client = new FTPClient();

	@Before
	public void startServer() throws Exception {
		root = temp.newFolder("root");
		Files.write(new File(root, "hello.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
		Files.write(temp.newFile("outside.txt").toPath(), "secret".getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the system choose a free port; the socket closes again before the server
		// binds it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		FtpServerExample.start(port, "user", "pass", root);
		service = FtpServerExample.service;
		client.setConnectTimeout(10000);
		client.connect("127.0.0.1", port);
	}

	@After
	public void stopServer() throws Exception {
		if (client.isConnected()) {
			client.disconnect();
		}
		service.destroy();
	}

	@Test
	public void loginListDownloadAndUpload() throws Exception {
		assertTrue(client.login("user", "pass"));
		// In passive mode the client opens the data connections that listing and file transfers
		// use.
		client.enterLocalPassiveMode();
		client.setFileType(FTP.BINARY_FILE_TYPE);
		List<String> names = new ArrayList<String>();
		for (FTPFile file : client.listFiles()) {
			names.add(file.getName());
		}
		assertTrue(names.toString(), names.contains("hello.txt"));

		ByteArrayOutputStream download = new ByteArrayOutputStream();
		assertTrue(client.retrieveFile("hello.txt", download));
		assertEquals("hello", download.toString("UTF-8"));

		assertTrue(client.storeFile("up.txt", new ByteArrayInputStream(new byte[] { 1, 2, 3 })));
		// The upload is checked on disk as well as by the reply.
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(root, "up.txt").toPath()));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		assertFalse(client.login("user", "wrong"));
		client.enterLocalPassiveMode();
		// After a failed login a download must fail as well.
		assertFalse(client.retrieveFile("hello.txt", new ByteArrayOutputStream()));
	}

	@Test
	public void pathsStayInsideTheRoot() throws Exception {
		assertTrue(client.login("user", "pass"));
		client.enterLocalPassiveMode();
		// Going two levels up is refused and the working directory stays at the root, shown as /.
		assertFalse(client.changeWorkingDirectory("../.."));
		assertEquals("/", client.printWorkingDirectory());
		// ../outside.txt would name the file in the root's parent folder, which must stay out of
		// reach.
		assertFalse(client.retrieveFile("../outside.txt", new ByteArrayOutputStream()));
	}

	@Test
	public void folderRenameAndDelete() throws Exception {
		assertTrue(client.login("user", "pass"));
		assertTrue(client.makeDirectory("docs"));
		assertTrue(client.changeWorkingDirectory("docs"));
		assertEquals("/docs", client.printWorkingDirectory());
		// Both paths are absolute from the FTP root, so this moves the file into the new folder.
		assertTrue(client.rename("/hello.txt", "/docs/moved.txt"));
		assertTrue(new File(root, "docs/moved.txt").isFile());
		assertTrue(client.deleteFile("moved.txt"));
		assertTrue(client.changeToParentDirectory());
		assertTrue(client.removeDirectory("docs"));
		assertFalse(new File(root, "docs").exists());
	}
}
