/*
 * Stores each setting as one row of the setting table, keyed by the constants below. Every typed
 * getter and setter goes through the private get and set pair: get queries the row and set writes
 * it with replace, so a second write to a key overwrites the row instead of adding one. Gender is
 * written as its decimal string and parsed on read. Each call opens the database through the
 * helper passed to the constructor.
 */
package com.evvaria.dental.user.model.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The logged-in user's settings, kept in the database's key/value table. A value never set reads
 * as "" (0 for the gender).
 */
public class SettingPreference {
    /**
     * These strings are the row keys in the table; renaming one leaves values saved under the old
     * name unread.
     */
    private static final String USER_ID = "userId";
    private static final String ACCOUNT_ID = "accountId";
    private static final String TOKEN = "token";
    private static final String PHONE = "phone";
    private static final String REAL_NAME = "realName";
    private static final String BIRTH = "birth";
    private static final String GENDER = "gender";
    private static final String USER_AVATAR = "userAvatar";

    private DatabaseHelper databaseHelper;

    public SettingPreference(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * Reads the value column for the key. No matching row and a stored SQL NULL both give "", so
     * callers cannot tell an unset key from an empty one.
     */
    private String get(String key) {
        Cursor cursor = databaseHelper.getReadableDatabase().query(DatabaseHelper.TABLE_SETTING,
                new String[]{"value"}, "key = ?", new String[]{key}, null, null, null);
        // moveToFirst is false when no row matches; the cursor is closed before returning in both
        // cases.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value == null ? "" : value;
    }

    private void set(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // replace removes any row with the same primary key and inserts this one, so set works as
        // insert-or-update.
        databaseHelper.getWritableDatabase().replace(DatabaseHelper.TABLE_SETTING, null, values);
    }

    public String getUserId() {
        return get(USER_ID);
    }

    public void setUserId(String userId) {
        set(USER_ID, userId);
    }

    public String getAccountId() {
        return get(ACCOUNT_ID);
    }

    public void setAccountId(String accountId) {
        set(ACCOUNT_ID, accountId);
    }

    public String getToken() {
        return get(TOKEN);
    }

    public void setToken(String token) {
        set(TOKEN, token);
    }

    public String getPhone() {
        return get(PHONE);
    }

    public void setPhone(String phone) {
        set(PHONE, phone);
    }

    public String getRealName() {
        return get(REAL_NAME);
    }

    public void setRealName(String realName) {
        set(REAL_NAME, realName);
    }

    public String getBirth() {
        return get(BIRTH);
    }

    public void setBirth(String birth) {
        set(BIRTH, birth);
    }

    public int getGender() {
        String gender = get(GENDER);
        // An unset gender reads "" and becomes 0, and a stored "1" becomes 1; a stored string that
        // is not a number makes Integer.parseInt throw NumberFormatException.
        return gender.length() > 0 ? Integer.parseInt(gender) : 0;
    }

    public void setGender(int gender) {
        set(GENDER, String.valueOf(gender));
    }

    public String getUserAvatar() {
        return get(USER_AVATAR);
    }

    public void setUserAvatar(String userAvatar) {
        set(USER_AVATAR, userAvatar);
    }
}
