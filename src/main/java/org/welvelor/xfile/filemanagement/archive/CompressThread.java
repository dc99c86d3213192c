/*
 * Writes a zip with zip4j on its own thread. It builds one set of parameters from the level and
 * the optional password, creates the archive from the first source, then adds the remaining
 * sources one by one. compress starts it alongside a watcher thread that polls zip4j's progress
 * monitor and joins both. Errors are left in the task result rather than thrown, and sources must
 * be non-empty, which compress checks before starting it.
 */
package org.welvelor.xfile.filemanagement.archive;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.RunState;

final class CompressThread extends Thread {

    final ZipArchive archive;
    final int level;
    final String password;
    final Data sources[];
    final DataTask operation;

    CompressThread(ZipArchive ziparchive, int i, String s, Data adata[], DataTask datatask) {
        super();
        archive = ziparchive;
        level = i;
        password = s;
        sources = adata;
        operation = datatask;
    }

    @Override
    public final void run() {
        int i = RunState.RUNNING;
        int j = 0;
        try {
            ZipParameters zipparameters = new ZipParameters();
            zipparameters.setCompressionLevel(level);
            // Hidden files are read as well, so they end up in the archive.
            zipparameters.setReadHiddenFiles(true);
            // Level 0 stores the files, any other level deflates them.
            int k = level != 0 ? 8 : j;
            zipparameters.setCompressionMethod(k);
            // A null password leaves encryption off; any other value turns it on with that
            // password.
            if (password != null) {
                zipparameters.setEncryptFiles(true);
                zipparameters.setPassword(password);
                zipparameters.setEncryptionMethod(0);
            }
            // A folder source is added with its contents; -1 leaves the archive in one volume.
            if (sources[0].isDirectory())
                archive.zipFile.createZipFileFromFolder(sources[0].getFile(), zipparameters, false, -1L);
            else
                archive.zipFile.createZipFile(sources[0].getFile(), zipparameters, false, -1L);
            for (j = 1; j < sources.length; j++) {
                Data data = sources[j];
                if (i == RunState.STOPPED)
                    break;
                i = RunState.RUNNING;
                if (i == RunState.RUNNING) {
                    // Only LocalFile sources after the first are added; any other kind is passed
                    // over without an error.
                    if (data instanceof LocalFile)
                        if (data.isDirectory())
                            archive.zipFile.addFolder(data.getFile(), zipparameters);
                        else
                            archive.zipFile
                                    .addFile(data.getFile(), zipparameters);
                }
            }
        } catch (ZipException zipexception) {
            // A ZipException ends the loop, so sources not yet added are left out, and the error
            // goes into the task result.
            operation.getResult().setError(zipexception);
        }
    }
}
