package com.evvaria.dental.user.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.HttpError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the request queues, the error texts, the image loader, the database and push.
 */
public class DoctorApplication extends Application {
    public static DatabaseHelper databaseHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        HttpApi.init(this);
        HttpError.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        databaseHelper = DatabaseHelper.getHelper(this);
        JPushInterface.init(this);
    }

    /**
     * The stored token, "" when no user is logged in.
     */
    public static String getToken() {
        return new SettingPreference(databaseHelper).getToken();
    }
}
