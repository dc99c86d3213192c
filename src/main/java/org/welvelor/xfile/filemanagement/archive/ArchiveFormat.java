/*
 * Describes one archive format by extension, label and maxLevel, and builds its Archive subclass
 * by reflection.
 */
package org.welvelor.xfile.filemanagement.archive;

public final class ArchiveFormat {

    private final Class archiveClass;
    public final String extension;
    public final String label;
    public final int maxLevel;
    public final boolean enabled;

    ArchiveFormat(Class clazz, String ext, String title, int level) {
        archiveClass = clazz;
        extension = ext;
        label = title;
        maxLevel = level;
        enabled = true;
    }

    final Archive createArchive(String path) {
        Object obj = null;
        try {
            // Any failure, including a null class or no public String constructor, makes this
            // return null instead of throwing.
            Object instance = archiveClass.getConstructor(String.class).newInstance(path);
            obj = instance;
        } catch (Exception exception) {
            obj = null;
        }
        return (Archive) obj;
    }
}
