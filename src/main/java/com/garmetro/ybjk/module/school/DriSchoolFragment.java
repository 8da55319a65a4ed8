/*
 * Shows three school lists in swipeable pages, each a SchoolFragment given its own sort field and
 * direction, with a radio group used as tabs above an underline indicator. The pager and the radio
 * group drive each other: selecting a page checks the matching button, and checking a button
 * switches to the matching page. Both listeners and the page list in initData must keep the same
 * index order: rank, dp, price.
 */
package com.garmetro.ybjk.module.school;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garmetro.mylibrary.adapter.FragmentPageAdaper;
import com.garmetro.mylibrary.log.RLog;
import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseFragment;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class DriSchoolFragment extends BaseFragment {
    private static final String TAG = "DriSchoolFragment";

    private ViewPager mViewPager;
    private UnderlinePageIndicator mIndicator;
    private RadioGroup rgSchool;
    private RadioButton rbRank;
    private RadioButton rbDp;
    private RadioButton rbPrice;

    /**
     * The content view is inflated before initViews because the views are looked up from it, and
     * listeners are attached before initData so the indicator already holds its listener when it
     * is bound to the pager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mInflater = inflater;
        mContentView = inflater.inflate(R.layout.fragment_dri_school, container, false);
        initViews();
        setListeners();
        initData();
        return mContentView;
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.vp_school);
        mIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        rgSchool = (RadioGroup) findViewById(R.id.rg_school);
    }

    @Override
    protected void setListeners() {
        // The listener goes on the indicator rather than the pager, because the indicator takes
        // over the pager's page-change callback when bound in initData and forwards page changes
        // to it.
        mIndicator.setOnPageChangeListener(new LicenseOnPageChangeListener());
        rgSchool.setOnCheckedChangeListener(new RadioGroupOnCheckedChangeListener());
    }

    @Override
    protected void initData() {
        // List position is the page index: 0 is rank, 1 is dp and 2 is price, matching the switch
        // cases in both listeners.
        List<Fragment> fragments = new ArrayList<>();
        SchoolFragment rankFragment = SchoolFragment.newInstance(true);
        Bundle bundleRank = new Bundle();
        bundleRank.putString(SchoolFragment.SORT_FIELD, "rank");
        bundleRank.putString(SchoolFragment.SORT_BY, "desc");
        rankFragment.setArguments(bundleRank);
        fragments.add(rankFragment);
        SchoolFragment dpFragment = SchoolFragment.newInstance(true);
        Bundle bundleDp = new Bundle();
        bundleDp.putString(SchoolFragment.SORT_FIELD, "dp");
        bundleDp.putString(SchoolFragment.SORT_BY, "desc");
        dpFragment.setArguments(bundleDp);
        fragments.add(dpFragment);
        // 价格
        SchoolFragment priceFragment = SchoolFragment.newInstance(true);
        // Price sorts ascending, while rank and dp sort descending.
        Bundle bundlePrice = new Bundle();
        bundlePrice.putString(SchoolFragment.SORT_FIELD, "price");
        bundlePrice.putString(SchoolFragment.SORT_BY, "asc");
        priceFragment.setArguments(bundlePrice);
        fragments.add(priceFragment);

        // With only three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // rebuild a list.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new FragmentPageAdaper(getChildFragmentManager(), fragments));
        // 为Indicator 指定 ViewPager
        mIndicator.setViewPager(mViewPager);
        // Starts on the first page without animation, which matches the rank button.
        mViewPager.setCurrentItem(0, false);
        // Keeps the underline always visible instead of fading it out when paging stops.
        mIndicator.setFades(false);
    }

    @Override
    public void onClick(View v) {
    }

    public class LicenseOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int index) {
            RLog.d("onPageSelected index:" + index);
            // Indices outside 0 to 2 leave the radio group unchanged.
            switch (index) {
                case 0:
                    rgSchool.check(R.id.rb_rank);
                    break;
                case 1:
                    rgSchool.check(R.id.rb_dp);
                    break;
                case 2:
                    rgSchool.check(R.id.rb_price);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }

    /**
     * Turns a checked button into a smooth scroll to its page. The page change then reaches
     * LicenseOnPageChangeListener, which checks the same button again.
     */
    public class RadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other checked id leaves the pager where it is.
            switch (checkedId) {
                case R.id.rb_rank:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.rb_dp:
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.rb_price:
                    mViewPager.setCurrentItem(2);
                    break;
            }
        }
    }

}
