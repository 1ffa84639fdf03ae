package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's PoiSearch. The points come from the data file "baidu-pois.txt"
 * (class path, else stubs/sdk-data/baidu-pois.txt), one a line: uid|name|address|phone|lat|lng|tags.
 * Answers are posted to the listener on the main looper.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Answers not yet delivered are dropped; the search is not used again. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The points whose name or tags hold the keyword and that lie within the radius. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        // Matches come from the local data file rather than a server, and every match goes into
        // one result with no paging.
        final PoiResult result = new PoiResult();
        for (String[] point : points()) {
            PoiInfo info = new PoiInfo();
            info.uid = point[0];
            info.name = point[1];
            info.address = point[2];
            info.phoneNum = point[3];
            info.location = new LatLng(Double.parseDouble(point[4]), Double.parseDouble(point[5]));
            // A plain substring test on the name or the tags column stands in for the server's
            // keyword search.
            if ((info.name.contains(option.keyword) || point[6].contains(option.keyword))
                    && DistanceUtil.getDistance(option.location, info.location) <= option.radius) {
                result.allPoi.add(info);
            }
        }
        if (result.allPoi.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(() -> listener.onGetPoiResult(result));
        return true;
    }

    /**
     * Only the error code is set, from whether the uid occurs in the file; no details of the point
     * are returned.
     */
    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final PoiDetailResult result = new PoiDetailResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (String[] point : points()) {
            if (point[0].equals(option.uid)) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
            }
        }
        handler.post(() -> listener.onGetPoiDetailResult(result));
        return true;
    }

    private static List<String[]> points() {
        List<String[]> points = new ArrayList<>();
        try {
            InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream("baidu-pois.txt");
            if (in == null) {
                in = new FileInputStream("stubs/sdk-data/baidu-pois.txt");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        points.add(line.split("\\|", -1));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("baidu-pois.txt unreadable", e);
        }
        return points;
    }
}
