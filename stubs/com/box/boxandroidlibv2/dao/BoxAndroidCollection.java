package com.box.boxandroidlibv2.dao;

import com.box.boxjavalibv2.dao.BoxCollection;

import java.util.Map;

/**
 * Stand-in for the Box Android SDK's collection: the served library's BoxCollection (getEntries).
 */
public class BoxAndroidCollection extends BoxCollection {
    public BoxAndroidCollection() {
        super();
    }

    public BoxAndroidCollection(BoxCollection collection) {
        super(collection);
    }

    /**
     * The library copies the objects it holds through their own class's copy constructor.
     */
    public BoxAndroidCollection(BoxAndroidCollection collection) {
        super(collection);
    }

    public BoxAndroidCollection(Map<String, Object> map) {
        super(map);
    }
}
