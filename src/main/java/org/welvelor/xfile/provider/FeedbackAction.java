/*
 * Handler that opens the feedback window centred on screen and ignores its argument.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.XFile;
import org.welvelor.xfile.windows.FeedbackWindow;

final class FeedbackAction
	implements Action
{
	@Override
	public final void perform(Object dc)
	{
		FeedbackWindow fbwindow = new FeedbackWindow(XFile.getContext());
		fbwindow.showCentered();
	}
}
