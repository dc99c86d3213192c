package org.welvelor.xfile.windows.files;

/**
 * Modes of a {@link FileChooserWindow}. A folder picker selects (SELECT), any other single file
 * choice opens (OPEN).
 */
public final class FileChooserType {
    public static final int OPEN = 0;
    public static final int FILE = OPEN;
    public static final int SINGLE_FILE = OPEN;
    public static final int SAVE = 1;
    public static final int SELECT = 2;
    public static final int DIRECTORY = SELECT;
    public static final int OPEN_MULTIPLE = 3;
    public static final int MULTIPLE_FILES = OPEN_MULTIPLE;
}
