/*
 * Presenter that loads the current user's info through MyModel for MyView and exposes the User the
 * model holds. bindView must run first to create the model.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.MyModel;
import com.evvaria.dental.user.view.interfaceView.MyView;

public class MyPresenter {
    private MyModel model;
    private MyView view;

    public void bindView(MyView view) {
        this.view = view;
        model = new MyModel();
    }

    public void getUserInfo(Context context, DatabaseHelper helper) {
        model.getUserInfo(context, helper, new CallbackListener<User>() {
            // Only success is handled, so a failed load leaves the view unchanged.
            @Override
            public void onSuccess(User data) {
                view.showUserInfo(data);
            }

        });
    }

    /**
     * Returns the model's current User without a request, so its value depends on earlier loads.
     */
    public User getUserInfo() {
        return model.getInfo();
    }
}
