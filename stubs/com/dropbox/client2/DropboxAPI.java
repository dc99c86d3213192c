package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Stand-in for the Dropbox SDK's API (the v1 calls the app makes). No Dropbox server can be
 * reached, so a folder of this machine stands for the account and every call does its work there:
 * the folder named by the system property "xfile.dropbox.dir" (default: "xfile-dropbox" in the
 * temporary folder). Paths are account paths ("/" is the folder itself); calls fail with
 * DropboxException while the session is not linked, when a path is missing, or when a target is
 * taken.
 */
public class DropboxAPI {
    public static final String ACCOUNT_DIR_PROPERTY = "xfile.dropbox.dir";

    private final Session session;
    private final File root;

    public DropboxAPI(Session session) {
        this.session = session;
        this.root = new File(System.getProperty(ACCOUNT_DIR_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "xfile-dropbox").getPath()));
        this.root.mkdirs();
    }

    public Session getSession() {
        return this.session;
    }

    /**
     * The quota is the bytes used in the account folder plus the free bytes of its volume.
     */
    public Account accountInfo() throws DropboxException {
        assertLinked();
        Account account = new Account();
        account.displayName = System.getProperty("user.name");
        account.quotaNormal = FileUtils.sizeOf(this.root);
        account.quota = account.quotaNormal + this.root.getUsableSpace();
        return account;
    }

    /**
     * fileLimit and hash are not used; rev must be null or the current revision. With list a
     * folder's entry holds its children.
     */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
        assertLinked();
        String p = normalize(path);
        File f = existing(p);
        if (rev != null && !f.isDirectory() && !rev.equals(revOf(f))) {
            throw new DropboxException("No revision " + rev + " of " + p);
        }
        return entryOf(p, f, list);
    }

    public void delete(String path) throws DropboxException {
        assertLinked();
        String p = normalize(path);
        if (p.equals("/")) {
            throw new DropboxException("The root cannot be deleted");
        }
        deleteRecursive(existing(p));
    }

    public Entry move(String fromPath, String toPath) throws DropboxException {
        assertLinked();
        String from = normalize(fromPath);
        String to = normalize(toPath);
        File source = existing(from);
        File target = free(to);
        try {
            target.getParentFile().mkdirs();
            Files.move(source.toPath(), target.toPath());
        } catch (IOException e) {
            throw new DropboxException(e);
        }
        return entryOf(to, target, false);
    }

    public Entry copy(String fromPath, String toPath) throws DropboxException {
        assertLinked();
        String from = normalize(fromPath);
        String to = normalize(toPath);
        File source = existing(from);
        File target = free(to);
        try {
            target.getParentFile().mkdirs();
            if (source.isDirectory()) {
                FileUtils.copyDirectory(source, target);
            } else {
                FileUtils.copyFile(source, target);
            }
        } catch (IOException e) {
            throw new DropboxException(e);
        }
        return entryOf(to, target, false);
    }

    public Entry createFolder(String path) throws DropboxException {
        assertLinked();
        String p = normalize(path);
        File folder = free(p);
        if (!folder.mkdirs()) {
            throw new DropboxException("Could not create " + p);
        }
        return entryOf(p, folder, false);
    }

    /**
     * rev must be null or the current revision.
     */
    public InputStream getFileStream(String path, String rev) throws DropboxException {
        Entry entry = metadata(path, 0, null, false, rev);
        if (entry.isDir) {
            throw new DropboxException(entry.path + " is a folder");
        }
        try {
            return new FileInputStream(file(entry.path));
        } catch (IOException e) {
            throw new DropboxException(e);
        }
    }

    /**
     * The request writes length bytes of the stream to the path when upload() is called, replacing
     * what is there.
     */
    public UploadRequest putFileOverwriteRequest(String path, InputStream is, long length, ProgressListener listener) throws DropboxException {
        assertLinked();
        String p = normalize(path);
        File target = file(p);
        if (target.isDirectory()) {
            throw new DropboxException(p + " is a folder");
        }
        return new UploadRequest(p, target, is, length, listener);
    }

    /**
     * An upload set up by putFileOverwriteRequest.
     */
    public final class UploadRequest {
        private final String path;
        private final File target;
        private final InputStream stream;
        private final long length;
        private final ProgressListener listener;
        private volatile boolean aborted;

        UploadRequest(String path, File target, InputStream stream, long length, ProgressListener listener) {
            this.path = path;
            this.target = target;
            this.stream = stream;
            this.length = length;
            this.listener = listener;
        }

        /**
         * The bytes go to a temporary file first, so an aborted or failed upload leaves the old
         * file in place.
         */
        public Entry upload() throws DropboxException {
            File tmp = null;
            try {
                tmp = File.createTempFile("dropbox-upload", null);
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buffer = new byte[8192];
                    long sent = 0;
                    while (sent < this.length) {
                        if (this.aborted) {
                            throw new DropboxException("Upload of " + this.path + " aborted");
                        }
                        int read = this.stream.read(buffer, 0, (int) Math.min(buffer.length, this.length - sent));
                        if (read == -1) {
                            throw new DropboxException("The stream for " + this.path + " ended after " + sent + " of " + this.length + " bytes");
                        }
                        out.write(buffer, 0, read);
                        sent += read;
                        if (this.listener != null) {
                            this.listener.onProgress(sent, this.length);
                        }
                    }
                } finally {
                    out.close();
                }
                this.target.getParentFile().mkdirs();
                Files.move(tmp.toPath(), this.target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return entryOf(this.path, this.target, false);
            } catch (IOException e) {
                throw new DropboxException(this.aborted ? new IOException("Upload of " + this.path + " aborted", e) : e);
            } finally {
                if (tmp != null) {
                    tmp.delete();
                }
            }
        }

        /**
         * Makes a running upload() throw; the stream is closed so a blocked read ends.
         */
        public void abort() {
            this.aborted = true;
            try {
                this.stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * A file or folder of the account.
     */
    public static class Entry {
        public long bytes;
        public String hash;
        public String mimeType;
        public String modified;
        public String path;
        public String rev;
        public boolean isDir;
        public boolean isDeleted;
        public boolean thumbExists;
        public List<Entry> contents;

        public String fileName() {
            return this.path.substring(this.path.lastIndexOf('/') + 1);
        }

        /**
         * The parent's path without a trailing slash: "" for an item at the top and for the root,
         * "/a" for "/a/b".
         */
        public String parentPath() {
            return this.path.substring(0, Math.max(this.path.lastIndexOf('/'), 0));
        }
    }

    /**
     * Name and space of the account, in bytes.
     */
    public static class Account {
        public String displayName;
        public long quota;
        public long quotaNormal;
        public long quotaShared;
    }

    private void assertLinked() throws DropboxException {
        if (!this.session.isLinked()) {
            throw new DropboxException("The session is not linked");
        }
    }

    /**
     * Leading slash, no doubled or trailing slashes: "a//b/" becomes "/a/b".
     */
    private static String normalize(String path) throws DropboxException {
        String p = ("/" + (path == null ? "" : path)).replaceAll("/+", "/");
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (Arrays.asList(p.split("/")).contains("..")) {
            throw new DropboxException("Bad path " + path);
        }
        return p;
    }

    private File file(String normalizedPath) {
        return normalizedPath.equals("/") ? this.root : new File(this.root, normalizedPath.substring(1));
    }

    private File existing(String normalizedPath) throws DropboxException {
        File f = file(normalizedPath);
        if (!f.exists()) {
            throw new DropboxException("Not found: " + normalizedPath);
        }
        return f;
    }

    private File free(String normalizedPath) throws DropboxException {
        File f = file(normalizedPath);
        if (f.exists()) {
            throw new DropboxException("Already exists: " + normalizedPath);
        }
        return f;
    }

    private Entry entryOf(String path, File f, boolean list) {
        Entry entry = new Entry();
        entry.path = path;
        entry.isDir = f.isDirectory();
        entry.modified = RESTUtility.dateFormat().format(new Date(f.lastModified()));
        if (entry.isDir) {
            File[] children = f.listFiles();
            Arrays.sort(children);
            StringBuilder state = new StringBuilder();
            if (list) {
                entry.contents = new ArrayList<Entry>();
            }
            for (File child : children) {
                state.append(child.getName()).append('|').append(child.lastModified()).append('|').append(child.length()).append('\n');
                if (list) {
                    entry.contents.add(entryOf((path.equals("/") ? "" : path) + "/" + child.getName(), child, false));
                }
            }
            entry.hash = Integer.toHexString(state.toString().hashCode());
        } else {
            entry.bytes = f.length();
            entry.rev = revOf(f);
            entry.mimeType = URLConnection.guessContentTypeFromName(f.getName());
            if (entry.mimeType == null) {
                entry.mimeType = "application/octet-stream";
            }
            entry.thumbExists = entry.mimeType.startsWith("image/");
        }
        return entry;
    }

    private static String revOf(File f) {
        return Long.toHexString(f.lastModified()) + Long.toHexString(f.length());
    }

    private static void deleteRecursive(File f) throws DropboxException {
        if (f.isDirectory()) {
            for (File child : f.listFiles()) {
                deleteRecursive(child);
            }
        }
        if (!f.delete()) {
            throw new DropboxException("Could not delete " + f);
        }
    }
}
