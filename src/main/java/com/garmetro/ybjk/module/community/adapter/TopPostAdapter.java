/*
 * Shows one text row per pinned post. The base list adapter holds the context and the list, and
 * getView reads the post title at the given position into the row's title view.
 */
package com.garmetro.ybjk.module.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseListAdapter;
import com.garmetro.ybjk.http.bean.CommunityInfo;

import java.util.List;

/**
 * 置顶帖子
 */
public class TopPostAdapter extends BaseListAdapter<CommunityInfo.DataBean.TopPostBean> {

    public TopPostAdapter(Context context, List<CommunityInfo.DataBean.TopPostBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has this layout, so only the title needs resetting; a new row is
        // inflated only when the list offers none.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_top_post, parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_top_post_title);
        tvTitle.setText(mList.get(position).getTitle());
        return convertView;
    }
}
