package com.box.boxandroidlibv2.jsonparsing;

import com.box.boxandroidlibv2.dao.BoxAndroidFile;
import com.box.boxandroidlibv2.dao.BoxAndroidFolder;
import com.box.boxandroidlibv2.dao.BoxAndroidOAuthData;
import com.box.boxjavalibv2.dao.BoxResourceType;
import com.box.boxjavalibv2.dao.IBoxType;
import com.box.boxjavalibv2.jsonparsing.BoxResourceHub;

/**
 * Stand-in for the Box Android SDK's resource hub: the served library's hub, except that files,
 * folders and OAuth data are parsed into the Android classes.
 */
public class AndroidBoxResourceHub extends BoxResourceHub {
    public AndroidBoxResourceHub() {
        super();
    }

    @Override
    protected Class getObjectClassGivenConcreteIBoxType(IBoxType type) {
        if (type == BoxResourceType.FILE) {
            return BoxAndroidFile.class;
        } else if (type == BoxResourceType.FOLDER) {
            return BoxAndroidFolder.class;
        } else if (type == BoxResourceType.OAUTH_DATA) {
            return BoxAndroidOAuthData.class;
        }
        return super.getObjectClassGivenConcreteIBoxType(type);
    }
}
