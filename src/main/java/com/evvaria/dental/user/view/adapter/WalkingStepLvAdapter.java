package com.evvaria.dental.user.view.adapter;

import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * One row per step of a walking route, showing the step's instructions.
 */
public class WalkingStepLvAdapter extends RouteStepLvAdapter<WalkingRouteLine.WalkingStep> {
}
