package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's PoiDetailResult: whether a detail search found the uid. */
public class PoiDetailResult extends SearchResult {
}
