/*
 * Holds theme style ids. Only the default, 1, exists, and cloneValues returns a copy, so callers
 * cannot change the shared array.
 */
package org.welvelor.xfile.imagecache;

public final class ThemeStyle {

	public static final int defaultStyle;
	private static final int[] styleValues;

	static {
		defaultStyle = 1;
		styleValues = new int[] { defaultStyle };
	}

	public static int[] cloneValues() {
		return styleValues.clone();
	}

	protected ThemeStyle() {
	}
}
