/*
 * Shows Doctor items from the XListAdapter superclass as rows carrying the doctor's name. New rows
 * are inflated with the context passed to the constructor, and their views are cached in a Holder
 * tag. Recycled rows take the Holder back from that tag.
 */
package com.evvaria.dental.user.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Doctor;

public class MyDocsListAdapter extends XListAdapter<Doctor> {
 private Context context;
    public MyDocsListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if(convertView == null){
            holder = new Holder();
            convertView = View.inflate(context, R.layout.my_doc_item,null);
            holder.docName = (TextView) convertView.findViewById(R.id.my_doc_name);
            holder.docJob= (TextView) convertView.findViewById(R.id.my_doc_job);
            holder.docImgv = (ImageView) convertView.findViewById(R.id.my_doc_imgv);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        // getItem comes from XListAdapter, and its result is cast to Doctor here.
        Doctor doctor = (Doctor) getItem(i);
        holder.docName.setText(doctor.getName());

        return convertView;
    }
    private class Holder{
        private TextView docName,docJob;
        private ImageView docImgv;
    }
}
