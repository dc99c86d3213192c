package org.welvelor.xfile.windows;

/**
 * Gives each snap zone of SizeMode the case number ResizeTouchHandler switches on: 1 full size,
 * 2 first half, 3 second half.
 */
final class SizeModeSwitch {
	static final int[] sizeModeMap = new int[SizeMode.values().length];

	static {
		sizeModeMap[SizeMode.FULL - 1] = 1;
		sizeModeMap[SizeMode.FIRST_HALF - 1] = 2;
		sizeModeMap[SizeMode.SECOND_HALF - 1] = 3;
	}
}
