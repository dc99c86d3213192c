/*
 * Contract for objects that add their preference rows to a given PrefList.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.layouts.PrefList;

interface PrefListBuilder
{
	public void populate(PrefList list);
}
