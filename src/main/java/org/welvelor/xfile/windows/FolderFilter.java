/*
 * Chooser filter for the web-server root field that accepts only local directories.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.layouts.ChooserCallback;

final class FolderFilter implements ChooserCallback
{
	final WebServerConfigInit	init;

	FolderFilter(WebServerConfigInit init)
	{
		this.init = init;
	}

	@Override
	public final boolean accept(Data passed)
	{
		// Entries that are not LocalFile are rejected even when they are folders.
		return passed instanceof LocalFile && passed.isDirectory();
	}
}
