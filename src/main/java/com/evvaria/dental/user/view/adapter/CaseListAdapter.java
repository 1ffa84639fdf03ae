/*
 * Shows a list of CaseDetail records, one row per case, with its record date, doctor and hospital.
 * setData swaps in a new list and notifies the view at once. getView reuses rows through the
 * Holder stored in each row's tag.
 */
package com.evvaria.dental.user.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.CaseDetail;

import java.util.ArrayList;
import java.util.List;

public class CaseListAdapter extends BaseAdapter {

    private List<CaseDetail> list = new ArrayList<>();

    /**
     * Stores the given list itself; a null list is allowed and shows as empty through getCount.
     */
    public void setData(List<CaseDetail> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CaseDetail getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(viewGroup.getContext(), R.layout.case_list_item, null);
            holder.item = (TextView) convertView.findViewById(R.id.case_item);
            holder.time = (TextView) convertView.findViewById(R.id.case_time);
            holder.hospital = (TextView) convertView.findViewById(R.id.case_hospital);
            holder.doctor = (TextView) convertView.findViewById(R.id.case_doctor);
            holder.context = (TextView) convertView.findViewById(R.id.case_context);
            // The tag carries the holder, so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CaseDetail caseDetail = list.get(i);
        holder.time.setText(caseDetail.getEmrDate());
        holder.doctor.setText(caseDetail.getDoctor());
        holder.hospital.setText(caseDetail.getHospital());
        return convertView;
    }

    private class Holder {
        private TextView item, time, hospital, doctor, context;
    }
}
