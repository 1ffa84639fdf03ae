/*
 * Lists the doctors of one hospital who can be booked on a chosen date and opens
 * CreateReserveActivity for the doctor tapped. The date lives in dateText: it starts as today, a
 * collapsible calendar replaces it when a day that is not in the past is picked, and its text is
 * what goes to OrderBydocPresenter and into the booking intent. The presenter answers through
 * showDoc, which refills the list adapter, and through toToast for messages. The hospital id is
 * read from the host OrderingDetailActivity.
 */
package com.evvaria.dental.user.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Doctor;
import com.evvaria.dental.user.model.entity.Time;
import com.evvaria.dental.user.presenter.OrderBydocPresenter;
import com.evvaria.dental.user.utils.PubFun;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.view.activity.CreateReserveActivity;
import com.evvaria.dental.user.view.activity.OrderingDetailActivity;
import com.evvaria.dental.user.view.adapter.OrderDocListAdapter;
import com.evvaria.dental.user.view.interfaceView.OrderDocView;
import com.evvaria.dental.user.widget.calendar.CompactCalendarView;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class OrderByTimeFragment extends BaseFragment implements View.OnClickListener, OrderDocView {
    private static final String ARG_POSITION = "position";
    private int position;
    private ListView listView;
    private CompactCalendarView compactCalendarView;
    private TextView dateText;
    private LinearLayout layout;
    /**
     * True while the calendar is hidden, meaning the next tap on dateText opens it; flipped both
     * by that tap and by a valid day pick.
     */
    private boolean isShow = true;
    private boolean isFirst = true;
    private OrderDocListAdapter adapter;
    private OrderBydocPresenter orderBydocPresenter;
    private String hospitalId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by newInstance, so the fragment must be created through it or
        // this line fails on a null bundle.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getViews(inflater, R.layout.fragment_order_by_time, container, false);
        listView = (ListView) view.findViewById(R.id.order_by_listView);
        dateText = (TextView) view.findViewById(R.id.order_by_date_text);
        layout = (LinearLayout) view.findViewById(R.id.order_by_compactCalendarView_layout);
        compactCalendarView = (CompactCalendarView) view.findViewById(R.id.order_by_compactCalendarView);
        // Formatted with Time.formatDate; this string is sent as it stands to the presenter and
        // later to CreateReserveActivity.
        dateText.setText(LocalDate.now().toString(Time.formatDate));
        dateText.setOnClickListener(this);
        layout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        // The calendar starts both collapsed and GONE; the first tap on the date makes it visible
        // before expanding it.
        compactCalendarView.hideCalendar();
        compactCalendarView.setVisibility(View.GONE);
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                //过去的时间无法选择
                if(!ValidateUtils.isBefore(LocalDate.parse(PubFun.getDateOfDate(dateClicked)))) {
                    // On a valid day the calendar collapses, isShow flips back so the next tap
                    // reopens it, the dimming is removed and the list is reloaded for the new
                    // date. A past day only shows a toast and leaves the calendar open.
                    compactCalendarView.hideCalendar();
                    isShow = !isShow;
                    layout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
                    dateText.setText(PubFun.getDateOfDate(dateClicked));
                    orderBydocPresenter.getDocByHospital(getActivity(),hospitalId, dateText.getText().toString());
                } else {
                    T.toastShort(OrderByTimeFragment.this.getActivity(), "时间选择不正确");
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {

            }
        });
        adapter = new OrderDocListAdapter(true, new OrderDocListAdapter.ReserveOnClickListener() {
            @Override
            public void onClick(Doctor doctor) {
                Intent intent = new Intent(getActivity(), CreateReserveActivity.class);
                // The hospital id comes from the doctor, and the date is read from dateText at tap
                // time, so it matches the date the list was loaded for.
                intent.putExtra("hospitalId", doctor.getHospitalId());
                intent.putExtra("doctorId", doctor.getId());
                intent.putExtra("reserveDate", dateText.getText().toString());
                intent.putExtra("doctorName", doctor.getName());
                startActivity(intent);

            }
        });
        listView.setAdapter(adapter);

        orderBydocPresenter = new OrderBydocPresenter();
        orderBydocPresenter.onBindView(this);
        // The host must be OrderingDetailActivity or this cast throws; the id is stored before the
        // first request so later day picks reuse it.
        hospitalId = ((OrderingDetailActivity) getActivity()).hospitalId;
        // Initial load for today, issued after the presenter is bound so its showDoc answer has a
        // view to fill.
        orderBydocPresenter.getDocByHospital(getActivity(), hospitalId, dateText.getText().toString());
        return view;
    }

    public static OrderByTimeFragment newInstance(int position) {
        OrderByTimeFragment f = new OrderByTimeFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_by_date_text:
                if (isShow) {
                    if(isFirst) {
                        compactCalendarView.setVisibility(View.VISIBLE);
                    }
                    // While the calendar is open, the layout behind it turns translucent; closing
                    // it restores the transparent background.
                    compactCalendarView.showCalendar();
                    layout.setBackgroundColor(getActivity().getResources().getColor(R.color.translucent));
                } else {
                    compactCalendarView.hideCalendar();
                    layout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
                }
                isShow = !isShow;
                break;
        }
    }

    @Override
    public void showDoc(List<Doctor> doctors) {
        // Replaces the adapter's rows with the presenter's result for the date currently in
        // dateText.
        adapter.setData(doctors);
    }

    @Override
    public void toToast(String str) {
        T.toastShort(getActivity(), str);
    }
}
