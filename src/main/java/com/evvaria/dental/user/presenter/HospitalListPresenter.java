/*
 * Presenter that loads the hospital list through HospitalListModel and hands it to
 * HospitalListView; call bindView before loadData.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.entity.Hospital;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.HospitalListModel;
import com.evvaria.dental.user.view.interfaceView.HospitalListView;

import java.util.List;

public class HospitalListPresenter {
    private HospitalListView view;
    private HospitalListModel model;

    public void bindView(HospitalListView view) {
        this.view = view;
        this.model = new HospitalListModel();
    }

    public void loadData(Context context) {
        model.getHospital(context, new CallbackListener<Hospital>() {
            @Override
            public void onSuccess(List<Hospital> data) {
                view.showList(data);
            }

            // Failure does nothing, so the view is not told and keeps whatever it showed before.
            @Override
            public void onFail(String content) {
            }
        });
    }
}
