/*
 * Holds one doctor and the hospital the doctor belongs to, through hospitalId and hosName. Like
 * the other BaseEntity subclasses, it hands both writing and rebuilding a parcel to
 * ParcelableUtil, so whatever fields are set here are what a receiving component gets.
 */
package com.evvaria.dental.user.model.entity;

import android.os.Parcelable;

import com.evvaria.dental.user.utils.ParcelableUtil;

/**
 * A doctor of a hospital, as listed by the doctor list and search calls.
 */
public class Doctor extends BaseEntity {
    private String id;
    private String name;
    /**
     * post can be read, but this class offers no setter for it.
     */
    private String post;
    private String intro;
    private String advantage;
    private String avatar;
    private String hospitalId;
    private String hosName;
    /**
     * Only a setter exists here, and the value is 0 until set.
     */
    private int orderStatus;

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

    public String getPost() {
        return post;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild a Doctor from a parcel;
     * ParcelableUtil builds it for this class.
     */
    public static final Parcelable.Creator<Doctor> CREATOR = ParcelableUtil.CREATOR(Doctor.class);
}
