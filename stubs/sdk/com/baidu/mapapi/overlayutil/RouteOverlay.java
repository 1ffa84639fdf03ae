package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/** Part of the Baidu overlay helpers' stand-in: one marker per step of a route line; a tap calls onRouteNodeClick with the step's index. */
abstract class RouteOverlay<L extends RouteLine<?>> extends OverlayManager {
    private L routeLine;

    RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(L routeLine) {
        this.routeLine = routeLine;
    }

    public boolean onRouteNodeClick(int index) {
        return false;
    }

    /** One point per step of the line: where the step starts. */
    @Override
    List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine != null) {
            for (RouteStep step : routeLine.getAllStep()) {
                points.add(step.getLocation());
            }
        }
        return points;
    }

    @Override
    boolean onNodeClick(int index) {
        return onRouteNodeClick(index);
    }
}
