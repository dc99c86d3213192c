/*
 * Callback an unresolved ReferenceFile runs in place of opening a target.
 */
package org.welvelor.xfile.provider;

public abstract interface Action
{
	public abstract void perform(Object paramObject);
}
