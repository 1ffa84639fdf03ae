package com.evvaria.dental.user.view.adapter;

import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * One row per step of a driving route, showing the step's instructions.
 */
public class DrivingStepLvAdapter extends RouteStepLvAdapter<DrivingRouteLine.DrivingStep> {
}
