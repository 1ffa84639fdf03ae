package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu search SDK's RouteStep: one leg of a route, with its instructions and where it starts. */
public class RouteStep {
    private final String instructions;
    private final LatLng location;

    protected RouteStep(String instructions, LatLng location) {
        this.instructions = instructions;
        this.location = location;
    }

    public String getInstructions() {
        return instructions;
    }

    /** Where the step starts. */
    public LatLng getLocation() {
        return location;
    }
}
