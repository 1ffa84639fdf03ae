/*
 * Holds one reservation: its hospital, doctor, time slot and patient details. Every field is a
 * string as the server sends it, except gender, which is an int. reserveStatus, patientId and
 * patientName have setters only, so they can be stored and parcelled but not read through this
 * class. Parceling goes through ParcelableUtil like the other entities.
 */
package com.evvaria.dental.user.model.entity;

import android.os.Parcelable;

import com.evvaria.dental.user.utils.ParcelableUtil;

/**
 * One reservation; dates "yyyy-MM-dd", times "HH:mm:ss" as the server sends them.
 */
public class Reserve extends BaseEntity {
    private String reserveId;
    private String reserveStatus;
    private String reserveItems;
    /**
     * A String here, while CaseDetail keeps its flag of the same name as an int, so the two are
     * not directly comparable.
     */
    private String isFirstTime;
    private String doctorName;
    private String hospitalId;
    private String hospitalName;
    private String adress;
    /**
     * The date and the two times are separate strings, so one moment needs reserveDate joined with
     * startTime or endTime.
     */
    private String reserveDate;
    /**
     * Zero-padded "HH:mm:ss" strings compare correctly as text, so "09:30:00" sorts before
     * "14:00:00" without parsing.
     */
    private String startTime;
    private String endTime;
    private String patientId;
    private String patientName;
    /**
     * An int here, while User keeps gender as a String; an unset value reads 0.
     */
    private int gender;
    private String birthday;
    private String mobile;
    private String icon;

    public String getReserveId() {
        return reserveId;
    }

    public void setReserveId(String reserveId) {
        this.reserveId = reserveId;
    }

    /**
     * The status can be set but not read back through this class.
     */
    public void setReserveStatus(String reserveStatus) {
        this.reserveStatus = reserveStatus;
    }

    public String getReserveItems() {
        return reserveItems;
    }

    public void setReserveItems(String reserveItems) {
        this.reserveItems = reserveItems;
    }

    public String getIsFirstTime() {
        return isFirstTime;
    }

    public void setIsFirstTime(String isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild a Reserve from a parcel;
     * ParcelableUtil builds it for this class.
     */
    public static final Parcelable.Creator<Reserve> CREATOR = ParcelableUtil.CREATOR(Reserve.class);
}
