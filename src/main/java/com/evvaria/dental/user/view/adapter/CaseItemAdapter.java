/*
 * Binds a list of Diagnose records to rows of a list view, one row per diagnosis, showing its
 * description and up to four tooth labels. The list comes in through setSource, and the view then
 * calls getCount, getItem and getView. Each getView reuses a recycled row through the HolderView
 * kept in its tag, clears the four labels, and then fills them from the semicolon-separated teeth
 * string.
 */
package com.evvaria.dental.user.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Diagnose;

import java.util.ArrayList;
import java.util.List;

public class CaseItemAdapter extends BaseAdapter {

    private List<Diagnose> list = new ArrayList<>();
    /**
     * Keeps the caller's list itself and does not notify the view, so the caller calls
     * notifyDataSetChanged after setting a new source.
     */
    public void setSource(List<Diagnose> list){
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null source counts as empty, so no row is requested for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Diagnose getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if(convertView == null){
            holderView = new HolderView();
            // A null root inflates the row without layout params from the parent; the views are
            // looked up once here and cached in the holder.
            convertView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_case_item,null);
            holderView.leftTop = (TextView) convertView.findViewById(R.id.adapter_case_item_leftTop);
            holderView.rightTop = (TextView) convertView.findViewById(R.id.adapter_case_item_rightTop);
            holderView.leftBottom = (TextView) convertView.findViewById(R.id.adapter_case_item_leftBottom);
            holderView.rightBottom = (TextView) convertView.findViewById(R.id.adapter_case_item_rightBottom);
            holderView.detail = (TextView) convertView.findViewById(R.id.adapter_case_item_detail);
            convertView.setTag(holderView);
        }else{
            holderView = (HolderView) convertView.getTag();
        }
        Diagnose caseItem = getItem(position);
        holderView.detail.setText(caseItem.getDesc());
        // A recycled row keeps no teeth of the diagnosis it showed before.
        holderView.leftTop.setText("");
        holderView.rightTop.setText("");
        holderView.leftBottom.setText("");
        holderView.rightBottom.setText("");
        String tooth = caseItem.getTeeth();
        // An empty or null teeth string leaves all four labels blank, because they were already
        // cleared above.
        if(!"".equals(tooth) && tooth != null){
            // teeth are stored as "leftTop;rightTop;leftBottom;rightBottom"
            String strs[] = tooth.split(";");
            // With fewer than four parts, labels fill up to the missing index and then stop. For
            // example, "11;21" sets only the two top labels, and the bottom ones stay blank.
            try{
                holderView.leftTop.setText(strs[0]);
                holderView.rightTop.setText(strs[1]);
                holderView.leftBottom.setText(strs[2]);
                holderView.rightBottom.setText(strs[3]);
            }catch (ArrayIndexOutOfBoundsException e){

            }

        }
        return convertView;
    }

    private class HolderView{
    private TextView leftTop ,rightTop,leftBottom,rightBottom,detail;
    }
}
