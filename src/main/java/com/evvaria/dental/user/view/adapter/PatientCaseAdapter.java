/*
 * Binds patient case records to ListView rows, each row showing three record fields in three
 * TextViews. setData swaps the whole backing list, and rows are recycled through a view holder
 * kept as the row's tag.
 */
package com.evvaria.dental.user.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.PatientCaseRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Medical records of a visit: the record id, its creation time and the visit status per row.
 */
public class PatientCaseAdapter extends BaseAdapter {
    /**
     * Starts empty rather than null, so getCount returns 0 before the first setData.
     */
    private List<PatientCaseRecord> list = new ArrayList<>();

    /**
     * Replaces the list and redraws at once; null gives zero rows.
     */
    public void setData(List<PatientCaseRecord> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Checks for null because setData stores whatever it is given.
        return list == null ? 0 : list.size();
    }

    @Override
    public PatientCaseRecord getItem(int position) {
        // No bounds or null check: only positions below getCount are valid.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its three views looked up once; a recycled row takes the
        // holder from its tag and skips findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_patient_case, null);
            holder.name = (TextView) convertView.findViewById(R.id.adapter_patient_case_name);
            holder.date = (TextView) convertView.findViewById(R.id.adapter_patient_case_date);
            holder.status = (TextView) convertView.findViewById(R.id.adapter_patient_case_mack);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PatientCaseRecord record = getItem(position);
        holder.name.setText(record.getMedicalId());
        holder.date.setText(record.getMedicalCreateTime());
        holder.status.setText(record.getVisitStatus());
        return convertView;
    }

    class Holder {
        public TextView name;
        public TextView date;
        public TextView status;
    }
}
