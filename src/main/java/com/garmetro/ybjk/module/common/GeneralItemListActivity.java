package com.garmetro.ybjk.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseActivity;
import com.garmetro.ybjk.web.LinkWebActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用条目列表：列出_json_string里各行的label，叶子行打开网页，其余行打开下一级列表
 */
public class GeneralItemListActivity extends BaseActivity {
    private TextView tvBack, tvTitle;
    private ListView mListView;
    private List<ListItemBean> mItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_item_list);
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_list_back);
        tvTitle = (TextView) findViewById(R.id.tv_list_title);
        mListView = (ListView) findViewById(R.id.lv_general_item);
    }

    @Override
    protected void setListeners() {
        tvBack.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItemBean row = mItemList.get(position);
                Intent intent;
                if (row.leaf) {
                    intent = new Intent(mContext, LinkWebActivity.class);
                    intent.putExtra("_URL", row.link);
                    intent.putExtra("_TITLE", row.label);
                } else {
                    intent = new Intent(mContext, GeneralItemListActivity.class);
                    intent.putExtra("_json_string", row.itemlist);
                    intent.putExtra("_title", row.label);
                }
                startAnimActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        tvTitle.setText(getIntent().getStringExtra("_title"));
        mItemList = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("_json_string"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectRow = jsonArray.getJSONObject(i);
                ListItemBean row = new ListItemBean();
                if (jsonObjectRow.has("label")) {
                    row.label = jsonObjectRow.getString("label");
                }
                if (jsonObjectRow.has("link")) {
                    row.link = jsonObjectRow.getString("link");
                }
                if (jsonObjectRow.has("leaf")) {
                    row.leaf = jsonObjectRow.getBoolean("leaf");
                }
                // itemlist可能是数组，也可能已是数组的字符串形式，都取字符串
                if (jsonObjectRow.has("itemlist")) {
                    row.itemlist = jsonObjectRow.getString("itemlist");
                }
                mItemList.add(row);
                labels.add(row.label);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_list_back:
                animFinish();
                break;
        }
    }

    private static class ListItemBean {
        private String label = "";
        private String link = "";
        /** 没有leaf时按叶子处理 */
        private boolean leaf = true;
        private String itemlist = "";
    }
}
