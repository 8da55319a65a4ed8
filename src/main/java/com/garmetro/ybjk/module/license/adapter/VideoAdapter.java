/*
 * Feeds a grid of video cells followed by one trailing "more videos" cell. The count is the list
 * size plus one, and the position alone decides which kind a cell is. Thumbnails are loaded from
 * the network only when the flag given at construction says a network is available.
 */
package com.garmetro.ybjk.module.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseListAdapter;
import com.garmetro.ybjk.image.ImageUtils;
import com.garmetro.ybjk.module.license.bean.VideoBean;

import java.util.List;

/**
 * 视频格子：每个视频一格，最后一格是“更多视频”
 */
public class VideoAdapter extends BaseListAdapter<VideoBean.DataBean> {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_MORE = 1;

    /**
     * Set only in the constructor and has no setter, so a change in connectivity takes a new
     * adapter.
     */
    private boolean mNetwork;

    public VideoAdapter(Context context, List<VideoBean.DataBean> list, boolean network) {
        super(context, list);
        mNetwork = network;
    }

    /** 视频的个数，不含最后的“更多视频” */
    private int getVideoCount() {
        return super.getCount();
    }

    @Override
    public int getCount() {
        // Example: 3 videos give a count of 4. Positions 0 to 2 are videos and position 3 is the
        // more cell; an empty list still shows the single more cell.
        return getVideoCount() + 1;
    }

    @Override
    public VideoBean.DataBean getItem(int position) {
        // The more cell has no backing bean, so callers get null for it.
        return position < getVideoCount() ? mList.get(position) : null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getVideoCount() ? TYPE_VIDEO : TYPE_MORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        }
        ImageView ivThumb = (ImageView) convertView.findViewById(R.id.iv_video_thumb);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_video_title);
        // Both kinds share the item_video layout, so a recycled view of either kind can be
        // rebound. The more cell returns before mList is read, because its position is past the
        // end of the list.
        if (getItemViewType(position) == TYPE_MORE) {
            ivThumb.setImageResource(android.R.drawable.ic_menu_more);
            tvTitle.setText("更多视频");
            return convertView;
        }
        VideoBean.DataBean video = mList.get(position);
        tvTitle.setText(video.getTitle());
        // 没有网络时只显示默认图
        if (mNetwork) {
            ImageUtils.loadPhoto(mContext, video.getImg(), ivThumb, R.drawable.ic_custom_photo_default);
        } else {
            ivThumb.setImageResource(R.drawable.ic_custom_photo_default);
        }
        return convertView;
    }
}
