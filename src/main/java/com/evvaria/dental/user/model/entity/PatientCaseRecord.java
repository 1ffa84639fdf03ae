/*
 * Parcelable holder for one entry in a patient's list of records; it is passed between components
 * through ParcelableUtil like the other entities.
 */
package com.evvaria.dental.user.model.entity;

import android.os.Parcelable;

import com.evvaria.dental.user.utils.ParcelableUtil;

/**
 * One entry of the medical list of a patient.
 */
public class PatientCaseRecord extends BaseEntity {
    private String medicalId;
    /**
     * The creation time is kept as the string the caller sets and is not parsed.
     */
    private String medicalCreateTime;
    private String returnId;
    private String visitStatus;

    public String getMedicalId() {
        return medicalId;
    }

    public void setMedicalId(String medicalId) {
        this.medicalId = medicalId;
    }

    public String getMedicalCreateTime() {
        return medicalCreateTime;
    }

    public void setMedicalCreateTime(String medicalCreateTime) {
        this.medicalCreateTime = medicalCreateTime;
    }

    /**
     * returnId has a setter but no getter here.
     */
    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    /**
     * The parcel creator that Android looks up by this name, built by ParcelableUtil for this
     * class.
     */
    public static final Parcelable.Creator<PatientCaseRecord> CREATOR = ParcelableUtil.CREATOR(PatientCaseRecord.class);
}
