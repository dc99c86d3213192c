/*
 * Handler that opens the workspace settings and ignores its argument.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.Workspace;

final class ReloadAction
	implements Action
{
	@Override
	public final void perform(Object dc)
	{
		Workspace.getOrCreate().openSettings();
	}
}
