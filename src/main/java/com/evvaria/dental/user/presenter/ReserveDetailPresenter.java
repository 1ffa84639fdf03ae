/*
 * Fetches one reservation's detail through ReserveDetailModel and sends either the reservation or
 * the error text to ReserveDetailView.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.entity.Reserve;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.ReserveDetailModel;
import com.evvaria.dental.user.view.interfaceView.ReserveDetailView;

/**
 * @Description 预约详情Presenter层
 */

public class ReserveDetailPresenter {

    private ReserveDetailView view;
    private ReserveDetailModel model;

    /**
     * Must be called before getReserveDetail, since the model is created here and is otherwise
     * null.
     */
    public void bindView(ReserveDetailView view) {
        this.view = view;
        this.model = new ReserveDetailModel();
    }

    /**
     * 获取预约单详情
     */
    public void getReserveDetail(Context context, String orderId) {

        // The order id goes to the model as given, with no emptiness check in this presenter.
        model.getReserveDetail(context, orderId, new CallbackListener<Reserve>() {

            @Override
            public void onSuccess(Reserve reserve) {
                view.showReserveDetail(reserve);
            }

            @Override
            public void onFail(String errorMsg) {
                view.showFail(errorMsg);
            }
        });
    }
}
