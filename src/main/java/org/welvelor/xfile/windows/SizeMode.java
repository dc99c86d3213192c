package org.welvelor.xfile.windows;

/**
 * Snap zone a window is dragged into (Window.sizeMode, set by ResizeTouchHandler). NONE is 0,
 * the others count from 1 and index SizeModeSwitch.sizeModeMap with sizeMode - 1.
 */
final class SizeMode {
	static final int NONE = 0;
	static final int FULL = 1;
	static final int FIRST_HALF = 2;
	static final int SECOND_HALF = 3;

	private SizeMode() {
	}

	/**
	 * The snap zones, without NONE.
	 */
	static int[] values() {
		return new int[]{FULL, FIRST_HALF, SECOND_HALF};
	}
}
