/*
 * Provider for the local file system. It claims "/", wraps any path in a LocalFile, and does not
 * cache. Its only root entry is the home directory from settings.
 */
package org.welvelor.xfile.provider;

import java.io.File;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.box.ReferenceFile;

public final class LocalFileSystemRoot extends DataProvider {

    private static final String[] rootPaths = { "/" };

	@Override
	public final String[] getSchemes() {
        return rootPaths;
    }
	
	@Override
	public final Data resolveFile(String path) {
		// The path is wrapped as given, without checking that it exists.
		return new LocalFile(new File(path));
	}

    @Override
    public final boolean isCacheable() {
        return false;
    }

	@Override
	public final ReferenceFile[] createRootEntries() {
        return new ReferenceFile[] {
            new ReferenceFile("@x.home_dir", AppSettings.getDefault().getHomePath())
        };
	}

}
