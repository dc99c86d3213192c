package com.box.boxandroidlibv2.dao;

import com.box.boxjavalibv2.dao.BoxCollection;
import com.box.boxjavalibv2.dao.BoxFolder;

import java.util.Map;

/**
 * Stand-in for the Box Android SDK's folder: the served library's BoxFolder, parsed into this
 * class by AndroidBoxResourceHub, with the parent and path collection in the Android types.
 */
public class BoxAndroidFolder extends BoxFolder {
    public BoxAndroidFolder() {
        super();
    }

    public BoxAndroidFolder(BoxFolder folder) {
        super(folder);
    }

    /**
     * The library copies the objects it holds through their own class's copy constructor.
     */
    public BoxAndroidFolder(BoxAndroidFolder folder) {
        super(folder);
    }

    public BoxAndroidFolder(Map<String, Object> map) {
        super(map);
    }

    @Override
    public BoxAndroidFolder getParent() {
        return asAndroidFolder(super.getParent());
    }

    @Override
    public BoxAndroidCollection getPathCollection() {
        BoxCollection collection = super.getPathCollection();
        return collection == null || collection instanceof BoxAndroidCollection ? (BoxAndroidCollection) collection : new BoxAndroidCollection(collection);
    }

    static BoxAndroidFolder asAndroidFolder(BoxFolder folder) {
        return folder == null || folder instanceof BoxAndroidFolder ? (BoxAndroidFolder) folder : new BoxAndroidFolder(folder);
    }
}
