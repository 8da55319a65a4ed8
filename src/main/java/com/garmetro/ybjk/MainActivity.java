/*
 * Hosts two tabs switched by a radio group, each backed by a fragment in one container. onCreate
 * runs initViews, setListeners, then initData, and the order matters: initData checks the first
 * button, and that check only shows a tab if the listener is already set. Switching adds a
 * fragment the first time it is shown and afterwards only shows or hides it, so each fragment
 * keeps its state between switches.
 */
package com.garmetro.ybjk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.garmetro.ybjk.base.BaseActivity;
import com.garmetro.ybjk.module.myschool.activity.MainSchoolFragment;
import com.garmetro.ybjk.module.school.DriSchoolFragment;

/**
 * 首页：驾校排名、我的驾校两个页签
 */
public class MainActivity extends BaseActivity {
    /**
     * The tags let initData find fragments that the FragmentManager restored after the activity
     * was recreated.
     */
    private static final String TAG_SCHOOL = "tab_school";
    private static final String TAG_MY_SCHOOL = "tab_my_school";

    private RadioGroup mRadioGroup;
    /**
     * Created or looked up in initData and null until then, so showTab must not run before
     * initData.
     */
    private Fragment mSchoolFragment, mMySchoolFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void initViews() {
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_main);
    }

    @Override
    protected void setListeners() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_school:
                        // Selecting a tab shows its own fragment and hides the other one.
                        showTab(mSchoolFragment, TAG_SCHOOL, mMySchoolFragment);
                        break;
                    case R.id.rb_my_school:
                        showTab(mMySchoolFragment, TAG_MY_SCHOOL, mSchoolFragment);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 界面重建时取回已恢复的页面，不重复添加
        FragmentManager fm = getSupportFragmentManager();
        mSchoolFragment = fm.findFragmentByTag(TAG_SCHOOL);
        if (mSchoolFragment == null) {
            mSchoolFragment = new DriSchoolFragment();
        }
        mMySchoolFragment = fm.findFragmentByTag(TAG_MY_SCHOOL);
        if (mMySchoolFragment == null) {
            mMySchoolFragment = new MainSchoolFragment();
        }
        // 启动时显示第一个页签
        mRadioGroup.check(R.id.rb_school);
    }

    /**
     * 显示一个页签（第一次显示时才添加），隐藏另一个
     */
    private void showTab(Fragment show, String tag, Fragment hide) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The isAdded check keeps the same fragment from being added twice, which the
        // FragmentManager rejects with an exception.
        if (!show.isAdded()) {
            ft.add(R.id.main_container, show, tag);
        }
        ft.show(show);
        // A fragment that was never added has nothing to hide, so the hide step is skipped for it.
        if (hide.isAdded()) {
            ft.hide(hide);
        }
        ft.commit();
        // 立即执行，连续切换时不会重复添加
        getSupportFragmentManager().executePendingTransactions();
    }
}
