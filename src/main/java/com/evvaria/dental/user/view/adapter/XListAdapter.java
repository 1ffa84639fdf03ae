/*
 * Base list adapter that keeps a typed data list and leaves row views to subclasses.
 * getClickedItem maps a click position to an item one place earlier, so position 1 gives the first
 * item.
 */
package com.evvaria.dental.user.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class XListAdapter<T> extends BaseAdapter {

	private List<T> dataList = new ArrayList<>();
	protected Context context;

	protected XListAdapter(Context context) {
		this.context = context;
	}
	
	public List<T> getDataList(){
		return dataList;
	}
	

	/**
	 * Keeps the given reference as it is; a null list counts as empty in getCount.
	 */
	public synchronized  void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}
	
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	
	protected T getData(int position){
		return dataList.get(position);
	}
	
	public T getClickedItem(int position){
		T entity = null;
		// With three items, positions 1 to 3 give items 0 to 2, while position 0 and anything
		// above 3 give null.
		if (position < getCount() + 1) {
			if (position - 1 >= 0 && position - 1 < getCount()){
				entity = dataList.get(position - 1);
			} 
		}
		return entity;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

}
