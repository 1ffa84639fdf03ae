/*
 * Backs a list of reservable items: setSource supplies the rows, setSelected marks one of them,
 * and getEventId reads back that item's id. Neither setter calls notifyDataSetChanged, so the rows
 * change only when the list next redraws them.
 */
package com.evvaria.dental.user.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.ReserveEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Reservable items by name. It remembers the item last set as selected and marks its row as
 * selected.
 */
public class ReserveEventAdapter extends BaseAdapter {
    private List<ReserveEvent> list = new ArrayList<>();
    private ReserveEvent selected;

    public void setSource(List<ReserveEvent> list) {
        this.list = list;
    }

    public void setSelected(ReserveEvent selected) {
        this.selected = selected;
    }

    /**
     * Id of the selected item, or null while none is selected.
     */
    public String getEventId() {
        return selected == null ? null : selected.getId();
    }

    @Override
    public int getCount() {
        // A null source, as setSource may pass, gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public ReserveEvent getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when the list has none to recycle.
            convertView = View.inflate(parent.getContext(), R.layout.adapter_reserve_type, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.adapter_reserve_type_name);
        name.setText(getItem(position).getName());
        // The item is compared by reference, so only the same object passed to setSelected is
        // marked, not an equal copy.
        name.setSelected(getItem(position) == selected);
        return convertView;
    }
}
