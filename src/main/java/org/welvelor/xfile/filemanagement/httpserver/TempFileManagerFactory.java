/*
 * Creates TempFileManager instances; each HttpSession clears the one it is given.
 */
package org.welvelor.xfile.filemanagement.httpserver;

public interface TempFileManagerFactory
{
	TempFileManager createTempFileManager();
}
