package com.evvaria.dental.user.model.entity;

import java.util.List;
import java.util.Map;

/**
 * A doctor's working hours of one day ("HH:mm") and its booked ranges, each a map from start to end.
 */
public class FilterTime {
    private String startWorkTime;
    private String endWorkTime;
    private List<Map<String, String>> filterMap;

    public String getStartWorkTime() {
        return startWorkTime;
    }

    public void setStartWorkTime(String startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public String getEndWorkTime() {
        return endWorkTime;
    }

    public void setEndWorkTime(String endWorkTime) {
        this.endWorkTime = endWorkTime;
    }

    public List<Map<String, String>> getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(List<Map<String, String>> filterMap) {
        this.filterMap = filterMap;
    }
}
