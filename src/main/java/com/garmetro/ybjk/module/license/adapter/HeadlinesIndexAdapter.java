/*
 * Lists headline items as rows with a title and a time. Each bean is taken from the base adapter's
 * list by position, and a row is inflated from item_headlines only when the list view offers no
 * recycled row.
 */
package com.garmetro.ybjk.module.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseListAdapter;
import com.garmetro.ybjk.module.license.bean.HeadLinesData;

import java.util.List;

/**
 * 驾考头条
 */
public class HeadlinesIndexAdapter extends BaseListAdapter<HeadLinesData.DataBean> {

    public HeadlinesIndexAdapter(Context context, List<HeadLinesData.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_headlines, parent, false);
        }
        // No holder is kept, so both views are looked up on every bind; the same steps work for
        // new and recycled rows.
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_headlines_title);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_headlines_time);
        HeadLinesData.DataBean bean = mList.get(position);
        tvTitle.setText(bean.getTitle());
        tvTime.setText(bean.getTime());
        return convertView;
    }
}
