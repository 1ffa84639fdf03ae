/*
 * Holds one patient account as strings and is parcelled through ParcelableUtil like the other
 * entities. Gender, birthday and age are all strings here, while SettingPreference keeps gender as
 * an int. Moving gender between the two therefore needs Integer.parseInt, which turns "1" into 1.
 */
package com.evvaria.dental.user.model.entity;

import android.os.Parcelable;

import com.evvaria.dental.user.utils.ParcelableUtil;

/**
 * A patient account: ids from login or register, profile fields from user info. Gender is "0" male, "1" female.
 */
public class User extends BaseEntity {
    private String accountId;
    private String userId;
    private String phone;
    private String realName;
    private String gender;
    private String birthday;
    /**
     * Age is kept as its own string next to birthday; nothing here derives one from the other.
     */
    private String age;
    private String avatar;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild a User from a parcel;
     * ParcelableUtil builds it for this class.
     */
    public static final Parcelable.Creator<User> CREATOR = ParcelableUtil.CREATOR(User.class);
}
