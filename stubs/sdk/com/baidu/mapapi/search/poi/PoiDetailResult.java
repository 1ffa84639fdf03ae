package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's PoiDetailResult: the point a detail search found by uid. */
public class PoiDetailResult extends SearchResult {
    String uid;
    String name;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
