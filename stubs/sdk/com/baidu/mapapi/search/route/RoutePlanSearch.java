package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;

/**
 * Stand-in for the Baidu search SDK's RoutePlanSearch, without a routing engine: every route is one
 * straight line from the start node to the end node, a single step. Transit between points closer
 * than 1000 m answers ST_EN_TOO_NEAR. Answers are posted to the listener on the main looper.
 */
public class RoutePlanSearch {
    private static final double TRANSIT_MIN_DISTANCE = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Answers not yet delivered are dropped; the search is not used again. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        result.routeLines.add(new WalkingRouteLine(Collections.singletonList(new WalkingRouteLine.WalkingStep(
                "步行约" + metres(option.from, option.to) + "米到达终点", option.from.getLocation()))));
        handler.post(() -> listener.onGetWalkingRouteResult(result));
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        result.routeLines.add(new DrivingRouteLine(Collections.singletonList(new DrivingRouteLine.DrivingStep(
                "驾车约" + metres(option.from, option.to) + "米到达终点", option.from.getLocation()))));
        handler.post(() -> listener.onGetDrivingRouteResult(result));
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        long metres = metres(option.from, option.to);
        if (metres < TRANSIT_MIN_DISTANCE) {
            result.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
        } else {
            result.routeLines.add(new TransitRouteLine(Collections.singletonList(new TransitRouteLine.TransitStep(
                    "乘公交约" + metres + "米到达终点", option.from.getLocation()))));
        }
        handler.post(() -> listener.onGetTransitRouteResult(result));
        return true;
    }

    private static long metres(PlanNode from, PlanNode to) {
        return Math.round(DistanceUtil.getDistance(from.getLocation(), to.getLocation()));
    }
}
