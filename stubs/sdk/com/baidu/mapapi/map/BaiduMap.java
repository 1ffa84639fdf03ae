package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap. Nothing is drawn, so the my-location layer keeps
 * nothing: it keeps the map status, the overlays' markers and the marker-click listener.
 * performMarkerClick stands for a tap on a marker.
 */
public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private MapStatus status = new MapStatus(12f, null);
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = new MapStatus(update.zoom != null ? update.zoom : status.zoom,
                update.target != null ? update.target : status.target);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Puts a marker at the position, tagged with the index the overlay gives it. */
    public Marker addMarker(LatLng position, int index) {
        Marker marker = new Marker(this, position, index);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    /** A tap on the marker: it goes to the marker-click listener, if any. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
