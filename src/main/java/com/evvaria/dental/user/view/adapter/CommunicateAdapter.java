/*
 * Renders conversation entries from ComMessage items, each row showing a name, a date and an
 * unread-count badge. Items come from the XListAdapter superclass through getItem, and the context
 * kept here inflates each new row. Recycled rows reuse their HolderView from the tag.
 */
package com.evvaria.dental.user.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.ComMessage;

public class CommunicateAdapter extends XListAdapter<ComMessage> {
    private Context context;

    public CommunicateAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        HolderView holderView;

        if (view == null) {
            holderView = new HolderView();
            view = View.inflate(context, R.layout.adapter_communicate_item, null);
            holderView.headView = (ImageView) view.findViewById(R.id.adapter_communicate_headImage);
            holderView.nameText = (TextView) view.findViewById(R.id.adapter_communicate_name);
            holderView.dateTime = (TextView) view.findViewById(R.id.adapter_communicate_date);
            holderView.unReadCountText = (TextView) view.findViewById(R.id.adapter_communicate_count);
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }

        ComMessage msg = (ComMessage) getItem(i);
        holderView.nameText.setText(msg.getName());
        holderView.dateTime.setText(msg.getDate());
        // Appending an empty string turns the count into text; passing the int directly would make
        // TextView treat it as a string resource id.
        holderView.unReadCountText.setText(msg.getUnReadCount()+"");
        // Both branches set visibility because a recycled row may still carry the state of the
        // message it showed before. For example, a count of 3 shows the badge and 0 hides it.
        if(msg.getUnReadCount()==0){
            holderView.unReadCountText.setVisibility(View.GONE);
        }else {
            holderView.unReadCountText.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class HolderView {
        private ImageView headView;
        private TextView nameText, dateTime, unReadCountText;
    }
}
