/*
 * Lists Reserve bookings with the doctor's name, hospital name, avatar and booked time span.
 * setList stores the list without notifying the view, and getView fills each row through a Holder
 * tag. ImageLoader fetches the avatar into the row's image view from a fixed base address with the
 * icon name appended.
 */
package com.evvaria.dental.user.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Reserve;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersListAdapter extends BaseAdapter {
    private List<Reserve> list = new ArrayList<>();

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Reserve getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(viewGroup.getContext(), R.layout.my_orders_item, null);
            holder.docName = (TextView) convertView.findViewById(R.id.my_orders_name);
            holder.hospital = (TextView) convertView.findViewById(R.id.my_orders_job);
            holder.docImgv = (ImageView) convertView.findViewById(R.id.my_orders_imgv);
            holder.time = (TextView) convertView.findViewById(R.id.my_orders_time);
            holder.rightImg = (ImageView) convertView.findViewById(R.id.my_order_right);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Reserve reserve = getItem(i);
        holder.docName.setText(reserve.getDoctorName());
        holder.hospital.setText(reserve.getHospitalName());
        ImageLoader.getInstance().displayImage("http://images.example/" + reserve.getIcon(), holder.docImgv);
        // The span is shown only when both times are present; otherwise the text is cleared, so a
        // recycled row drops its old span.
        if (reserve.getEndTime() != null && reserve.getStartTime() != null) {
            // keep only hours and minutes of the time strings
            String start = reserve.getStartTime().split(":")[0] + ":" + reserve.getStartTime().split(":")[1];
            // Each time needs at least one colon, or index 1 is out of range. For example, a start
            // of "09:30:00" and an end of "10:00:00" give "<date> 09:30-10:00".
            String end = reserve.getEndTime().split(":")[0] + ":" + reserve.getEndTime().split(":")[1];
            holder.time.setText(reserve.getReserveDate()+" "+start + "-" + end);
        } else {
            holder.time.setText("");
        }
        return convertView;
    }

    /**
     * Does not notify the view, so call notifyDataSetChanged after it.
     */
    public void setList(List<Reserve> list) {
        this.list = list;
    }

    private class Holder {
        private TextView docName, hospital, time;
        private ImageView docImgv, rightImg;
    }
}
