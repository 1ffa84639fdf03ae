package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

/** Stand-in for the Baidu map SDK's overlay helper DrivingRouteOverlay: one marker per step of the line; a tap calls onRouteNodeClick with the step's index. */
public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public boolean onRouteNodeClick(int index) {
        return false;
    }

    @Override
    List<LatLng> getPoints() {
        return stepPoints(routeLine);
    }

    @Override
    boolean onNodeClick(int index) {
        return onRouteNodeClick(index);
    }
}
