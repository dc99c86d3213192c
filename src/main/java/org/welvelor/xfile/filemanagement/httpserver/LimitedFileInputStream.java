/*
 * FileInputStream for ranged responses: StaticFileHandler skips it to the range start, and
 * available() reports the range length given at construction, unchanged by reads.
 */
package org.welvelor.xfile.filemanagement.httpserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class LimitedFileInputStream extends FileInputStream
{
	final StaticFileHandler owner;
	final long limit;

	LimitedFileInputStream(StaticFileHandler owner, File file, long limit)
			throws FileNotFoundException
	{
		super(file);
		this.owner = owner;
		this.limit = limit;
	}

	@Override
	public final int available()
	{
		return (int) limit;
	}
}
