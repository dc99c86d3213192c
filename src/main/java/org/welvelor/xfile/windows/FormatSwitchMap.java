package org.welvelor.xfile.windows;

import org.welvelor.xfile.box.FileCategory;

/**
 * Gives each file category (indexed by Data.getCategory() - 1) the case number that
 * PropertiesWindow.collectStats switches on: 1 apps, 2 archives, 3 audio, 4 docs, 5 images,
 * 6 other, 7 video.
 */
final class FormatSwitchMap {
	static final int[] ordinals = new int[7];

	static {
		ordinals[FileCategory.APPLICATION - 1] = 1;
		ordinals[FileCategory.ARCHIVE - 1] = 2;
		ordinals[FileCategory.AUDIO - 1] = 3;
		ordinals[FileCategory.DOCUMENT - 1] = 4;
		ordinals[FileCategory.IMAGE - 1] = 5;
		ordinals[FileCategory.OTHER - 1] = 6;
		ordinals[FileCategory.VIDEO - 1] = 7;
	}
}
