/*
 * Shows a conversation list in an XListView by reusing the paging listener's shared dataList and
 * adapter, but replaces the network round trip with a local two-argument questData overload.
 * onRefresh and onLoadMore both route to that overload. It rebuilds the list, notifies the
 * adapter, and calls notifyComplete to stop the view's spinners.
 */
package com.evvaria.dental.user.model.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.evvaria.dental.user.model.entity.ComMessage;
import com.evvaria.dental.user.view.adapter.XListAdapter;
import com.evvaria.dental.user.widget.XListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CommunicateListener extends XListViewListener<ComMessage> {

	private boolean isFirst = true;

	public CommunicateListener(Context context, XListView listView, XListAdapter<ComMessage> adapter, String url, String action) {
		super(context, listView, adapter, url, action);
	}

	@Override
	protected List<ComMessage> parserData(JSONArray array) throws JSONException {
		return null;
	}

	// Fills the list with placeholder messages instead of requesting them
	public void questData(int what, int pageIndex) {
		// Clearing first keeps the list at eight entries on load-more as well, since entries are
		// rebuilt, not appended.
		dataList.clear();
		for (int i = 0; i < 8; i++) {
			ComMessage comMessage = new ComMessage();
			comMessage.setId(i + "");
			comMessage.setName("姓名" + i);
			comMessage.setDate("2015-02-02 13：01：11");
			// Unread counts run from 7 for id 0 down to 0 for id 7.
			comMessage.setUnReadCount(7 - i);
			dataList.add(comMessage);
		}
		adapter.notifyDataSetChanged();
		// nextFlag is never set on this path, so notifyComplete leaves load-more disabled.
		notifyComplete();
	}
	
	public List<ComMessage> getDataList() {
		return dataList;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		super.onItemClick(adapterView, view, i, l);

	}

	@Override
	public void onRefresh() {
		// Page 1 here, unlike the base PAGESTART of 0.
		pageIndex = 1;
		questData(WHAT_DID_REFRESH, pageIndex);
	}

	@Override
	public void onLoadMore() {
		// The next page number is passed without being stored, so pageIndex does not advance.
		questData(WHAT_DID_MORE, pageIndex + 1);
	}

}
