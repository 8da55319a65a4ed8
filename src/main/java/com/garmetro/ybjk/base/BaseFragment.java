/*
 * Base for the app's fragments, with empty setup hooks, view lookup inside the fragment's own
 * layout and an animated activity start.
 */
package com.garmetro.ybjk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.garmetro.ybjk.R;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity mContext;
    protected LayoutInflater mInflater;
    protected View mContentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from getActivity after super.onAttach, by which point the host activity is set.
        mContext = getActivity();
    }

    protected View findViewById(int id) {
        // mContentView must be assigned by the subclass before this is called; otherwise the
        // lookup throws NullPointerException.
        return mContentView.findViewById(id);
    }

    protected void initViews() {
    }

    protected void setListeners() {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void startAnimActivity(Intent intent) {
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
