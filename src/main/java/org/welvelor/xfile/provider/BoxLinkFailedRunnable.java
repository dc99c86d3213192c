/*
 * Shows the Box link failure toast; BoxLinkThread posts it to the UI thread when linking throws.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.XToaster;

final class BoxLinkFailedRunnable
	implements Runnable
{
	final BoxLinkThread thread;

	BoxLinkFailedRunnable(BoxLinkThread th)
	{
		this.thread = th;
	}

	@Override
	public final void run()
	{
		XToaster.showToast(0, R.string.box_link_failure, 3000);
	}
}
