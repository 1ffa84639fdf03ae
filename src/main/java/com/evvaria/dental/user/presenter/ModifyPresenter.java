/*
 * Presenter that sends one change, named by flag with its new value, through ModifyModel and
 * reports success data or failure text to ModifyView. No validation happens here, so flag and
 * value reach the model unchanged. bindView must run first.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.ModifyModel;
import com.evvaria.dental.user.view.interfaceView.ModifyView;

public class ModifyPresenter {
    private ModifyView view;
    private ModifyModel model;

    public void bindView(ModifyView view) {
        this.view = view;
        model = new ModifyModel();
    }

    public void modify(Context context, String flag, String value, DatabaseHelper helper) {
        model.modify(context, flag, value, helper, new CallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.onSuccess(data);
            }

            @Override
            public void onFail(String content) {
                view.showFail(content);
            }
        });
    }
}
