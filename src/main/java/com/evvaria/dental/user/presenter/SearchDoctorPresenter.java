/*
 * Searches doctors by a name keyword through SearchDoctorModel and shows the matching list in
 * SearchDoctorView, after bindView has created the model.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.entity.Doctor;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.SearchDoctorModel;
import com.evvaria.dental.user.view.interfaceView.SearchDoctorView;

import java.util.List;

public class SearchDoctorPresenter {

    private SearchDoctorView view;
    private SearchDoctorModel model;

    public void bindView(SearchDoctorView view) {
        this.view = view;
        this.model = new SearchDoctorModel();
    }

    /**
     * 根据关键字搜索医生
     * */
    public void searchDoctorByKey(Context activityContext, String docName) {
        // Only the list success callback is overridden, so a failed search produces no view call
        // from here.
        model.getSearchDoctor(activityContext, docName, new CallbackListener<Doctor>() {
            @Override
            public void onSuccess(List<Doctor> doctors) {
                view.showDoc(doctors);
            }
        });
    }

}
