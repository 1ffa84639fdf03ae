/*
 * Lists Doctor entries with name, post and avatar, plus an optional reserve button that reports
 * the tapped doctor to a ReserveOnClickListener. The show flag and the listener are fixed at
 * construction. setData replaces the list and refreshes the view, and getView binds each recycled
 * or new row through its Holder tag. The Holder also carries a helper that turns a comma-separated
 * string into up to three label views.
 */
package com.evvaria.dental.user.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Doctor;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderDocListAdapter extends BaseAdapter {
    private List<Doctor> list = new ArrayList<>();
    private boolean showReserve = false;
    private ReserveOnClickListener listener;

    /**
     * showReserve decides for every row whether the reserve button shows. The listener may be null, in
     * which case clicks do nothing.
     */
    public OrderDocListAdapter(boolean showReserve , ReserveOnClickListener listener) {
        this.showReserve = showReserve;
        this.listener = listener;
    }

    /**
     * A null list is allowed and shows nothing, since getCount returns zero for it.
     */
    public void setData(List<Doctor> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Doctor getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(viewGroup.getContext(), R.layout.adapter_doctor, null);
            holder.docName = (TextView) convertView.findViewById(R.id.adapter_doctor_name);
            holder.docJob = (TextView) convertView.findViewById(R.id.adapter_doctor_post);
            holder.labelLayout = (LinearLayout) convertView.findViewById(R.id.adapter_doctor_labe_layout);
            holder.reserve = (TextView) convertView.findViewById(R.id.adapter_doctor_reserve);
            holder.label1 = (TextView) convertView.findViewById(R.id.labe_1);
            holder.label2 = (TextView) convertView.findViewById(R.id.labe_2);
            holder.label3 = (TextView) convertView.findViewById(R.id.labe_3);
            holder.docImgv = (ImageView) convertView.findViewById(R.id.adapter_doctor_head_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final  Doctor doctor = list.get(i);
        // The label row is hidden on every bind, whatever the doctor's data.
        holder.labelLayout.setVisibility(View.GONE);
        holder.docName.setText(doctor.getName());
        holder.docJob.setText(doctor.getPost());
        // A new click listener is set on each bind and captures the final doctor. After recycling,
        // a tap therefore reports the doctor now shown, not the one the row first held.
        holder.reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClick(doctor);
                }
            }
        });
        // Visibility is set in both branches, so the button state does not depend on whether the
        // row was recycled.
        if (showReserve) {
            holder.reserve.setVisibility(View.VISIBLE);
        } else {
            holder.reserve.setVisibility(View.GONE);
        }
        // The avatar address is a fixed base plus the doctor's avatar value, and ImageLoader loads
        // it into this row's image view.
        ImageLoader.getInstance().displayImage("http://images.example/" + doctor.getAvatar(), holder.docImgv);
        return convertView;
    }

    private class Holder {
        private TextView docName, docJob, address;
        private TextView reserve, label1, label2, label3;
        private LinearLayout labelLayout;
        private ImageView docImgv;

        /**
         * Shows up to three comma-separated labels. For example, "a,b" shows label1 and label2 and
         * hides label3. Items past the third are ignored. An empty string hides all three. Null
         * reaches split, because "".equals(null) is false.
         */
        private void setLabels(String labels) {
            if (!"".equals(labels)) {
                String[] items = labels.split(",");
                // The number of items picks how many labels show. For example, "x,y,z,w" splits
                // into four items and shows all three labels.
                if (items.length == 1) {
                    label1.setVisibility(View.VISIBLE);
                    label2.setVisibility(View.GONE);
                    label3.setVisibility(View.GONE);
                } else if (items.length == 2) {
                    label1.setVisibility(View.VISIBLE);
                    label2.setVisibility(View.VISIBLE);
                    label3.setVisibility(View.GONE);
                } else if (items.length >= 3) {
                    label1.setVisibility(View.VISIBLE);
                    label2.setVisibility(View.VISIBLE);
                    label3.setVisibility(View.VISIBLE);
                }

                // Only indices 0 to 2 set text, and a hidden label keeps the text it had before.
                for (int j = 0; j < items.length; j++) {
                    if (j == 0) {
                        label1.setText(items[0]);
                    }
                    if (j == 1) {
                        label2.setText(items[1]);
                    }
                    if (j == 2) {
                        label3.setText(items[2]);
                    }
                }
            } else {
                label1.setVisibility(View.GONE);
                label2.setVisibility(View.GONE);
                label3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callback for the reserve button, which receives the Doctor bound to the row whose button was
     * tapped.
     */
    public interface ReserveOnClickListener{
        public void onClick(Doctor doctor);
    }
}
