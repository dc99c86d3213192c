package org.welvelor.xfile.filemanagement.httpserver;

import java.io.IOException;

/**
 * Makes the temp files of one connection and deletes them all on clear.
 */
public interface TempFileManager
{
	TempFile createTempFile() throws IOException;

	void clear();
}
