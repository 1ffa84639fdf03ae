/*
 * Updates a user's gender, birthday or avatar through UserInfoModel, passing along the
 * DatabaseHelper the caller supplies, and reports results to UserInfoView. Each update has its own
 * success method on the view, but all three share view.onFail for errors. bindView must be called
 * first, because it creates the model all three updates use.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.UserInfoModel;
import com.evvaria.dental.user.view.interfaceView.UserInfoView;

public class UserInfoPresenter {

    private UserInfoView view;
    private UserInfoModel model;

    public void bindView(UserInfoView view) {
        this.view = view;
        this.model = new UserInfoModel();
    }

    /***
     * 修改用户性别的接口逻辑
     * @param activityContext 上下文环境
     * @param databaseHelper 数据库helper类
     * @param gender 用户性别
     * */
    public void modifyGender(Context activityContext, DatabaseHelper databaseHelper, String gender) {
        // The gender string reported back by the model goes to the view's generic onSuccess, not
        // to a gender-specific method.
        model.modifyGender(activityContext, databaseHelper, gender, new CallbackListener<String>() {
            @Override
            public void onSuccess(String mGender) {
                view.onSuccess(mGender);
            }

            @Override
            public void onFail(String errorMsg) {
                view.onFail(errorMsg);
            }
        });
    }

    /**
     * 修改用户生日
     * */
    public void modifyBirth(Context mContext, DatabaseHelper databaseHelper, String mBir) {
        model.modifyBirth(mContext, databaseHelper, mBir, new CallbackListener<String>() {
            @Override
            public void onSuccess(String mBir) {
                view.onModifyBirthSuccess(mBir);
            }

            @Override
            public void onFail(String errorMsg) {
                view.onFail(errorMsg);
            }

        });
    }

    /**
     * 修改用户头像
     * */
    public void modifyImage(Context mContext, DatabaseHelper databaseHelper, String path) {
        // The callback's path parameter shadows the method's path argument, so the view receives
        // the value the model reports.
        model.modifyImage(mContext, databaseHelper, path, new CallbackListener<String>() {
            @Override
            public void onSuccess(String path) {
                view.onModifyImageSuccess(path);
            }

            @Override
            public void onFail(String errorMsg) {
                view.onFail(errorMsg);
            }
        });
    }
}
