package org.welvelor.xfile.box;

/**
 * Kind tags given to Data(int) and returned by Data#getType(), which also tell where an item
 * is located. APP, ARCHIVE, MUSIC, DOCUMENT, IMAGE and VIDEO equal the FileCategory values, so
 * they can be compared with Data#getCategory() too.
 */
public final class FileKind {
	public static final int APP = FileCategory.APPLICATION;
	public static final int ARCHIVE = FileCategory.ARCHIVE;
	public static final int MUSIC = FileCategory.AUDIO;
	public static final int DOCUMENT = FileCategory.DOCUMENT;
	public static final int IMAGE = FileCategory.IMAGE;
	public static final int VIDEO = FileCategory.VIDEO;

	public static final int LOCAL = 8;
	public static final int CACHED = 9;
	public static final int DROPBOX = 10;
	public static final int BOX = 11;
	public static final int ARCHIVE_ENTRY = 12;
	public static final int REFERENCE = 13;
	public static final int READ_ONLY = 14;
	public static final int VIRTUAL = 15;
	/** Installed apps live in the device's internal storage. */
	public static final int INTERNAL = APP;

	private FileKind() {
	}
}
