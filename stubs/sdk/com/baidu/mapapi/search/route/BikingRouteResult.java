package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's BikingRouteResult (biking routes are never asked for). */
public class BikingRouteResult extends SearchResult {
}
