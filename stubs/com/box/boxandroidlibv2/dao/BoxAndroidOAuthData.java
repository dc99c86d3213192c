package com.box.boxandroidlibv2.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.boxjavalibv2.dao.BoxOAuthToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Box Android SDK's OAuth data: the served library's BoxOAuthToken that can go
 * into an Intent (the OAuth screen returns it in the extra "boxAndroidClient_oauth").
 */
public class BoxAndroidOAuthData extends BoxOAuthToken implements Parcelable {
    public BoxAndroidOAuthData() {
        super();
    }

    public BoxAndroidOAuthData(BoxOAuthToken token) {
        super(token);
    }

    public BoxAndroidOAuthData(Map<String, Object> map) {
        super(map);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(properties());
    }

    public static final Parcelable.Creator<BoxAndroidOAuthData> CREATOR = new Parcelable.Creator<BoxAndroidOAuthData>() {
        @Override
        public BoxAndroidOAuthData createFromParcel(Parcel source) {
            Map<String, Object> map = new HashMap<String, Object>();
            source.readMap(map, BoxAndroidOAuthData.class.getClassLoader());
            return new BoxAndroidOAuthData(map);
        }

        @Override
        public BoxAndroidOAuthData[] newArray(int size) {
            return new BoxAndroidOAuthData[size];
        }
    };
}
