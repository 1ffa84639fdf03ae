/*
 * Loads a hospital's doctors for the booking view, either all of them or only those for a given
 * date, by passing the request to OrderDocModel and routing its callback back to OrderDocView.
 * onBindView must run first, because it both stores the view and creates the model that both
 * queries use; calling a query before it leaves the model null.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.entity.Doctor;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.OrderDocModel;
import com.evvaria.dental.user.view.interfaceView.OrderDocView;

import java.util.List;

public class OrderBydocPresenter {

    private OrderDocView orderDocView;
    private OrderDocModel orderDocModel;

    public void onBindView(OrderDocView orderDocView) {
        this.orderDocView = orderDocView;
        orderDocModel = new OrderDocModel();
    }

    /**
     * 获取医院下的所有医生
     * @param context 上下文环境
     * @param locationId 医院编号
     * */
    public void getDocByHospital(Context context, String locationId) {
        // Success hands the whole doctor list to the view and failure shows the model's message as
        // a toast, so both overloads end in the same two view calls.
        orderDocModel.getDocByHospital(context, locationId, new CallbackListener<Doctor>(){

            @Override
            public void onSuccess(List<Doctor> doctors) {
                orderDocView.showDoc(doctors);
            }

            @Override
            public void onFail(String errorMsg) {
                orderDocView.toToast(errorMsg);
            }
        });
    }

    /**
     * 按日期获取医院下的所有医生
     * @param context 上下文环境
     * @param topLocationId 医院编号
     * @param date 日期
     * */
    public void getDocByHospital(Context context, String topLocationId, String date) {
        orderDocModel.getDocByHospital(context, topLocationId, date, new CallbackListener<Doctor>(){

            @Override
            public void onSuccess(List<Doctor> doctors) {
                orderDocView.showDoc(doctors);
            }

            @Override
            public void onFail(String errorMsg) {
                orderDocView.toToast(errorMsg);
            }
        });

    }
}
