package org.welvelor.xfile.box;

/**
 * Categories returned by Data#getCategory(). They start at 1, because the properties window
 * indexes a table with getCategory() - 1.
 */
public final class FileCategory {
	public static final int APPLICATION = 1;
	public static final int ARCHIVE = 2;
	public static final int AUDIO = 3;
	public static final int DOCUMENT = 4;
	public static final int IMAGE = 5;
	public static final int OTHER = 6;
	public static final int VIDEO = 7;

	private FileCategory() {
	}
}
