/*
 * Serves one FTP control connection on its own thread: it reads command lines, runs each one and
 * writes a numbered reply, until QUIT, the end of the stream or an I/O error. USER and PASS set
 * the login, and every command other than QUIT and NOOP is refused until PASS matches the values
 * from GlobalContext. Client paths go through resolve, which makes them canonical and rejects any
 * outside the root folder, and virtualPath turns them back into paths that start with "/". Each
 * LIST, NLST, RETR or STOR needs its own PASV, because openData accepts one connection and then
 * closes the passive socket.
 */
package org.welvelor.swiftp.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.welvelor.swiftp.GlobalContext;
import org.welvelor.swiftp.ServerLimits;
import org.welvelor.swiftp.SwiftLogger;

/**
 * One FTP control connection: logs in against the configured user name and password, keeps every
 * path inside the chroot folder and moves file data over passive data connections.
 */
public class SessionThread extends Thread {

	/**
	 * Counts sessions whose run is in progress. It is incremented when run starts and decremented
	 * in its finally block, so a session that fails early still gives its slot back.
	 */
	private static final AtomicInteger sessionCount = new AtomicInteger();
	/**
	 * Set as the accept timeout in openPassive, so openData replies 425 when no data connection
	 * arrives within 30 seconds.
	 */
	private static final int DATA_TIMEOUT_MS = 30000;

	private final SwiftLogger logger = new SwiftLogger(getClass().getSimpleName());
	private final Socket controlSocket;
	private Writer out;
	private File root;
	/**
	 * Only ever set to root or to a result of resolve, so it stays canonical and inside root.
	 */
	private File workingDir;
	private String userName;
	/**
	 * Every USER clears this flag, so a new user name always needs a new PASS.
	 */
	private boolean authenticated = false;
	private ServerSocket pasvSocket;
	private Socket dataSocket;
	/**
	 * Set by RNFR only when the source exists, and cleared by RNTO whether or not the rename
	 * works.
	 */
	private File renameFrom;

	public SessionThread(Socket controlSocket) {
		this.controlSocket = controlSocket;
	}

	static int getSessionCount() {
		return sessionCount.get();
	}

	@Override
	public void run() {
		sessionCount.incrementAndGet();
		try {
			// Canonical, so the prefix test in resolve compares it with the canonical paths that
			// resolve builds.
			root = GlobalContext.getChrootDir().getCanonicalFile();
			workingDir = root;
			BufferedReader in = new BufferedReader(new InputStreamReader(
					controlSocket.getInputStream(), "UTF-8"), ServerLimits.getSmallBufferSize());
			out = new OutputStreamWriter(controlSocket.getOutputStream(), "UTF-8");
			// The client waits for this 220 greeting before it sends its first command.
			reply("220 XFile FTP server ready");
			String line;
			while ((line = in.readLine()) != null) {
				if (!execute(line)) {
					break;
				}
			}
		} catch (IOException e) {
			logger.debug("Session ends: " + e.getMessage());
		} finally {
			// The data sockets are closed first, then the control socket, and the slot counted at
			// the start of run is released last.
			cleanup();
			closeSocket();
			sessionCount.decrementAndGet();
		}
	}

	/**
	 * Closing the control socket unblocks the command read.
	 */
	public void closeSocket() {
		try {
			controlSocket.close();
		} catch (IOException ignored) {
		}
	}

	public void cleanup() {
		closeData();
		if (pasvSocket != null) {
			try {
				pasvSocket.close();
			} catch (IOException ignored) {
			}
			pasvSocket = null;
		}
	}

	private void closeData() {
		if (dataSocket != null) {
			try {
				dataSocket.close();
			} catch (IOException ignored) {
			}
			dataSocket = null;
		}
	}

	private void reply(String text) throws IOException {
		// FTP reply lines end in CRLF. The flush sends the reply before the next blocking
		// readLine.
		out.write(text + "\r\n");
		out.flush();
	}

	/**
	 * Returns false when the session is to end.
	 */
	private boolean execute(String line) throws IOException {
		// For example, "retr a b.txt" gives the verb RETR and the argument "a b.txt": inner spaces
		// stay, and outer spaces are trimmed. Locale.US keeps the uppercasing of letters
		// independent of the device language.
		int space = line.indexOf(' ');
		String verb = (space < 0 ? line : line.substring(0, space)).trim().toUpperCase(Locale.US);
		String arg = space < 0 ? "" : line.substring(space + 1).trim();
		logger.debug("Command " + verb);
		switch (verb) {
		case "USER":
			userName = arg;
			authenticated = false;
			reply("331 Password required for " + arg);
			return true;
		case "PASS":
			// PASS without an earlier USER fails, because userName is still null.
			authenticated = userName != null && userName.equals(GlobalContext.getUsername())
					&& arg.equals(GlobalContext.getPassword());
			reply(authenticated ? "230 Logged in" : "530 Login incorrect");
			return true;
		case "QUIT":
			reply("221 Goodbye");
			return false;
		case "NOOP":
			reply("200 OK");
			return true;
		default:
			break;
		}
		// Everything below this line needs a login.
		if (!authenticated) {
			reply("530 Please log in with USER and PASS");
			return true;
		}
		switch (verb) {
		case "SYST":
			reply("215 UNIX Type: L8");
			break;
		case "TYPE":
			reply("200 Type set to " + arg);
			break;
		case "PWD":
			reply("257 \"" + virtualPath(workingDir) + "\" is the current directory");
			break;
		case "CWD":
		case "CDUP":
			// CDUP at the root resolves ".." to a folder above root, so resolve returns null and
			// the reply is 550.
			File dir = resolve(verb.equals("CDUP") ? ".." : arg);
			if (dir != null && dir.isDirectory()) {
				workingDir = dir;
				reply("250 Directory changed to " + virtualPath(dir));
			} else {
				reply("550 No such directory");
			}
			break;
		case "PASV":
			openPassive();
			break;
		case "LIST":
		case "NLST":
			list(verb.equals("LIST"), arg);
			break;
		case "RETR":
			retrieve(resolve(arg));
			break;
		case "STOR":
			store(resolve(arg));
			break;
		case "SIZE":
			File sized = resolve(arg);
			reply(sized != null && sized.isFile() ? "213 " + sized.length() : "550 No such file");
			break;
		case "DELE":
			File file = resolve(arg);
			reply(file != null && file.isFile() && file.delete() ? "250 Deleted" : "550 Cannot delete");
			break;
		case "MKD":
			File made = resolve(arg);
			reply(made != null && made.mkdir() ? "257 \"" + virtualPath(made) + "\" created"
					: "550 Cannot create directory");
			break;
		case "RMD":
			File removed = resolve(arg);
			// The root folder itself is never removed, and File.delete removes only an empty
			// folder.
			reply(removed != null && !removed.equals(root) && removed.isDirectory() && removed.delete()
					? "250 Directory removed" : "550 Cannot remove directory");
			break;
		case "RNFR":
			renameFrom = resolve(arg);
			if (renameFrom != null && renameFrom.exists()) {
				reply("350 Ready for RNTO");
			} else {
				renameFrom = null;
				reply("550 No such file");
			}
			break;
		case "RNTO":
			File target = resolve(arg);
			// RNTO without a successful RNFR always replies 553.
			reply(renameFrom != null && target != null && renameFrom.renameTo(target) ? "250 Renamed"
					: "553 Cannot rename");
			renameFrom = null;
			break;
		default:
			reply("502 Command not implemented");
			break;
		}
		return true;
	}

	/**
	 * A path from the client, absolute from the chroot folder or relative to the working folder;
	 * null when it would leave the chroot folder.
	 */
	private File resolve(String path) throws IOException {
		// With root /sdcard and working folder /sdcard/Music, "../x" gives /sdcard/x, which is
		// accepted, while "../../etc" gives /etc, which returns null. The separator in the test
		// also rejects /sdcard2.
		File base = path.startsWith("/") ? root : workingDir;
		File file = (path.isEmpty() ? base : new File(base, path)).getCanonicalFile();
		String rootPath = root.getPath();
		if (file.getPath().equals(rootPath) || file.getPath().startsWith(rootPath + File.separator)) {
			return file;
		}
		return null;
	}

	private String virtualPath(File file) {
		// Removes the root prefix: /sdcard/Music becomes "/Music", and root itself becomes "",
		// which is shown as "/".
		String path = file.getPath().substring(root.getPath().length()).replace(File.separatorChar, '/');
		return path.isEmpty() ? "/" : path;
	}

	private void openPassive() throws IOException {
		// Closes any earlier passive or data socket, so only the newest PASV port is in use.
		cleanup();
		InetAddress address = controlSocket.getLocalAddress();
		// Port 0 lets the system choose a free port, and the backlog is 1. The socket is bound to
		// the local address the client reached.
		pasvSocket = new ServerSocket(0, 1, address);
		pasvSocket.setSoTimeout(DATA_TIMEOUT_MS);
		byte[] ip = address.getAddress();
		// The 227 reply has room for only four address bytes, so an IPv6 address is replaced by
		// loopback.
		if (ip.length != 4) {
			ip = new byte[] { 127, 0, 0, 1 };
		}
		int port = pasvSocket.getLocalPort();
		// The masks turn signed bytes into 0 to 255 (byte -64 becomes 192), and the port is split
		// into high and low bytes: 50000 becomes 195,80, because 195*256+80 = 50000.
		reply(String.format(Locale.US, "227 Entering Passive Mode (%d,%d,%d,%d,%d,%d)", ip[0] & 0xff,
				ip[1] & 0xff, ip[2] & 0xff, ip[3] & 0xff, port >> 8, port & 0xff));
	}

	/**
	 * Accepts the client's data connection after a PASV; null (with the reply sent) when there is
	 * none.
	 */
	private Socket openData() throws IOException {
		if (pasvSocket == null) {
			reply("425 Use PASV first");
			return null;
		}
		try {
			dataSocket = pasvSocket.accept();
		} catch (IOException e) {
			reply("425 Cannot open data connection");
			return null;
		} finally {
			// Runs on success and on failure, so one PASV allows only one data connection.
			pasvSocket.close();
			pasvSocket = null;
		}
		return dataSocket;
	}

	private void list(boolean details, String arg) throws IOException {
		// Options such as "-a" or "-l" are not paths.
		File dir = resolve(arg.startsWith("-") ? "" : arg);
		if (dir == null || !dir.exists()) {
			reply("550 No such directory");
			return;
		}
		// A path that names a file lists just that entry. listFiles can return null, which gives
		// an empty listing below.
		File[] files = dir.isDirectory() ? dir.listFiles() : new File[] { dir };
		reply("150 Opening data connection for the listing");
		Socket data = openData();
		if (data == null) {
			return;
		}
		// For example "Mar 05 14:30". Locale.US keeps the month names in English.
		SimpleDateFormat format = new SimpleDateFormat("MMM dd HH:mm", Locale.US);
		StringBuilder text = new StringBuilder();
		for (File file : files == null ? new File[0] : files) {
			if (details) {
				// Only the owner bits come from the file: r and w from canRead and canWrite, and x
				// only for folders. The rest is fixed, so a readable, writable folder starts
				// "drwxr--r-- 1 ftp ftp".
				text.append(file.isDirectory() ? 'd' : '-').append(file.canRead() ? 'r' : '-')
						.append(file.canWrite() ? 'w' : '-').append(file.isDirectory() ? "x" : "-")
						.append("r--r-- 1 ftp ftp ")
						.append(String.format(Locale.US, "%13d ", file.length()))
						.append(format.format(new Date(file.lastModified()))).append(' ');
			}
			text.append(file.getName()).append("\r\n");
		}
		data.getOutputStream().write(text.toString().getBytes("UTF-8"));
		// Closing the data socket tells the client the listing has ended.
		closeData();
		reply("226 Transfer complete");
	}

	private void retrieve(File file) throws IOException {
		if (file == null || !file.isFile()) {
			reply("550 No such file");
			return;
		}
		reply("150 Sending " + file.getName());
		Socket data = openData();
		if (data == null) {
			return;
		}
		try (InputStream in = new FileInputStream(file)) {
			copy(in, data.getOutputStream());
			reply("226 Transfer complete");
		} catch (IOException e) {
			// A failure after the 150 reply is reported as 426, and the control session goes on.
			reply("426 Transfer aborted");
		} finally {
			closeData();
		}
	}

	private void store(File file) throws IOException {
		// FileOutputStream creates the file or truncates an existing one.
		if (file == null || file.isDirectory()) {
			reply("550 Cannot store there");
			return;
		}
		reply("150 Receiving " + file.getName());
		Socket data = openData();
		if (data == null) {
			return;
		}
		try (OutputStream out = new FileOutputStream(file)) {
			// Reads until the client closes the data connection, which marks the end of the
			// upload.
			copy(data.getInputStream(), out);
			reply("226 Transfer complete");
		} catch (IOException e) {
			reply("426 Transfer aborted");
		} finally {
			closeData();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[ServerLimits.getLargeBufferSize()];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		out.flush();
	}
}
