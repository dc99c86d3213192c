/*
 * Sort by name, date, size or type, each ascending or descending.
 */
package org.welvelor.xfile;

public enum SortOrder {

	NAME_ASC, NAME_DSC, DATE_ASC, DATE_DSC, SIZE_ASC, SIZE_DSC, TYPE_ASC, TYPE_DSC

}
