/*
 * Handler that shows the Plus purchase dialog and ignores its argument.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.layouts.PlusPurchaseDialog;

final class ShowDoAction
	implements Action
{
	@Override
	public final void perform(Object dc)
	{	
		PlusPurchaseDialog pdialog = new PlusPurchaseDialog();
		pdialog.show();
	}
}
