package com.evvaria.dental.user.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvaria.dental.user.utils.ParcelableUtil;

/**
 * One entry of the medical list of a patient.
 */
public class PatientCaseRecord implements Parcelable {
    private String medicalId;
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

    public String getReturnId() {
        return returnId;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }

    public static final Parcelable.Creator<PatientCaseRecord> CREATOR = ParcelableUtil.CREATOR(PatientCaseRecord.class);
}
