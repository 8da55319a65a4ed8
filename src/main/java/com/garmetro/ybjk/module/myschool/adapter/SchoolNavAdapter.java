/*
 * Fills the school navigation grid. Each cell gets an icon and a title from a NavInfo; the icon is
 * a resource id kept as text and parsed back each time the cell is bound.
 */
package com.garmetro.ybjk.module.myschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseListAdapter;
import com.garmetro.ybjk.module.myschool.bean.NavInfo;

import java.util.List;

/**
 * 我的驾校导航格子
 */
public class SchoolNavAdapter extends BaseListAdapter<NavInfo> {

    public SchoolNavAdapter(Context context, List<NavInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_school_nav, parent, false);
        }
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_nav_icon);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_nav_title);
        NavInfo info = mList.get(position);
        // limg里存的是图标资源id的十进制字符串
        ivIcon.setImageResource(Integer.parseInt(info.getLimg()));
        tvTitle.setText(info.getTitle());
        return convertView;
    }
}
