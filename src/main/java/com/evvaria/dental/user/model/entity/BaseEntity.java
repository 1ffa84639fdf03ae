package com.evvaria.dental.user.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvaria.dental.user.utils.ParcelableUtil;

/**
 * The common type of list items; parcels the fields of its subclass.
 */
public class BaseEntity implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }
}
