package com.baidu.mapapi.search.route;

/** Stand-in for the Baidu search SDK's DrivingRoutePlanOption. The route is a straight line, so the policy changes nothing. */
public class DrivingRoutePlanOption {
    public enum DrivingPolicy {
        ECAR_AVOID_JAM
    }

    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        return this;
    }
}
