/*
 * Tracks each DiskTempFile it creates in the app's temp directory so that clear can delete them
 * all together and then forget them.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.welvelor.xfile.XFile;

public final class DiskTempFileManager implements TempFileManager
{

    /**
     * The directory path is resolved once, when the manager is constructed.
     */
    private final String tempDir = XFile.getTempDir().getAbsolutePath();

    private final List tempFiles = new ArrayList();

    @Override
    public final TempFile createTempFile() throws IOException
    {
        DiskTempFile tempFile = new DiskTempFile(tempDir);
        tempFiles.add(tempFile);
        return tempFile;
    }

    @Override
    public final void clear()
    {
        for (Object temp_file : tempFiles)
        {
            TempFile file = (TempFile) temp_file;

            // Each delete is guarded separately, so one failing file does not stop the others; the
            // list is emptied regardless.
            try
            {
                file.delete();
            }
            catch (Exception ignored)
            {

            }
        }
        tempFiles.clear();
    }
}
