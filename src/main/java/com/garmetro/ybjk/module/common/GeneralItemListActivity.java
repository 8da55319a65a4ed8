/*
 * Shows one level of a JSON menu: the array passed as _json_string becomes a list of labels, and
 * tapping a row opens either a web page or another instance of this activity for the row's
 * children. Each level parses only its own array and passes the child array on as text, so a deep
 * tree is walked one screen at a time.
 */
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
    /**
     * The parsed rows, kept so that a click position maps to the same index as the label shown.
     */
    private JSONArray mRows;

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
                JSONObject row = mRows.optJSONObject(position);
                Intent intent;
                // 没有leaf时按叶子处理
                if (row.optBoolean("leaf", true)) {
                    // For example, {"label":"A","link":"u"} opens the web page at u with the title
                    // A.
                    intent = new Intent(mContext, LinkWebActivity.class);
                    intent.putExtra("_URL", row.optString("link"));
                    intent.putExtra("_TITLE", row.optString("label"));
                } else {
                    // itemlist可能是数组，也可能已是数组的字符串形式，都取字符串
                    intent = new Intent(mContext, GeneralItemListActivity.class);
                    // For example, "itemlist":[{"label":"B"}] yields the text [{"label":"B"}],
                    // which the next level parses in its initData.
                    intent.putExtra("_json_string", row.optString("itemlist"));
                    intent.putExtra("_title", row.optString("label"));
                }
                startAnimActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        tvTitle.setText(getIntent().getStringExtra("_title"));
        List<String> labels = new ArrayList<>();
        try {
            // Any parse failure is caught and leaves an empty array, so the screen shows an empty
            // list instead of crashing.
            mRows = new JSONArray(getIntent().getStringExtra("_json_string"));
        } catch (Exception e) {
            e.printStackTrace();
            mRows = new JSONArray();
        }
        for (int i = 0; i < mRows.length(); i++) {
            // Labels are taken at the same index as mRows, so list positions and rows line up.
            labels.add(mRows.optJSONObject(i).optString("label"));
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
}
