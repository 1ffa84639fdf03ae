/*
 * Drives a paged, pull-to-refresh XListView around one dataList that the adapter is given at
 * construction. refresh(params) stores base request parameters; onRefresh restarts at page 0, and
 * onLoadMore advances the page. Both post to url/action with PageSize and PageIndex appended. The
 * response's rows go through the subclass's parserData, and its nextFlag decides whether load-more
 * is enabled once notifyComplete stops the spinners. Clicks map back to data items through the
 * adapter.
 */
package com.evvaria.dental.user.model.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;
import com.evvaria.dental.user.utils.PubFun;
import com.evvaria.dental.user.view.adapter.XListAdapter;
import com.evvaria.dental.user.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class XListViewListener<T> implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	protected final int PAGESTART = 0;
	protected final int PAGECONT = 10;
	protected List<T> dataList;
	protected boolean nextFlag;
	protected int pageIndex = PAGESTART;
	protected XListAdapter<T> adapter;
	protected XListView listView;
	protected String[][] params;
	protected Context context;
	protected String action;
	protected String url;
	protected static final int WHAT_DID_REFRESH = 1;
	protected static final int WHAT_DID_MORE = 2;

	protected XListViewListener(Context context, XListView listView, XListAdapter<T> adapter, String url, String action) {
		dataList = new ArrayList<T>();
		this.context = context;
		this.url = url;
		this.action = action;
		this.listView = listView;
		this.adapter = adapter;
		// The adapter holds this list object, so the updates below change it in place with clear
		// and addAll rather than replacing it.
		this.adapter.setDataList(dataList);
		listView.setPullLoadEnable(nextFlag);
	}

	public void setListView(XListView listView) {
		this.listView = listView;
	}

	public void refresh(String[][] params) {
		this.params = params;
		onRefresh();
	}

	@Override
	public void onRefresh() {
		pageIndex = PAGESTART;
		// Load-more is off while the first page reloads; notifyComplete turns it back on from
		// nextFlag.
		listView.setPullLoadEnable(false);
		questData(WHAT_DID_REFRESH);
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		questData(WHAT_DID_MORE);
	}

	protected void notifyComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(nextFlag);
	}

	public void questData(final int what) {
		// With PAGECONT 10 and pageIndex 2, the request carries the caller's params plus
		// PageSize=10 and PageIndex=2.
		String[][] params = PubFun.concat(this.params, new String[][] { { "PageSize", String.valueOf(PAGECONT) }, { "PageIndex", String.valueOf(pageIndex) } });
		HttpApi.post(context, url, action, params, new VolleyResponseListener(context, listView.isRefreshing()) {

			@Override
			public void onSuccess(JSONResponse response) {
				try {
					// Only a refresh clears the list; load-more appends the new page after the
					// existing rows.
					if (what == WHAT_DID_REFRESH)
						dataList.clear();
					JSONArray rowsArray = response.getDataJSONObject().optJSONArray("rows");
					dataList.addAll(parserData(rowsArray));
					// Only "Y" enables load-more; if the key is missing, getString throws and
					// nextFlag keeps its previous value.
					nextFlag = "Y".equals(response.getDataJSONObject().getString("nextFlag"));
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {

					e.printStackTrace();
				}
				// Runs after the catch too, so the spinners stop even when parsing fails.
				notifyComplete();
			};

			@Override
			protected void onFailure(Throwable error, String content, String flag) {
				// A failed load-more gives its page back, so the next one asks for it again.
				if (what == WHAT_DID_MORE)
					pageIndex--;
				notifyComplete();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The row position is turned into a data item before the typed onItemClick hook, which
		// subclasses override.
		T t = adapter.getClickedItem(i);
		onItemClick(t);
	}

	public void onItemClick(T t) {

	}

	protected abstract List<T> parserData(JSONArray rowsArray) throws JSONException;
}
