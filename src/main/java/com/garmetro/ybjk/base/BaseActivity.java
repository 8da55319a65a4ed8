/*
 * Base for the app's activities, supplying empty setup hooks, a reusable loading dialog, animated
 * start and finish, and an RxBus subscription tied to the activity's life. Subclasses call
 * initViews, setListeners and initData themselves; registRxBus stores its subscription so
 * onDestroy can cancel it.
 */
package com.garmetro.ybjk.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.garmetro.ybjk.R;
import com.garmetro.ybjk.rx.RxBean;
import com.garmetro.ybjk.rx.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Activity基类：加载框、带动画的跳转和关闭、RxBus事件订阅
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate, so subclasses can use it only after calling
     * super.onCreate.
     */
    protected Context mContext;
    // 标题栏左右按钮，由子类查找
    protected ImageView mLeftIv, mRightIv;

    /**
     * Created on the first showLoading and reused afterwards; later calls only change its message.
     */
    private ProgressDialog mLoadingDialog;
    private Subscription mRxSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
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

    public void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startAnimActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void animFinish() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * 订阅RxBus事件，在主线程回调，页面销毁时取消
     */
    protected void registRxBus(Action1<RxBean> action) {
        // The field holds one subscription, so a second call replaces the stored one, and
        // onDestroy unsubscribes whatever it holds at that time.
        mRxSubscription = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action);
    }

    @Override
    protected void onDestroy() {
        if (mRxSubscription != null) {
            mRxSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
