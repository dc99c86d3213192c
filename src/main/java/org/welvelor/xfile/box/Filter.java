/*
 * Filter is the predicate that Data.listFiltered applies to each direct child.
 */
package org.welvelor.xfile.box;

public interface Filter {
	/**
	 * Return true to keep the item.
	 */
	public boolean accept(Data item);
}
