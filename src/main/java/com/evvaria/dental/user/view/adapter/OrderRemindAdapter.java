/*
 * Lists Reserve bookings as reminder rows showing doctor, booked items, date and hospital. setData
 * replaces the list and notifies the view. getView binds every row through a Holder stored in the
 * row's tag, so recycled rows skip the view lookups.
 */
package com.evvaria.dental.user.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Reserve;

import java.util.ArrayList;
import java.util.List;

public class OrderRemindAdapter extends BaseAdapter {

    private List<Reserve> list = new ArrayList<>();

    /**
     * Stores the caller's list itself, so later changes to that list show only after another
     * notify.
     */
    public void setData(List<Reserve> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem is never reached for it.
        return list == null? 0:list.size();
    }

    @Override
    public Reserve getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        Holder holder;
        if(convertView == null){
            holder = new Holder();
            convertView = View.inflate(viewGroup.getContext(), R.layout.order_remind_item,null);
            holder.doctor = (TextView) convertView.findViewById(R.id.order_remind_doctor);
            holder.item = (TextView) convertView.findViewById(R.id.order_remind_item_tv);
            holder.hospital = (TextView) convertView.findViewById(R.id.order_remind_hospital);
            holder.time = (TextView) convertView.findViewById(R.id.order_remind_time);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        Reserve reserve = list.get(i);
        holder.doctor.setText(reserve.getDoctorName());
        holder.item.setText(reserve.getReserveItems());
        // The date is shown as stored, without the start or end times.
        holder.time.setText(reserve.getReserveDate());
        holder.hospital.setText(reserve.getHospitalName());

        return convertView;
    }

    private class Holder{
        private TextView doctor,item,hospital,time;
    }

}
