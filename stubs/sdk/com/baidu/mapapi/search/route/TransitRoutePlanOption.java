package com.baidu.mapapi.search.route;

/** Stand-in for the Baidu search SDK's TransitRoutePlanOption. The route is a straight line, so city and policy change nothing. */
public class TransitRoutePlanOption {
    public enum TransitPolicy {
        EBUS_WALK_FIRST
    }

    PlanNode from;
    PlanNode to;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        return this;
    }

    public TransitRoutePlanOption policy(TransitPolicy policy) {
        return this;
    }
}
