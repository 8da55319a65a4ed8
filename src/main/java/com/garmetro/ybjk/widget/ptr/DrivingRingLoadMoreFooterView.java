/*
 * Text footer for a load-more list. cube-sdk calls its three handler methods, and each one sets
 * the text and visibility for that state.
 */
package com.garmetro.ybjk.widget.ptr;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * 帖子列表底部的加载更多提示
 */
public class DrivingRingLoadMoreFooterView extends TextView implements LoadMoreUIHandler {

    public DrivingRingLoadMoreFooterView(Context context) {
        super(context);
        // Converts 15dp to pixels; at density 2.0 the top and bottom padding are 30px each.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(0xff999999);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        setText("加载中...");
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // 还有更多时不显示（与cube-sdk默认底部一致），滑到底部会自动加载
        if (!hasMore) {
            setVisibility(VISIBLE);
            // With no more data, the empty flag tells a blank list from one that has been fully
            // loaded.
            if (empty) {
                setText("暂无数据");
            } else {
                setText("没有更多了");
            }
        } else {
            // INVISIBLE keeps the footer's height, unlike GONE.
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        setText("点击加载更多");
    }
}
