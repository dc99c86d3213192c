package org.welvelor.xfile.filemanagement.archive;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import net.lingala.zip4j.model.FileHeader;

import org.welvelor.xfile.box.ArchiveData;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.DataTask;

final class ExtractThread extends Thread {

    final ZipArchive archive;
    final ArchiveData entry;
    final Data target;
    final DataTask manager;

    ExtractThread(ZipArchive ziparchive, ArchiveData archiveentry, Data data, DataTask datatask) {
        super();
        archive = ziparchive;
        entry = archiveentry;
        target = data;
        manager = datatask;
    }

    @Override
    public final void run() {
        // Header names have no leading '/', and a folder's end in '/'; "" is the whole archive.
        String pathInArchive = entry.getInnerPath();
        if (pathInArchive.startsWith("/"))
            pathInArchive = pathInArchive.substring(1);
        if (entry.isDirectory() && pathInArchive.length() > 0)
            pathInArchive = pathInArchive + "/";
        // Cut point keeps the entry's own name: for "docs/img/" it is 4, so "docs/img/a.png" maps
        // to target + "/img/a.png"; for the whole archive it is -1 and names stay as they are.
        int startIndex = pathInArchive.endsWith("/") ? pathInArchive.substring(0, pathInArchive.length() - 1).lastIndexOf('/') : pathInArchive.lastIndexOf('/');
        String target_path = target.getPath();
        try {
            Iterator iterator = archive.headers.iterator();
            // Every header below the entry's path is extracted; none at all ends without an error.
            while (iterator.hasNext() && !manager.isFinished()) {
                FileHeader fileheader = (FileHeader) iterator.next();
                if (!fileheader.getFileName().startsWith(pathInArchive))
                    continue;
                String relativePath = fileheader.getFileName().substring(startIndex + 1);
                // zip4j writes the entry to target_path + relativePath, which must resolve inside
                // the target.
                if (!isWithin(target_path, Archive.joinPath(target_path, relativePath)))
                    throw new IOException("Entry is outside the target folder: " + fileheader.getFileName());
                // zip4j places folder headers by their full name, so folders are made here.
                if (fileheader.isDirectory())
                    new File(target_path, relativePath).mkdirs();
                else
                    archive.zipFile.extractFile(fileheader.getFileName(), target_path, null, relativePath);
            }
        } catch (Exception exception) {
            manager.getResult().setError(exception);
        }
    }

    private static boolean isWithin(String base, String path) throws IOException {
        // Canonical paths resolve ".." segments and symbolic links before comparing.
        String basePath = new File(base).getCanonicalPath();
        String resolved = new File(path).getCanonicalPath();
        if (resolved.equals(basePath))
            return true;
        // The separator stops "/sd/out2" from counting as inside "/sd/out".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return resolved.startsWith(prefix);
    }
}
