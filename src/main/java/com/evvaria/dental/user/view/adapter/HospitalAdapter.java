/*
 * Lists hospitals by name and puts a letter header over the first row of each run of names that
 * share the same initial pinyin letter. getView runs PinyinUtil on both the current row's name and
 * the name of the row above and compares their first letters. Headers therefore appear wherever
 * the initial changes in list order. getHospitals hands back the same list the adapter reads.
 */
package com.evvaria.dental.user.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Hospital;
import com.evvaria.dental.user.utils.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

public class HospitalAdapter extends BaseAdapter {
    private List<Hospital> hospitals = new ArrayList<>();

    /**
     * Does not call notifyDataSetChanged, so the caller does so after swapping the list.
     */
    public void setSource(List<Hospital> list) {
        this.hospitals = list;
    }

    public List<Hospital> getHospitals() {
        return hospitals;
    }

    @Override
    public int getCount() {
        return hospitals == null ? 0 : hospitals.size();
    }

    @Override
    public Hospital getItem(int position) {
        return hospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_hospital_item,null);
            holder.index = (TextView) convertView.findViewById(R.id.adapter_hospital_index);
            holder.name = (TextView) convertView.findViewById(R.id.adapter_hospital_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Hospital hospital = getItem(position);
        // The header letter is the first character of the name's pinyin, so that pinyin must not
        // be empty.
        String currentLetter = PinyinUtil.getPinyin(hospital.getName()).charAt(0) +"", indexStr = null;
        if (position == 0) {
            indexStr = currentLetter;
        } else {
            String preLetter = PinyinUtil.getPinyin(hospitals.get(position-1).getName()).charAt(0) +"";
            // A row whose initial matches the row above gets no header. For example, with initials
            // b, b, c, headers show on rows 0 and 2 only.
            if (!TextUtils.equals(currentLetter, preLetter)) {
                indexStr = currentLetter;
            }
        }

        // Visibility is set on every bind because a recycled row may have shown a header before.
        holder.index.setVisibility(indexStr == null ? View.GONE : View.VISIBLE);
        holder.index.setText(indexStr);
        holder.name.setText(hospital.getName());

        return convertView;
    }

    class Holder {
        public TextView index;
        public TextView name;
    }
}
