package com.evvaria.dental.user.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteStep;
import com.evvaria.dental.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per step of a route, showing the step's instructions; the walking, driving and transit
 * step lists each have their own.
 */
public class RouteStepLvAdapter<T extends RouteStep> extends BaseAdapter {
    private List<T> steps = new ArrayList<>();

    /**
     * Replaces the steps and redraws; null gives zero rows.
     */
    public void setData(List<T> steps) {
        this.steps = steps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return steps == null ? 0 : steps.size();
    }

    @Override
    public T getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.route_step_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_step)).setText(getItem(position).getInstructions());
        return convertView;
    }
}
