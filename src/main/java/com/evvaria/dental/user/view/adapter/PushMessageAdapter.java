/*
 * Lists PushMessage items, each row showing a title and icon picked from the message flag, plus
 * the message's content and date. setSource swaps in the list without notifying the view. getView
 * binds new or recycled rows through a Holder stored in the tag.
 */
package com.evvaria.dental.user.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.PushMessage;

import java.util.ArrayList;
import java.util.List;

public class PushMessageAdapter extends BaseAdapter {
    private List<PushMessage> list = new ArrayList<>();

    /**
     * Callers call notifyDataSetChanged after this so the view shows the new list.
     */
    public void setSource(List<PushMessage> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PushMessage getItem(int position) {
        return list.get(position);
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
            // Inflating with a null root leaves the row without layout params from the parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_push_message, null);
            holder.title = (TextView) convertView.findViewById(R.id.adapter_push_message_title);
            holder.content = (TextView) convertView.findViewById(R.id.adapter_push_message_content);
            holder.date = (TextView) convertView.findViewById(R.id.adapter_push_message_date);
            holder.icon = (ImageView) convertView.findViewById(R.id.adapter_push_message_icon);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PushMessage msg = getItem(position);
        // Flag 0 pairs the first fixed title with the msg_sys icon, and flag 1 pairs the second
        // with msg_love; title and icon are set only in these two branches.
        if (msg.getFlag() == 0) {
            holder.title.setText("系统消息");
            holder.icon.setImageResource(R.mipmap.msg_sys);
        } else if (msg.getFlag() == 1) {
            holder.title.setText("爱心活动");
            holder.icon.setImageResource(R.mipmap.msg_love);
        }
        holder.content.setText(msg.getContent());
        holder.date.setText(msg.getDate());
        return convertView;
    }

    private class Holder {
        private TextView title, content, date;
        private ImageView icon;
    }
}
