package com.garmetro.ybjk.module.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmetro.ybjk.R;
import com.garmetro.ybjk.module.license.bean.HeadLinesData;

import java.util.List;

/**
 * 驾考头条
 */
public class HeadlinesIndexAdapter extends BaseAdapter {
    private Context mContext;
    private List<HeadLinesData.DataBean> mList;

    public HeadlinesIndexAdapter(Context context, List<HeadLinesData.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public HeadLinesData.DataBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_headlines, parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_headlines_title);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_headlines_time);
        HeadLinesData.DataBean bean = mList.get(position);
        tvTitle.setText(bean.getTitle());
        tvTime.setText(bean.getTime());
        return convertView;
    }
}
