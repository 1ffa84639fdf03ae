package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu map SDK's overlay helper PoiOverlay: one marker per point of a PoiResult; a tap calls onPoiClick with the point's index. */
public class PoiOverlay extends OverlayManager {
    private PoiResult poiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (poiResult != null) {
            for (PoiInfo info : poiResult.getAllPoi()) {
                points.add(info.location);
            }
        }
        return points;
    }

    @Override
    boolean onNodeClick(int index) {
        return onPoiClick(index);
    }
}
