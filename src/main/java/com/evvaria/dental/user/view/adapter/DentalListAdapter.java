/*
 * Lists Hospital records with a running number, name, address and distance on each row. setData
 * replaces the list and refreshes the view. getView fills a recycled or newly inflated row through
 * the Hodler held in its tag.
 */
package com.evvaria.dental.user.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Hospital;

import java.util.ArrayList;
import java.util.List;

public class DentalListAdapter extends BaseAdapter {

    private List<Hospital> list = new ArrayList<>();

    /**
     * A null list is accepted and shows no rows, since getCount reports zero for it.
     */
    public void setData(List<Hospital> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Hodler hodler;
        if (view == null) {
            hodler = new Hodler();
            view = View.inflate(viewGroup.getContext(), R.layout.dental_list_item, null);
            hodler.index = (TextView) view.findViewById(R.id.near_item_index);
            hodler.hosName = (TextView) view.findViewById(R.id.near_item_hosname);
            hodler.hosAddr = (TextView) view.findViewById(R.id.near_item_hosaddr);
            hodler.hosDis = (TextView) view.findViewById(R.id.near_item_hosdistance);
            view.setTag(hodler);
        } else {
            hodler = (Hodler) view.getTag();
        }
        Hospital hospital = list.get(i);
        // Numbers rows from one, so position 0 shows "1" and position 4 shows "5"; String.valueOf
        // keeps the int from being read as a resource id.
        hodler.index.setText(String.valueOf(i + 1));
        hodler.hosName.setText(hospital.getName());
        // The distance is shown exactly as the Hospital returns it, with no formatting here.
        hodler.hosDis.setText(hospital.getDistance());
        hodler.hosAddr.setText(hospital.getAddress());
        return view;
    }

    private class Hodler {
        private TextView index, hosName, hosAddr, hosDis;
        private RatingBar ratingBar;
    }

}
