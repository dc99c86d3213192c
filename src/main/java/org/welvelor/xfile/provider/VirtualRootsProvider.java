package org.welvelor.xfile.provider;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.box.AppData;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.ReferenceFile;

/**
 * Serves the app's virtual locations: its search and app URIs and a fixed set of root entries such
 * as tools, settings and trash. The root entries are built once and kept in a static array that
 * all instances share. resolveFile matches URI prefixes first, then exact root paths.
 */
public final class VirtualRootsProvider extends DataProvider {

    /**
     * joinPaths is static, so it can run during static initialization before rootPaths uses these
     * values.
     */
    public static final String httpServerPath = joinPaths("tools", "http_server");
    public static final String webPath = joinPaths("tools", "web");
    public static final String consolePath = joinPaths("tools", "console");

    public static final String[] rootPaths =  {
            "find://", "app://", "device", "cloud", "tools", "apps",
            "settings", "feedback", "trash", httpServerPath, webPath, "plus", consolePath
    };

	private static ReferenceFile[] roots;
	
	private static final Action trashHandler = new NoOpAction();

	/**
	 * Strips trailing slashes from path and leading slashes from add, then joins them with one
	 * slash; joinPaths("tools/", "/web") gives "tools/web".
	 */
	private static String joinPaths(String path, String add) {
		while (path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		while (add.startsWith("/"))
			add = add.substring(1);
		return path + "/" + add;
	}

    @Override
	public final boolean isCacheable() {
        return false;
    }

	@Override
	public final String[] getSchemes() {
		return rootPaths;
	}

	@Override
	public final Data resolveFile(String pathOrUri) {
		if (pathOrUri.startsWith("app://")) {
			return new AppData(pathOrUri.substring(6));
		} else if (pathOrUri.startsWith("find://")) {
			// Find URIs keep the full URI as their path.
			return new ReferenceFile("@x.find", pathOrUri);
		}

		// Needs an exact match, so "tools/" does not resolve to the "tools" root, and an unmatched
		// path gives null.
		for (var root : createRootEntries()) {
			if (pathOrUri.equals(root.path)) {
				return root;
			}
		}

		return null;
	}

	@Override
	public final ReferenceFile[] createRootEntries() {
		// Built on the first call, so the action objects are created once and then shared.
		if (roots == null) {
			roots = new ReferenceFile[] {
				getDeviceRoot(),
				getAppsRoot(),
				getCloudRoot(),

				new ReferenceFile("@x.tools", "tools", "tls", null),
				new ReferenceFile("@x.settings", "settings", "set", new ReloadAction()),
				new ReferenceFile("@x.feedback", "feedback", "fdbk", new FeedbackAction()),
				new ReferenceFile("@x.http_server", VirtualRootsProvider.httpServerPath, "tls/http", new WebServerConfigAction()),
				new ReferenceFile("@x.web", VirtualRootsProvider.webPath, "tls/web", new WebAction()),

				getTrashRoot(),

                new ReferenceFile("@x.plus", "plus", "pls", new ShowDoAction()),

                new ReferenceFile("@x.console", VirtualRootsProvider.consolePath, "tls/cnsl", new ConsoleAction())
			};
		}

		return roots;
	}

    public static ReferenceFile getDeviceRoot() {
        return new ReferenceFile("@x.device", "device", "dev", null);
    }

    public static ReferenceFile getHomeRoot() {
        return new ReferenceFile("@x.home_dir", AppSettings.getDefault().getHomePath());
    }

    public static ReferenceFile getAppsRoot() {
        return new ReferenceFile("@x.apps", "apps", "app", null);
    }

    public static ReferenceFile getCloudRoot() {
        return new ReferenceFile("@x.cloud", "cloud", "cld", null);
    }

    public static ReferenceFile getTrashRoot() {
        // Every trash root returned here shares the same static handler.
        return new ReferenceFile("@x.trash", "trash", "trs", trashHandler);
    }

    /**
     * Returns the root entry listed under the given path, or fetches the path when no root entry
     * has it.
     */
    public static Data getRootItem(String path, boolean useCache) {
        // Exact string equality, so a path that differs from a root only by a trailing slash goes
        // to fetchFile.
        for (ReferenceFile root : DataProvider.getRootList()) {
            if (path.equals(root.getPath())) {
                return root;
            }
        }
        return DataProvider.fetchFile(path, useCache);
    }

}
