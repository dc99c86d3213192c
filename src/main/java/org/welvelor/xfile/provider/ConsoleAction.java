/*
 * Handler that opens a console window centred on screen; its argument is ignored.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.XFile;
import org.welvelor.xfile.windows.ConsoleWindow;

final class ConsoleAction
	implements Action
{
	@Override
	public final void perform(Object param)
	{
		ConsoleWindow cwindow = new ConsoleWindow(XFile.getContext());
		cwindow.showCentered();
	}
}
