/*
 * Zip support for Archive, built on zip4j. The constructor reads the header list once into
 * headers, which listEntries, openStream and the extract thread search. extract asks once per
 * instance for a password on an encrypted zip, makes sure the target folder exists, then runs an
 * extract thread and a watcher and blocks until the watcher releases it. compress runs a compress
 * thread and a watcher and joins both. Results travel through the task's OperationResult.
 */
package org.welvelor.xfile.filemanagement.archive;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.util.Zip4jUtil;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.ArchiveData;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.OperationResult;
import org.welvelor.xfile.imagecache.BooleanFlag;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

public class ZipArchive extends Archive {

    ZipFile zipFile;
    List headers;
    String password;
    boolean authenticated;

    /**
     * Opens the zip at path, which Archive.create finds by reflection. A file that does not exist
     * yet is valid with no entries, so compress can create it.
     */
    public ZipArchive(String path) {
        try {
            zipFile = new ZipFile(path);
            File file = zipFile.getFile();
            headers = file.exists() ? zipFile.getFileHeaders() : new ArrayList();
            // The stored path always ends in '/', so entry paths join straight onto it; getPath
            // strips it again.
            this.path = path.endsWith("/") ? path : path + "/";
            size = file.length();
            modified = file.lastModified();
            valid = true;
        } catch (ZipException exception) {
            // On failure valid stays false, so Archive.create returns null for this file.
            XFile.log("ZipArchive(" + path + "): " + exception);
        }
    }

    @Override
    public final ArchiveData getEntry(String path) {
        if (path.equals(""))
            return toEntry();
        else
            try {
                FileHeader fileheader = zipFile.getFileHeader(path);
                // Entry paths are the archive path joined with the header name, so "/sd/x.zip/"
                // and "docs/a.txt" give "/sd/x.zip/docs/a.txt". The DOS timestamp is turned into
                // Java milliseconds.
                return new ArchiveData(this, Archive.joinPath(super.path, fileheader.getFileName()), fileheader.getUncompressedSize(), Zip4jUtil.dosToJavaTme(fileheader.getLastModFileTime()));
            } catch (Exception exception) {
                return null;
            }
    }

    @Override
    public final InputStream openStream(String path) {
        // Header names have no leading '/', so one is stripped. An empty path throws here, outside
        // the try.
        if (path.charAt(0) == '/')
            path = path.substring(1);
        try {
            for (Iterator iterator = headers.iterator(); iterator.hasNext(); ) {
                FileHeader fileheader = (FileHeader) iterator.next();
                XFile.log((new StringBuilder(String.valueOf(path))).append(" ?? -> ").append(fileheader.getFileName()).toString());
                // Names must match exactly; if none matches, null is returned without an error
                // window.
                if (fileheader.getFileName().equals(path))
                    return zipFile.getInputStream(fileheader);
            }

        } catch (Exception exception) {
            MessageWindow.showError(exception);
        }
        return null;
    }

    @Override
    public final OperationResult extract(DataTask datatask, ArchiveData archiveentry, Data data) {
        // The password question comes only while authenticated is false. After one accepted
        // answer, or for an unencrypted zip, it is not asked again on this instance.
        if (!authenticated)
            try {
                if (zipFile.isEncrypted()) {
                    MessageWindow messagewindow = new MessageWindow(XFile.getContext(), R.string.enter_password, R.string.password_protected_archive, MessageType.INPUT);
                    messagewindow.showCentered();
                    // Choice 1 is the confirm answer; anything else leaves the archive
                    // unauthenticated and ends the extraction.
                    if (messagewindow.getResultCode() == 1) {
                        password = messagewindow.getInputText();
                        zipFile.setPassword(password);
                        authenticated = true;
                    } else {
                        throw new PasswordRequiredException(this);
                    }
                } else {
                    authenticated = true;
                }
            } catch (PasswordRequiredException exception) {
                // Both catches record the error in the task result and return it before anything
                // is extracted.
                return datatask.getResult().setError(exception);
            } catch (Exception exception) {
                return datatask.getResult().setError(exception);
            }
        // A missing target, or one that is not a folder, gets mkdir. A failure is copied into the
        // task result, which makes the check below skip extraction.
        if (!data.exists() || !data.isDirectory()) {
            OperationResult operationresult = data.mkdir();
            if (!operationresult.isSuccess()) {
                datatask.getResult().copyFrom(operationresult);
            }
        }
        if (datatask.getResult().isSuccess()) {
            ExtractThread extractthread = new ExtractThread(this, archiveentry, data, datatask);
            extractthread.start();
            BooleanFlag flag = new BooleanFlag();
            flag.setFlag();
            (new ExtractWatcherThread(this, "ProgressMonitorThread", datatask, data, flag, extractthread)).start();
            // Block until the watcher thread reports that extraction has finished.
            synchronized (flag) {
                if (flag.isFlagSet())
                    try {
                        flag.wait();
                    } catch (Exception exception1) {
                        exception1.printStackTrace();
                    }
            }
        }
        // Errors the extract thread hit are already in this result, since the watcher releases the
        // wait only after that thread has ended.
        return datatask.getResult();
    }

    @Override
    public final ArchiveData[] listEntries(String folder) {
        // The folder is normalised to a header prefix: "docs" and "/docs/" both become "docs/".
        // The root "" becomes "/" and then "", so every header matches it.
        if (!folder.endsWith("/"))
            folder = (new StringBuilder(String.valueOf(folder))).append("/").toString();
        if (folder.startsWith("/"))
            folder = folder.substring(1);
        int i = folder.length();
        ArrayList arraylist = new ArrayList();
        XFile.log((new StringBuilder("Archive.List -> ")).append(folder).toString());
        String path = getPath();
        for (Iterator iterator = headers.iterator(); iterator.hasNext(); ) {
            FileHeader fileheader = (FileHeader) iterator.next();
            String path1 = fileheader.getFileName();
            String info = path1;
            if (path1.startsWith(folder)) {
                String folderName = path1.substring(i);
                info = (new StringBuilder(String.valueOf(path1))).append(" -> ").append(folderName).toString();
                // Keep only direct children of the folder, files and subfolders alike.
                if (folderName.length() > 0) {
                    // For folder "docs/": the file "docs/a.txt" leaves "a.txt" and is kept. The
                    // folder "docs/img/" leaves "img/", trimmed to "img", and is kept. The file
                    // "docs/img/b.png" leaves "img/b.png" and is dropped. The folder's own header
                    // leaves "" and is skipped above.
                    boolean flag = !fileheader.isDirectory() && !folderName.contains("/");
                    boolean flag1 = fileheader.isDirectory() && !folderName.substring(0, folderName.length() - 1).contains("/");
                    if (flag || flag1) {
                        arraylist.add(new ArchiveData(this, Archive.joinPath(path, path1), fileheader.getUncompressedSize(), Zip4jUtil.dosToJavaTme(fileheader.getLastModFileTime())));
                        info = (new StringBuilder(String.valueOf(info))).append("   OK!").toString();
                    }
                }
            }
            XFile.log(info);
        }

        return (ArchiveData[]) arraylist.toArray(new ArchiveData[arraylist.size()]);
    }

    @Override
    public final OperationResult compress(DataTask managertask, String str, int i, Data... adata) {
        if (adata != null && adata.length > 0) {
            CompressThread compressthread = new CompressThread(this, i, str, adata, managertask);
            compressthread.start();
            CompressWatcherThread compresswatcherthread = new CompressWatcherThread(this, "ProgressMonitorThread", managertask, compressthread);
            compresswatcherthread.start();
            // Returns once the zip is written, so its errors are in the task result.
            try {
                // Waits for both threads to end. An interrupt cuts the wait short, and the result
                // is returned as it stands.
                compressthread.join();
                compresswatcherthread.join();
            } catch (InterruptedException interruptedexception) {
            }
        }
        return managertask.getResult();
    }

    @Override
    public final String getCrc(String s) {
        String s1;
        try {
            // The header's CRC-32 comes back as a decimal string; a ZipException gives an empty
            // string.
            s1 = String.valueOf(zipFile.getFileHeader(s).getCrc32());
        } catch (ZipException exception) {
            exception.printStackTrace();
            s1 = "";
        }
        return s1;
    }

}
