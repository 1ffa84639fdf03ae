package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu search SDK's SearchResult: the error code every search result carries. */
public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, ST_EN_TOO_NEAR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
