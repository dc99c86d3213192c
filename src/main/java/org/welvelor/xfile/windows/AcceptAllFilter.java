/*
 * Chooser filter that lets every entry through.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.ChooserCallback;

final class AcceptAllFilter implements ChooserCallback
{
	final ArchiveFileChooserClickListener	listener;

	AcceptAllFilter(ArchiveFileChooserClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final boolean accept(Data passed)
	{
		// No test is made, so any Data passed, null included, is accepted.
		return true;
	}
}
