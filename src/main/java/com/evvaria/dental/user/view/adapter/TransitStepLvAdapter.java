package com.evvaria.dental.user.view.adapter;

import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * One row per step of a transit route, showing the step's instructions.
 */
public class TransitStepLvAdapter extends RouteStepLvAdapter<TransitRouteLine.TransitStep> {
}
