/*
 * Creates a uniquely named temporary file in a given directory and keeps an output stream open to
 * it until delete closes the stream and removes the file.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class DiskTempFile implements TempFile
{

    private File tempFile;

    private OutputStream outputStream;

    public DiskTempFile(String tempdir) throws IOException
    {
        // createTempFile picks a unique name with the NanoHTTPD- prefix and no suffix, and it
        // throws IOException if the directory cannot hold the file.
        tempFile = File.createTempFile("NanoHTTPD-", "", new File(tempdir));
        outputStream = new FileOutputStream(tempFile);
    }

    @Override
    public final void delete()
    {
        // The stream is closed before deleting, and close errors are ignored so that removing the
        // file is still attempted.
        try
        {
            outputStream.close();
        }
        catch (IOException ignored)
        {
        }
        tempFile.delete();
    }

    @Override
    public final String getName()
    {
        return tempFile.getAbsolutePath();
    }

}
