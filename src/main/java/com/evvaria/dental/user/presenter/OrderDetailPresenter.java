/*
 * Fetches one order's detail through OrderDetailModel and hands either the reservation or the
 * error text to OrderDetailView; onBindView must be called first so the model exists.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.entity.Reserve;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.OrderDetailModel;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.view.interfaceView.OrderDetailView;

public class OrderDetailPresenter {

    private OrderDetailView view;
    private OrderDetailModel model;

    public void onBindView(OrderDetailView view){
        this.view = view;
        this.model = new OrderDetailModel();
    }

    public void getOrderDetail(Context context, String orderId) {
        // An empty order id returns without a request, so the view gets neither showReserve nor
        // onFail in that case.
        if(ValidateUtils.isEmpty(orderId)){
            return ;
        }else{
            model.getDetail(context, orderId, new CallbackListener<Reserve>() {
                @Override
                public void onSuccess(Reserve reserve) {
                    view.showReserve(reserve);
                }

                @Override
                public void onFail(String errorMsg) {
                    view.onFail(errorMsg);
                }
            });
        }
    }

}
