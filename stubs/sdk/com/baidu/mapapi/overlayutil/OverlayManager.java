package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's overlay helper OverlayManager: puts an overlay's points on a
 * BaiduMap as markers tagged with their index, and turns a tap on one of its own markers into a
 * node click with that index.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    private final List<Marker> markers = new ArrayList<>();

    OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /** The points to mark, in index order. */
    abstract List<LatLng> getPoints();

    abstract boolean onNodeClick(int index);

    public final void addToMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        List<LatLng> points = getPoints();
        for (int i = 0; i < points.size(); i++) {
            markers.add(baiduMap.addMarker(points.get(i), i));
        }
    }

    /** Centres the map on the middle of this overlay's markers. */
    public void zoomToSpan() {
        if (markers.isEmpty()) {
            return;
        }
        double south = 90, north = -90, west = 180, east = -180;
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((south + north) / 2, (west + east) / 2)));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return markers.contains(marker) && onNodeClick(marker.getIndex());
    }
}
