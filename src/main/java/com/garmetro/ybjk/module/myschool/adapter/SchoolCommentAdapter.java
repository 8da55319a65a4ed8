/*
 * Binds school review rows: nickname, a star rating from the int dp score, content and time. It
 * uses the holder pattern, so the four child views are looked up once per inflated row and reused
 * when the row is recycled.
 */
package com.garmetro.ybjk.module.myschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseListAdapter;
import com.garmetro.ybjk.module.myschool.bean.SchoolDPQueAnsResult;

import java.util.List;

/**
 * 驾校评价
 */
public class SchoolCommentAdapter extends BaseListAdapter<SchoolDPQueAnsResult.SchoolDPQueAns> {

    public SchoolCommentAdapter(Context context, List<SchoolDPQueAnsResult.SchoolDPQueAns> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_school_comment, parent, false);
            holder = new ViewHolder();
            holder.tvNick = (TextView) convertView.findViewById(R.id.tv_comment_nick);
            holder.rbDp = (RatingBar) convertView.findViewById(R.id.rb_comment_dp);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_comment_time);
            // The tag ties the holder to this row. The else branch relies on every row this
            // adapter creates carrying a tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SchoolDPQueAnsResult.SchoolDPQueAns comment = mList.get(position);
        holder.tvNick.setText(comment.getNick());
        // The int score widens to float, so a dp of 4 becomes a rating of 4.0f.
        holder.rbDp.setRating(comment.getDp());
        holder.tvContent.setText(comment.getContent());
        holder.tvTime.setText(comment.getTime());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvNick, tvContent, tvTime;
        RatingBar rbDp;
    }
}
