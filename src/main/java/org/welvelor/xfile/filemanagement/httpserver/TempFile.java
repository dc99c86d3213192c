package org.welvelor.xfile.filemanagement.httpserver;

/**
 * A file that holds a request body for as long as the request is served.
 */
public interface TempFile
{
	void delete() throws Exception;

	String getName();
}
