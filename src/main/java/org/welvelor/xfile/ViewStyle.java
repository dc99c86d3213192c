/*
 * Four ways of showing files; AppSettings stores the chosen one by name.
 */
package org.welvelor.xfile;

public enum ViewStyle {

	GRID, LIST, DETAILED_LIST, DESKTOP

}
