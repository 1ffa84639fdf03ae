package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

/** Stand-in for the Baidu search SDK's DrivingRouteLine. */
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    DrivingRouteLine(List<DrivingStep> steps) {
        super(steps);
    }

    /**
     * Each step has one start point, not the SDK's entrance and exit nodes.
     */
    public static class DrivingStep extends RouteStep {
        DrivingStep(String instructions, LatLng location) {
            super(instructions, location);
        }
    }
}
