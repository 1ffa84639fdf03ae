/*
 * Holds one medical record as plain fields, set and read through accessors. It moves between
 * components as a Parcelable: the inherited writeToParcel and the CREATOR below both hand the work
 * to ParcelableUtil. The record's date and texts are strings as given, and nothing here parses or
 * checks them.
 */
package com.evvaria.dental.user.model.entity;

import android.os.Parcelable;

import com.evvaria.dental.user.utils.ParcelableUtil;

/**
 * A medical record (emr): list fields and detail fields. isFirstTime 0 is a first visit.
 */
public class CaseDetail extends BaseEntity {
    private String emrId;
    private String hospital;
    private String address;
    private String doctor;
    /**
     * Kept and returned as a raw int, and no check limits it to 0 or 1.
     */
    private int isFirstTime;
    private String emrDate;
    private String complaint;
    private String historyPresentIllness;
    private String historyPastIllness;
    private String orders;

    public String getEmrId() {
        return emrId;
    }

    public void setEmrId(String emrId) {
        this.emrId = emrId;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public int getIsFirstTime() {
        return isFirstTime;
    }

    public void setIsFirstTime(int isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    public String getEmrDate() {
        return emrDate;
    }

    public void setEmrDate(String emrDate) {
        this.emrDate = emrDate;
    }

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public String getHistoryPresentIllness() {
        return historyPresentIllness;
    }

    public void setHistoryPresentIllness(String historyPresentIllness) {
        this.historyPresentIllness = historyPresentIllness;
    }

    public String getHistoryPastIllness() {
        return historyPastIllness;
    }

    public void setHistoryPastIllness(String historyPastIllness) {
        this.historyPastIllness = historyPastIllness;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a CaseDetail from a
     * parcel, so it must stay public, static and named CREATOR; ParcelableUtil builds it for this
     * class.
     */
    public static final Parcelable.Creator<CaseDetail> CREATOR = ParcelableUtil.CREATOR(CaseDetail.class);
}
