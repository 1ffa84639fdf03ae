package com.evvaria.dental.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down header that refreshes and a footer that loads more. The header is
 * always row 0, so data rows start at position 1 (see XListAdapter.getClickedItem). The footer
 * shows only while pull-load is enabled; tapping it, or lifting the finger with the last row in
 * view, loads more.
 */
public class XListView extends ListView {
    private final TextView header;
    private final TextView footer;
    /**
     * Header height, in pixels, past which a release starts a refresh.
     */
    private final int refreshHeight;
    private float lastY;
    private boolean refreshing;
    private boolean loading;
    private boolean pullLoadEnable;
    private IXListViewListener listener;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        header = newHint(context, "下拉刷新");
        footer = newHint(context, "查看更多");
        addHeaderView(wrap(header));
        addFooterView(wrap(footer));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private TextView newHint(Context context, String text) {
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setText(text);
        hint.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return hint;
    }

    /**
     * The list keeps the wrapper's own layout params, which mark it as header or footer; only the
     * hint inside changes height.
     */
    private View wrap(View hint) {
        LinearLayout wrapper = new LinearLayout(getContext());
        wrapper.addView(hint);
        return wrapper;
    }

    private void setHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the load-more footer.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setText("查看更多");
        setHeight(footer, enable ? refreshHeight : 0);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setText("下拉刷新");
            setHeight(header, 0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setText("查看更多");
        }
    }

    private void startLoadMore() {
        if (pullLoadEnable && !loading) {
            loading = true;
            footer.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int headerHeight = header.getLayoutParams().height;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulling down at the top stretches the header by half the finger's travel.
                if (!refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
                    headerHeight = Math.max(0, headerHeight + (int) (deltaY / 2));
                    header.setText(headerHeight > refreshHeight ? "松开刷新数据" : "下拉刷新");
                    setHeight(header, headerHeight);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && headerHeight > 0) {
                    if (headerHeight > refreshHeight) {
                        // The header stays open at the refresh height until stopRefresh.
                        refreshing = true;
                        header.setText("正在加载...");
                        setHeight(header, refreshHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeight(header, 0);
                    }
                } else if (getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
