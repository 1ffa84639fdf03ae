/*
 * Shows one reservation's doctor, address, time slot and items. onCreate binds itself to an
 * OrderDetailPresenter, then asks it to load the reservation whose id arrived in the "reserveId"
 * extra. The presenter answers through showReserve, or through onFail, which shows the message as
 * a toast.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Reserve;
import com.evvaria.dental.user.presenter.OrderDetailPresenter;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.view.interfaceView.OrderDetailView;

public class OrderDetailActivity extends BaseActivity implements OrderDetailView {

    private TextView orderdetaildoc;
    private TextView orderdetailpro;
    private TextView orderdetailtime;
    private TextView orderdetailaddr;
    private OrderDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        orderdetaildoc = (TextView) findViewById(R.id.order_detail_doc);
        orderdetailpro = (TextView) findViewById(R.id.order_detail_pro);
        orderdetailaddr = (TextView) findViewById(R.id.order_detail_addr);
        orderdetailtime = (TextView) findViewById(R.id.order_detail_time);
        presenter = new OrderDetailPresenter();
        // The view is bound before getOrderDetail runs, so the presenter has somewhere to deliver
        // its answer.
        presenter.onBindView(this);

        Intent intent = getIntent();
        String reserveId = intent.getStringExtra("reserveId");
        presenter.getOrderDetail(this,reserveId);
        setTitle("预约详情");
    }

    @Override
    public void showReserve(Reserve reserve) {
        orderdetaildoc.setText(reserve.getDoctorName());
        orderdetailaddr.setText(reserve.getAdress());
        // The time line is set only when both times exist, and the view otherwise keeps its layout
        // text. Each time keeps only the text before its first and second colons, so "09:30:00"
        // and "10:00:00" show as "2024-05-01 09:30-10:00" with the date prefixed. A time without
        // any colon cannot be split this way.
        if (reserve.getEndTime()!=null && reserve.getStartTime()!=null){
            String startTime = reserve.getStartTime().split(":")[0]+":"+reserve.getStartTime().split(":")[1];
            String endTime = reserve.getEndTime().split(":")[0]+":"+reserve.getEndTime().split(":")[1];
            orderdetailtime.setText(reserve.getReserveDate()+" "+startTime+"-"+endTime);
        }
        orderdetailpro.setText(reserve.getReserveItems());
    }

    @Override
    public void onFail(String msg) {
        T.toastShort(this,msg);
    }
}
