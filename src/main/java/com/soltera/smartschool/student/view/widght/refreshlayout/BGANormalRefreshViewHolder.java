/*
 * Builds the header and footer views lazily on first request. Each is a centred row with a
 * ProgressBar at child index 0 and a grey TextView at index 1, and the header switches between
 * three text states. BGARefreshLayout asks for both views in setRefreshViewHolder and calls the
 * changeTo methods as a pull progresses. getHeaderView must have run before any changeTo call,
 * because those methods use the fields it sets.
 */
package com.soltera.smartschool.student.view.widght.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltera.smartschool.student.R;

/**
 * BGARefreshLayout 的默认刷新头和加载更多尾：一个转圈加一行状态文字。
 */
public class BGANormalRefreshViewHolder {

    /**
     * Package-private flag read by BGARefreshLayout before loading more. False turns load-more off
     * entirely.
     */
    final boolean mLoadingMoreEnabled;
    private final Context mContext;
    private View mHeaderView;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    private View mFooterView;

    /**
     * @param isLoadingMoreEnabled 是否支持上拉加载更多
     */
    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    /**
     * Caches the header, so repeated calls return the same view. Its children are read by index,
     * relying on newRow's fixed order.
     */
    View getHeaderView() {
        if (mHeaderView == null) {
            LinearLayout header = newRow();
            mHeaderProgress = (ProgressBar) header.getChildAt(0);
            mHeaderText = (TextView) header.getChildAt(1);
            mHeaderView = header;
            // The header starts in the pull-down state with the spinner hidden.
            changeToPullDown();
        }
        return mHeaderView;
    }

    /**
     * The footer's spinner stays visible and only its text is set. BGARefreshLayout controls
     * whether the whole footer shows.
     */
    View getFooterView() {
        if (mFooterView == null) {
            LinearLayout footer = newRow();
            ((TextView) footer.getChildAt(1)).setText(R.string.bga_refresh_loading_more);
            mFooterView = footer;
        }
        return mFooterView;
    }

    void changeToPullDown() {
        mHeaderProgress.setVisibility(View.GONE);
        mHeaderText.setText(R.string.bga_refresh_pull_down);
    }

    void changeToReleaseRefresh() {
        mHeaderProgress.setVisibility(View.GONE);
        mHeaderText.setText(R.string.bga_refresh_release);
    }

    void changeToRefreshing() {
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderText.setText(R.string.bga_refresh_refreshing);
    }

    private LinearLayout newRow() {
        // 20dp in pixels, used as the spinner size and, halved, as the text's left padding. At
        // density 2 that is 40px and 20px.
        int size = (int) (20 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER);
        row.addView(new ProgressBar(mContext), new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(mContext);
        text.setTextColor(Color.GRAY);
        text.setPadding(size / 2, 0, 0, 0);
        row.addView(text);
        return row;
    }
}
