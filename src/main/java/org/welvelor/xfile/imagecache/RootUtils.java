/*
 * Static helpers for listing directories with a root-shell fallback, for probing superuser access,
 * and for hex-encoding MD5 and SHA-512 digests through Apache Commons Codec. listFiles and the
 * superuser probe each open a Shell and read its ShellError status. listFiles maps that status to
 * a result or to one of three exceptions. The shared suChecking flag is set while probing and
 * cleared once su is found refused.
 */
package org.welvelor.xfile.imagecache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.XToaster;

public final class RootUtils {

	/**
	 * Set true when a probe begins, and left true only when that probe found su usable.
	 */
	static boolean suChecking;
	
	public static Data[] toItemArray(List list) {
		// Elements that are not Data make toArray throw ArrayStoreException.
		return (Data[]) list.toArray(new Data[list.size()]);
	}
	
	/** Lists the directory, falling back to a root shell when it can't be read directly. */
	public static String[] listFiles(File dir) throws NoSuperuserException, PermissionDeniedException, UnknownShellException {
		// File.list returns null when the directory can't be read, and only then is the shell
		// used.
		String[] ls = dir.list();
        if (ls == null) {
        	CommandResult result = null;
        	Shell shell = null;
    		try {
        		shell = new Shell().open(true);
        		// Each single quote is closed, escaped and reopened, so a path /d/it's is passed
        		// as '/d/it'\''s'.
        		result = shell.execute("ls '"+dir.getAbsolutePath().replace("'", "'\\''")+"'");
        	} catch(Exception e) { e.printStackTrace(); }
        	finally {
        		// The shell is closed even when execute throws. A failure to run leaves result
        		// null, which is reported as UnknownShellException.
        		if (shell != null) try { shell.close(); } catch(Exception ce) { ce.printStackTrace(); }
        	}
        	if (result == null) throw new UnknownShellException();
        	
        	switch(result.getStatus()) {
        	case NONE:
        		// Output is split on newlines, and empty output yields an empty array rather than
        		// one blank name.
        		ls = (result.getOutput().isEmpty()) ? new String[0] : result.getOutput().split("\n");
        		break;
        	case NO_SUPERUSER:
        		throw new NoSuperuserException();
        	case PERMISSION_DENIED:
        		throw new PermissionDeniedException();
        	case UNKNOWN:
        		throw new UnknownShellException();
        	}
        }
		return ls;
	}
	
	private static boolean isSuperuserAvailable() {
		boolean result = true;
		suChecking = true;
		try {
			final Shell shell = new Shell();
			// Runs a bare newline only to learn whether su is granted. Any exception also counts
			// as no superuser.
			ShellError status = shell.run("\n").getStatus();
			if (status == ShellError.NO_SUPERUSER) result = false;
		} catch(Exception e) { result = false; }
		if (!result) suChecking = false;
		return result;
	}
	
	/** A refused su (CommandResult) ends the check, so default shells fall back to sh. */
	static void onSuperuserDenied() {
		suChecking = false;
	}
	
	public static void showSuperuserStatus() {
		if (isSuperuserAvailable()) XToaster.showToast(R.string.superuser_permissions, R.string.temporary_su_msg, 3000);
		else XToaster.showToast(R.string.superuser_permissions, R.string.no_superuser, 3000);
	}

	public static final String sha512HexOfStream(InputStream input) {
		String sha = "";
		try {
			// Any IOException from reading the stream is swallowed, and the initial value is
			// returned instead.
			byte[] shaBytes = DigestUtils.sha512(input);
			sha = new String(Hex.encodeHex(shaBytes));
		} catch(IOException ioe) { }
		return sha;
	}
	
	public static String md5Hex(final String message) {
		// DigestUtils hashes the UTF-8 bytes of the message, and the 16-byte digest becomes 32
		// lowercase hex characters.
		return new String(Hex.encodeHex(DigestUtils.md5(message)));
	}
	
	public static String sha512Hex(final String message) {
		// The 64-byte SHA-512 digest becomes 128 lowercase hex characters.
		return new String(Hex.encodeHex(DigestUtils.sha512(message)));
	}
}
