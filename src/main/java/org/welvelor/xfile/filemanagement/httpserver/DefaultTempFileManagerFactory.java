/*
 * Creates a new DiskTempFileManager on every call, so each accepted connection gets its own set of
 * tracked temporary files.
 */
package org.welvelor.xfile.filemanagement.httpserver;

final class DefaultTempFileManagerFactory implements TempFileManagerFactory
{
    final HttpServer server;
    
    DefaultTempFileManagerFactory(HttpServer server){
	this.server = server;
    }

    @Override
    public final TempFileManager createTempFileManager()
    {
        return new DiskTempFileManager();
    }
}
