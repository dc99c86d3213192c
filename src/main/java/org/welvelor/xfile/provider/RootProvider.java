/*
 * Data provider for the "/" scheme that only turns archive files into browsable entries.
 * resolveFile returns an archive's entry when the path has an archive name and opening succeeds,
 * and null for any other path or failure. Its results are not cached, and it adds no root entries.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.ReferenceFile;
import org.welvelor.xfile.filemanagement.archive.Archive;

public final class RootProvider extends DataProvider
{
    private static final String[] schemes = { "/" };

    @Override
    public final Data resolveFile(String path) {
        Data e = null;

        if (Archive.isArchiveName(path)) {
            try {
                Archive archive = Archive.create(path);
                e = archive.toEntry();
            } catch (Exception ex) {
            }
        }

        return e;
    }

    @Override
    public final String[] getSchemes() {
        return schemes;
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    @Override
    public final ReferenceFile[] createRootEntries() {
        return null;
    }
}
