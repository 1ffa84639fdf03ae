/*
 * Holds a hospital's contact details, a distance string and a map position. Hospitals order by
 * their names converted to pinyin, so names written in Chinese characters sort by their Latin
 * spelling. Parceling goes through ParcelableUtil like the other entities.
 */
package com.evvaria.dental.user.model.entity;

import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.evvaria.dental.user.utils.ParcelableUtil;
import com.evvaria.dental.user.utils.PinyinUtil;

/**
 * A hospital or clinic. Hospitals sort by the pinyin of their names.
 */
public class Hospital extends BaseEntity implements Comparable<Hospital> {
    private String id;
    private String name;
    private String address;
    private String mobile;
    private String distance;
    private LatLng location;

    public Hospital() {
    }

    /**
     * Builds a hospital with only a name, which is enough for compareTo; every other field stays
     * null.
     */
    public Hospital(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    /**
     * Converts both names on every comparison and compares the results with String.compareTo,
     * which orders by char code. Sorting n hospitals therefore converts names about n log n times.
     */
    @Override
    public int compareTo(Hospital another) {
        return PinyinUtil.getPinyin(name).compareTo(PinyinUtil.getPinyin(another.name));
    }

    /**
     * The parcel creator that Android looks up by this name, built by ParcelableUtil for Hospital.
     */
    public static final Parcelable.Creator<Hospital> CREATOR = ParcelableUtil.CREATOR(Hospital.class);
}
