package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's Marker: a point an overlay put on a BaiduMap, tagged with its index in that overlay. */
public final class Marker {
    private final BaiduMap map;
    private final LatLng position;
    private final int index;

    Marker(BaiduMap map, LatLng position, int index) {
        this.map = map;
        this.position = position;
        this.index = index;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }

    public void remove() {
        map.getMarkers().remove(this);
    }
}
