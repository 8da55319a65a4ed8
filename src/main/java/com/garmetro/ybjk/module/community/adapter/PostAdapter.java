/*
 * Lists community posts with avatar, nickname, title, time and an optional tag, or a single
 * message row when marked empty. updataList swaps the data and the empty flag together, and
 * getCount, getItem, getItemViewType and getView all branch on that flag, so one adapter serves
 * both states.
 */
package com.garmetro.ybjk.module.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseListAdapter;
import com.garmetro.ybjk.image.ImageUtils;
import com.garmetro.ybjk.module.community.bean.CommunityBean;

import java.util.List;

/**
 * 帖子列表
 */
public class PostAdapter extends BaseListAdapter<CommunityBean.DataBean> {
    /**
     * Two view types keep a recycled message row from being handed to a post row, and the reverse.
     */
    private static final int TYPE_POST = 0;
    private static final int TYPE_EMPTY = 1;

    /** 0 邦呗，1 同城圈，2 驾校圈 */
    private int mStyle;
    /**
     * While true, the list is ignored and exactly one row shows mEmptyText.
     */
    private boolean mEmpty;
    private String mEmptyText;

    /**
     * 第三到第七个参数在这一部分里不用，只为保持调用方的构造方法
     */
    public PostAdapter(Context context, List<CommunityBean.DataBean> list, boolean option1, boolean option2,
                       boolean option3, String option4, boolean option5, int style) {
        super(context, list);
        mStyle = style;
    }

    /**
     * 刷新列表；empty为true时只显示一行emptyText
     */
    public void updataList(List<CommunityBean.DataBean> list, boolean empty, String emptyText) {
        // The list is taken by reference; passing null with empty set to true works because the
        // count is then 1 and the list is not read.
        mList = list;
        mEmpty = empty;
        mEmptyText = emptyText;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, with empty true and ten posts still in mList the count is 1; with empty
        // false and a null list it is 0.
        return mEmpty ? 1 : super.getCount();
    }

    @Override
    public CommunityBean.DataBean getItem(int position) {
        return mEmpty ? null : super.getItem(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mEmpty ? TYPE_EMPTY : TYPE_POST;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mEmpty) {
            if (convertView == null) {
                // android.R.layout.simple_list_item_1 has a TextView as its root, which the cast
                // below depends on.
                convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ((TextView) convertView).setText(mEmptyText);
            return convertView;
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_post, parent, false);
            holder = new ViewHolder();
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_post_photo);
            holder.tvNick = (TextView) convertView.findViewById(R.id.tv_post_nick);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_post_tag);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_post_time);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_post_title);
            // The holder is stored on the view so that recycled post rows skip the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reached only when the adapter is not empty, where position is below the list size
        // reported by super.getCount.
        CommunityBean.DataBean post = mList.get(position);
        ImageUtils.loadPhoto(mContext, post.getUser().getPhoto(), holder.ivPhoto, R.drawable.ic_custom_photo_default);
        holder.tvNick.setText(post.getUser().getNick());
        holder.tvTitle.setText(post.getTitle());
        holder.tvTime.setText(post.getTime());
        // 圈子的帖子带一个小标签，邦呗的不带
        if (mStyle == 1) {
            // Visibility is set in every branch because a recycled view keeps whatever the
            // previous post left on it.
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText("同城");
        } else if (mStyle == 2) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText("驾校");
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivPhoto;
        TextView tvNick, tvTag, tvTime, tvTitle;
    }
}
