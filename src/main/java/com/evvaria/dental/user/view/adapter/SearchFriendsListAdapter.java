/*
 * Shows doctors found by a search, one row per Doctor, with the name and an add button. Items come
 * from the XListAdapter superclass, and new rows are inflated with the constructor's context. Each
 * row's views are cached in a Holder kept in its tag.
 */
package com.evvaria.dental.user.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Doctor;

public class SearchFriendsListAdapter extends XListAdapter<Doctor> {

    private Context context;

    public SearchFriendsListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.search_doc_item, null);
            holder.docName = (TextView) convertView.findViewById(R.id.search_doc_name);
            holder.docJob = (TextView) convertView.findViewById(R.id.search_doc_job);
            holder.docImgv = (ImageView) convertView.findViewById(R.id.search_doc_imgv);
            holder.add = (Button) convertView.findViewById(R.id.search_friend_btn);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A fresh listener replaces the button's previous one on every bind, so a recycled row
        // keeps no listener tied to an earlier position.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The result of the superclass getItem is cast to Doctor.
        Doctor doctor = (Doctor) getItem(i);
        holder.docName.setText(doctor.getName());
        return convertView;
    }

    private class Holder {
        private TextView docName, docJob;
        private ImageView docImgv;
        private Button add;
    }
}
