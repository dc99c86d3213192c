/*
 * Builds two tables in a static block that turn window size modes and label bar styles into small
 * case numbers from 1 upward. An entry left at 0 has no case.
 */
package org.welvelor.xfile.windows;

final class WindowSwitchMaps {
	/**
	 * Indexed by each WindowSizeMode constant minus one, so those constants must run from 1 to the
	 * length of values().
	 */
	static final int[] sizeModeMap = new int[WindowSizeMode.values().length];
	static final int[] labelBarStyleMap;

	static {
		try {
			sizeModeMap[WindowSizeMode.FULLSCREEN - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			sizeModeMap[WindowSizeMode.MINIMIZED - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			sizeModeMap[WindowSizeMode.MAXIMIZED - 1] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			sizeModeMap[WindowSizeMode.NORMAL - 1] = 4;
		} catch (NoSuchFieldError e) {
		}
		// Indexed by ordinal: ALL_WITH_BACK has ordinal 0 and maps to 2, and ALL has ordinal 1 and
		// maps to 1. Each NoSuchFieldError catch skips a constant missing at run time and keeps
		// the rest of the table.
		labelBarStyleMap = new int[WindowOptions.values().length];
		try {
			labelBarStyleMap[WindowOptions.ALL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			labelBarStyleMap[WindowOptions.ALL_WITH_BACK.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			labelBarStyleMap[WindowOptions.NOTHING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			labelBarStyleMap[WindowOptions.NO_RESIZE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			labelBarStyleMap[WindowOptions.JUST_CLOSE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			labelBarStyleMap[WindowOptions.NO_OPTIONS.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
	}
}
