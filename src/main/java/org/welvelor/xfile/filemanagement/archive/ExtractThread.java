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
        String pathInArchive = entry.getInnerPath();
        // Cut point keeps the entry's own name: for "docs/img/" it is 4, so "docs/img/a.png" maps
        // to target + "/img/a.png".
        int startIndex = pathInArchive.endsWith("/") ? pathInArchive.substring(0, pathInArchive.length() - 1).lastIndexOf('/') : pathInArchive.lastIndexOf('/');
        String target_path = target.getPath();
        try {
            Iterator iterator = archive.headers.iterator();
            FileHeader fileheader;
            // Find the first header below the entry's path.
            do {
                // No matching header ends the thread without an error.
                if (!iterator.hasNext())
                    return;
                fileheader = (FileHeader) iterator.next();
            } while (!fileheader.getFileName().startsWith(pathInArchive));
            String outputPath = Archive.joinPath(target_path, fileheader.getFileName().substring(startIndex));
            // zip4j writes under outputPath using the full entry name, so both outputPath and that
            // file path must resolve inside the target.
            if (!isWithin(target_path, outputPath) || !isWithin(target_path, Archive.joinPath(outputPath, fileheader.getFileName())))
                throw new IOException("Entry is outside the target folder: " + fileheader.getFileName());
            archive.zipFile.extractFile(fileheader.getFileName(), outputPath);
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
