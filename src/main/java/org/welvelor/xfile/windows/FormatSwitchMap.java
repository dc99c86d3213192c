package org.welvelor.xfile.windows;

import org.welvelor.xfile.box.FileCategory;

/**
 * Gives each FileCategory the case number PropertiesWindow switches on when it adds a file's
 * size to a category: 1 apps, 2 archives, 3 audio, 4 docs, 5 images, 6 other, 7 video. Indexed
 * with Data.getCategory() - 1.
 */
final class FormatSwitchMap {
	static final int[] ordinals;

	static {
		int[] categories = {FileCategory.APPLICATION, FileCategory.ARCHIVE, FileCategory.AUDIO,
				FileCategory.DOCUMENT, FileCategory.IMAGE, FileCategory.OTHER, FileCategory.VIDEO};
		int size = 0;
		for (int category : categories) {
			size = Math.max(size, category);
		}
		ordinals = new int[size];
		for (int i = 0; i < categories.length; i++) {
			ordinals[categories[i] - 1] = i + 1;
		}
	}
}
