/*
 * Shows a school ranking as plain text rows. onCreateView inflates the layout, binds the list
 * view, then requests the list with the sort field and order taken from the fragment arguments. On
 * a success response the rows are rebuilt from the parsed schools and the adapter redraws. The
 * rank prefix comes from a flag set in newInstance, not from the arguments.
 */
package com.garmetro.ybjk.module.school;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garmetro.mylibrary.log.RLog;
import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseFragment;
import com.garmetro.ybjk.callback.IHttpResponse;
import com.garmetro.ybjk.http.MySchoolHttpMgr;
import com.garmetro.ybjk.module.tikusetting.bean.SchoolInfo;
import com.garmetro.ybjk.utils.NewUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾校排名列表，按参数里的字段和顺序排序
 */
public class SchoolFragment extends BaseFragment {
    public static final String SORT_FIELD = "sort_field";
    public static final String SORT_BY = "sort_by";

    private ListView mListView;
    /**
     * Backing list shared with mAdapter. ArrayAdapter keeps this exact list, so edits made here
     * show up after notifyDataSetChanged.
     */
    private List<String> mRows;
    private ArrayAdapter<String> mAdapter;
    /** 是否在每行前加名次 */
    private boolean mShowRank;

    /**
     * showRank放在字段里：调用方随后会用setArguments换掉参数
     */
    public static SchoolFragment newInstance(boolean showRank) {
        SchoolFragment fragment = new SchoolFragment();
        fragment.mShowRank = showRank;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContentView = inflater.inflate(R.layout.fragment_school, container, false);
        // initViews must run first because initData uses mListView.
        initViews();
        initData();
        return mContentView;
    }

    @Override
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.lv_school);
    }

    @Override
    protected void initData() {
        mRows = new ArrayList<>();
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mRows);
        mListView.setAdapter(mAdapter);

        // Arguments must be set before the view is created; with a null bundle the getString call
        // fails.
        Bundle bundle = getArguments();
        String sortField = bundle.getString(SORT_FIELD);
        String sortBy = bundle.getString(SORT_BY);
        MySchoolHttpMgr.getSchoolList(sortField, sortBy, new IHttpResponse<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                RLog.d("getSchoolList onError");
            }

            @Override
            public void onNext(JsonObject response) {
                if ("success".equals(response.get("result").getAsString())) {
                    List<SchoolInfo> list = NewUtils.fromJson(response.get("data").toString(),
                            new TypeToken<List<SchoolInfo>>() {
                            });
                    // The rows are cleared before refilling, so a repeated response replaces them
                    // instead of appending. On a non-success result or an error, the old rows
                    // stay.
                    mRows.clear();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            SchoolInfo school = list.get(i);
                            // 例如 "1. 某驾校  4.8分"
                            String row = school.getWd() + "  " + school.getDP() + "分";
                            if (mShowRank) {
                                // i + 1 gives a 1-based rank that follows the server's order,
                                // since nothing is sorted here.
                                row = (i + 1) + ". " + row;
                            }
                            mRows.add(row);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
