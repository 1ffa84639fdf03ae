/*
 * Shows the home screen: a line summarising the user's new reservations, three image buttons that
 * open the case, hospital-list and nearby-dentist screens, and a title bar whose right button
 * carries a red badge while messages are unread. onCreateView binds a HomePresenter, wires the
 * views, then asks it for home data, which comes back through fillHomeView. The badge is set from
 * AppConstant when the view is built, then kept current by sticky NotifyHomeRedEvent posts
 * received between onStart and onStop.
 */
package com.evvaria.dental.user.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.application.AppConstant;
import com.evvaria.dental.user.model.entity.NotifyHomeRedEvent;
import com.evvaria.dental.user.model.entity.Reserve;
import com.evvaria.dental.user.presenter.HomePresenter;
import com.evvaria.dental.user.view.activity.CaseActivity;
import com.evvaria.dental.user.view.activity.HospitalListActivity;
import com.evvaria.dental.user.view.activity.NearDentalActivity;
import com.evvaria.dental.user.view.activity.OrderRemindActivity;
import com.evvaria.dental.user.view.activity.PushMessageActivity;
import com.evvaria.dental.user.view.interfaceView.HomeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeView {
    private TextView orderCountText;
    private ImageView visit;
    private ImageView order;
    private ImageView nearDental;
    private LinearLayout orderRemind;

    /**
     * Created and bound in onCreateView. onClick later reads its cached reservation list, so the
     * count shown and the list handed to OrderRemindActivity come from the same presenter.
     */
    private HomePresenter homePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getViews(inflater,R.layout.fragment_home, container,true);
        homePresenter = new HomePresenter();
        homePresenter.bindView(this);
        initView(view);
        // Requested only after initView, because fillHomeView writes to orderCountText, which
        // initView assigns.
        homePresenter.getHomeData(getActivity(), databaseHelper);
        return view;
    }

    private void initView(View view) {
        orderCountText = (TextView) view.findViewById(R.id.home_order_count);
        visit = (ImageView) view.findViewById(R.id.home_visit);
        order = (ImageView) view.findViewById(R.id.home_order);
        nearDental = (ImageView) view.findViewById(R.id.home_near);
        orderRemind = (LinearLayout) view.findViewById(R.id.home_order_remind);


        orderRemind.setOnClickListener(this);
        visit.setOnClickListener(this);
        order.setOnClickListener(this);
        nearDental.setOnClickListener(this);

        // The red badge drawable is the third argument; -1 is passed there instead when nothing is
        // unread, leaving the bell icon without the dot.
        if(AppConstant.hasUnreadMessage()){
            setTitle("功夫牙医",R.mipmap.remind,R.mipmap.red);
        }else{
            setTitle("功夫牙医",R.mipmap.remind,-1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the subscriber is sticky, registering here also delivers the most recent
        // NotifyHomeRedEvent at once, so a change posted while the fragment was stopped still
        // reaches the title bar.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRedEvent(NotifyHomeRedEvent event) {
        // A false flag clears the badge and marks messages read in AppConstant, so a later rebuild
        // of the view in initView also starts without the badge.
        if(!event.flag) {
            setTitle("功夫牙医",R.mipmap.remind,-1);
            AppConstant.setRead();
        }else{
            setTitle("功夫牙医",R.mipmap.remind,R.mipmap.red);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {
        super.handleTitleBarRightButtonEvent();
        // Opening the message list counts as reading it: the badge is cleared and AppConstant is
        // marked read before PushMessageActivity starts.
        setTitle("功夫牙医",R.mipmap.remind,-1);
        AppConstant.setRead();
        startActivity(new Intent(getActivity(), PushMessageActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_order_remind:
                List<Reserve> reserveList = homePresenter.getReserveList();
                // With a null or empty list the tap does nothing. The extra takes an ArrayList, so
                // the presenter's list must be one for the cast to hold.
                if (reserveList != null && reserveList.size() > 0) {
                    Intent intent = new Intent(getActivity(), OrderRemindActivity.class);
                    intent.putParcelableArrayListExtra("list", (ArrayList) reserveList);
                    startActivity(intent);
                }
                break;
            case R.id.home_visit:
                startActivity(new Intent(getActivity(), CaseActivity.class));
                break;
            case R.id.home_order:
                startActivity(new Intent(getActivity(), HospitalListActivity.class));
                break;
            case R.id.home_near:
                startActivity(new Intent(getActivity(), NearDentalActivity.class));
                break;
        }
    }


    @Override
    public void fillHomeView(List<Reserve> reserveList) {
        // For example, three reservations render the count 3 in bold, underlined orange between
        // grey text; a null or empty list falls back to the plain no-new-reservation message.
        if (reserveList != null && reserveList.size() != 0) {
            orderCountText.setText(Html.fromHtml("<font color=#a5a5a5>您有</font><u><strong><font color=#f27242>" + reserveList.size() + "</font></strong></u><font color=#a5a5a5>个新的预约</font>"));

        } else {
            orderCountText.setText("您还没有新的预约");
        }

    }
}
