/*
 * Presenter that asks HomeModel for the home screen's reservations, fills HomeView with them, and
 * exposes the model's reservation list for direct reads. bindView must run first, because
 * getReserveList also reads the model.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.entity.Reserve;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.HomeModel;
import com.evvaria.dental.user.view.interfaceView.HomeView;

import java.util.List;

public class HomePresenter {
    private HomeView view;
    private HomeModel model;

    public void bindView(HomeView view) {
        this.view = view;
        model = new HomeModel();
    }

    public void getHomeData(Context context, DatabaseHelper databaseHelper) {
        model.getData(context, databaseHelper, new CallbackListener<Reserve>() {
            // Only onSuccess is overridden, so a failed load leaves the view unchanged.
            @Override
            public void onSuccess(List<Reserve> data) {
                view.fillHomeView(data);
            }

        });
    }

    /**
     * Returns whatever list the model currently holds, which depends on earlier loads.
     */
    public List<Reserve> getReserveList() {
        return model.getReserveList();
    }
}
