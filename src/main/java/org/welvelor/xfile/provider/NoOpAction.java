/*
 * Handler that does nothing, for entries with no action.
 */
package org.welvelor.xfile.provider;

final class NoOpAction
	implements Action
{
	@Override
	public final void perform(Object dc)
	{
	}
}
