package org.welvelor.xfile.windows;

/**
 * Window size states, counted from 1; WindowSwitchMaps.sizeModeMap is indexed with the value - 1.
 */
final class WindowSizeMode {
	static final int FULLSCREEN = 1;
	static final int MINIMIZED = 2;
	static final int MAXIMIZED = 3;
	static final int NORMAL = 4;

	private WindowSizeMode() {
	}

	static int[] values() {
		return new int[]{FULLSCREEN, MINIMIZED, MAXIMIZED, NORMAL};
	}
}
