package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu search SDK's PoiDetailSearchOption: the uid of the point to look up. */
public class PoiDetailSearchOption {
    String uid;

    public PoiDetailSearchOption poiUid(String uid) {
        this.uid = uid;
        return this;
    }
}
