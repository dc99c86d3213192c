package com.box.boxandroidlibv2.dao;

import com.box.boxjavalibv2.dao.BoxCollection;
import com.box.boxjavalibv2.dao.BoxFile;

import java.util.Map;

/**
 * Stand-in for the Box Android SDK's file: the served library's BoxFile, parsed into this class by
 * AndroidBoxResourceHub, with the parent and path collection in the Android types.
 */
public class BoxAndroidFile extends BoxFile {
    public BoxAndroidFile() {
        super();
    }

    public BoxAndroidFile(BoxFile file) {
        super(file);
    }

    /**
     * The library copies the objects it holds through their own class's copy constructor.
     */
    public BoxAndroidFile(BoxAndroidFile file) {
        super(file);
    }

    public BoxAndroidFile(Map<String, Object> map) {
        super(map);
    }

    @Override
    public BoxAndroidFolder getParent() {
        return BoxAndroidFolder.asAndroidFolder(super.getParent());
    }

    @Override
    public BoxAndroidCollection getPathCollection() {
        BoxCollection collection = super.getPathCollection();
        return collection == null || collection instanceof BoxAndroidCollection ? (BoxAndroidCollection) collection : new BoxAndroidCollection(collection);
    }
}
