package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's PoiIndoorResult (indoor search is never asked for). */
public class PoiIndoorResult extends SearchResult {
}
