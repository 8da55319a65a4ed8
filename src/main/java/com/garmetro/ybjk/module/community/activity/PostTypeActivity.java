/*
 * Shows a community board's posts in three swipeable tabs (all, new, good), each a
 * PostTypeFragment set up with the same board code, city code, school code and board info.
 * onCreate runs initViews, setListeners and initData in that order. initData fills missing city
 * and school codes from stored key-value data, builds the fragments, then starts one of two load
 * paths chosen by the board code. For "city" and "jxbb", a head-info request feeds every fragment
 * and refreshes its list. For other codes, community info is fetched first, then a config request
 * supplies each tab's time and page count. The post button requires login, and a returning login
 * (request 33) resumes the same posting choice.
 */
package com.garmetro.ybjk.module.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.garmetro.mylibrary.exception.NetException;
import com.garmetro.mylibrary.log.RLog;
import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseActivity;
import com.garmetro.ybjk.callback.IHttpResponse;
import com.garmetro.ybjk.common.UserInfoDefault;
import com.garmetro.ybjk.db.SQLiteManager;
import com.garmetro.ybjk.greendao.DrivingSchool;
import com.garmetro.ybjk.http.CommunityHttpMgr;
import com.garmetro.ybjk.http.bean.CommunityInfo;
import com.garmetro.ybjk.module.community.bean.BoardInfo;
import com.garmetro.ybjk.module.community.bean.CitySchoolHeadInfo;
import com.garmetro.ybjk.module.community.fragment.PostTypeFragment;
import com.garmetro.ybjk.module.login.activity.LoginActivity;
import com.garmetro.ybjk.rx.RxBean;
import com.garmetro.ybjk.utils.DBUtils;
import com.garmetro.ybjk.utils.NewUtils;
import com.garmetro.ybjk.utils.StringUtils;
import com.garmetro.ybjk.widget.SendPostDialog;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PostTypeActivity extends BaseActivity {
    /**
     * Intent extra keys: B_CODE and TYPE are read in initData, BOARD_INFO in initViews, and
     * CITY_PCA and SCHOOL_CODE only when board info is present.
     */
    public static final String B_CODE = "b_code";
    public static final String TYPE = "type";
    public static final String CITY_PCA = "city_pca";
    public static final String SCHOOL_CODE = "school_code";
    public static final String BOARD_INFO = "board_info";

    private LinearLayout lyNoNet;
    private RadioGroup radioGroup;
    private List<Fragment> mList;
    /**
     * Tab fragments kept as fields so head data and list refreshes can be pushed to all three
     * directly.
     */
    private PostTypeFragment mAllFragment, mNewFragment,mGoodFragment;
    private ViewPager mViewPager;
    private RadioButton mLeftRb, mCenterRb, mRightRb;
    /**
     * Board code that selects the load path, the refresh path and the posting path; "city" and
     * "jxbb" get special handling everywhere.
     */
    private String mBCode;
    private String mType;
    private CommunityInfo mCommunityInfo;
    private SendPostDialog mSendPostDialog;
    /**
     * City and school codes given to every fragment; the city code drives the city head request
     * and the school code the school head request.
     */
    private String mPca, mXCode;
    /**
     * Non-null only when the launching intent carried BOARD_INFO; initData uses this to decide
     * where the city and school codes come from.
     */
    private BoardInfo.DataBean mBoardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initViews reads the board info that initData checks, and setListeners
        // needs the views that initViews finds.
        setContentView(R.layout.activity_new_post_type);
        initViews();
        setListeners();
        initData();

    }

    @Override
    protected void initViews() {
        mLeftIv = (ImageView) findViewById(R.id.leftbutton1);
        mRightIv = (ImageView) findViewById(R.id.rightButton2);
        lyNoNet = (LinearLayout) findViewById(R.id.ly_no_net);
        // Made visible here and hidden again by any failed head or config request, so posting is
        // offered only while loading has not failed.
        mRightIv.setVisibility(View.VISIBLE);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mViewPager = (ViewPager) findViewById(R.id.post_type_vp);

        mLeftRb = (RadioButton) findViewById(R.id.rbLeft);
        mCenterRb = (RadioButton) findViewById(R.id.rbCenter);
        mRightRb = (RadioButton) findViewById(R.id.rbRight);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read here rather than in initData so the null check there already knows whether
            // extras or stored data supply the codes.
            mBoardInfo = (BoardInfo.DataBean) bundle.getSerializable(BOARD_INFO);
        }
    }

    @Override
    protected void setListeners() {

        mLeftIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        mLeftRb.setOnClickListener(this);
        mCenterRb.setOnClickListener(this);
        mRightRb.setOnClickListener(this);

        // Keeps the radio buttons in step with swipes; onClick handles the other direction, from
        // button to page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0, 1 and 2 follow the order fragments are added to mList in initData.
                switch (position) {
                    case 0:
                        mLeftRb.setChecked(true);
                        break;
                    case 1:
                        mCenterRb.setChecked(true);
                        break;
                    case 2:
                        mRightRb.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        mBCode = getIntent().getStringExtra(B_CODE);
        mType = getIntent().getStringExtra(TYPE);
        // Without board info both codes come from stored data; with it they come from the extras.
        // The two checks below then fill any value still empty, so with board info but no
        // SCHOOL_CODE extra the stored driving school code is used.
        if(mBoardInfo==null){
            mPca = SQLiteManager.instance().getAppKvDataValue("user_pca", null);
            DrivingSchool drivingSchool = DBUtils.getAppKvDataValue("user_jx_jsonInfo", null, DrivingSchool.class);
            if(drivingSchool != null){
                mXCode = drivingSchool.getCode();
            }
        }else {
            mPca = getIntent().getStringExtra(CITY_PCA);
            mXCode = getIntent().getStringExtra(SCHOOL_CODE);
        }
        if (StringUtils.isEmpty(mPca)) {
            mPca = SQLiteManager.instance().getAppKvDataValue("user_pca", null);
        }
        if (StringUtils.isEmpty(mXCode)) {
            DrivingSchool drivingSchool = DBUtils.getAppKvDataValue("user_jx_jsonInfo", null, DrivingSchool.class);
            if (drivingSchool != null) {
                mXCode = drivingSchool.getCode();
            }
        }

        // The add order below fixes the tab positions: all is 0, new is 1, good is 2. The all
        // fragment gets no type, unlike the other two.
        mList = new ArrayList<>();
        mAllFragment = new PostTypeFragment();
        mAllFragment.setBCode(mBCode);
        mAllFragment.setPca(mPca);
        mAllFragment.setXCode(mXCode);
        mAllFragment.setBoardInfo(mBoardInfo);

        mNewFragment = new PostTypeFragment();
        mNewFragment.setBCode(mBCode);
        mNewFragment.setType("new");
        mNewFragment.setPca(mPca);
        mNewFragment.setXCode(mXCode);
        mNewFragment.setBoardInfo(mBoardInfo);

        mGoodFragment = new PostTypeFragment();
        mGoodFragment.setBCode(mBCode);
        mGoodFragment.setType("good");
        mGoodFragment.setPca(mPca);
        mGoodFragment.setXCode(mXCode);
        mGoodFragment.setBoardInfo(mBoardInfo);

        mList.add(mAllFragment);
        mList.add(mNewFragment);
        mList.add(mGoodFragment);

        // A limit of 2 with three pages keeps every page attached from any position, so pushed
        // updates reach fragments that are not on screen.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new PostFragmentPageAdapter(getSupportFragmentManager(), mList));

        // Event key 10005 reloads data: city and school boards re-fetch head info, while other
        // boards skip community info and request only the config.
        registRxBus(new Action1<RxBean>() {
            @Override
            public void call(RxBean rxBean) {
                if(rxBean!=null){
                    switch (rxBean.getKey()){
                        case 10005:
                            if("city".equals(mBCode)){
                                getCityCircleInfo();
                            }else if("jxbb".equals(mBCode)){
                                getSchoolCircleInfo();
                            }else {
                                getCommunityConfig();//直接获取发帖列表刷新数据
                            }
                            break;
                    }
                }
            }
        });

        // An empty type selects the first tab. A type other than "new" or "good" leaves no button
        // checked here. The pager is moved to the checked tab, as a click on the button does.
        if (TextUtils.isEmpty(mType)) {
            radioGroup.check(R.id.rbLeft);
        } else if ("new".equals(mType)) {
            radioGroup.check(R.id.rbCenter);
            mViewPager.setCurrentItem(1, false);
        } else if ("good".equals(mType)) {
            radioGroup.check(R.id.rbRight);
            mViewPager.setCurrentItem(2, false);
        }

        // Every load path must end in dismissLoading or animFinish; each error callback dismisses,
        // and each success path either dismisses or closes the screen.
        showLoading("");
        if ("city".equals(mBCode)) {
            getCityCircleInfo();
        } else if ("jxbb".equals(mBCode)) {
            getSchoolCircleInfo();
        } else {
            getCommunityInfo();
        }
    }

    /**
     * Loads head info for a school board using mXCode. The banner and post button are reset first
     * so a retry clears the previous error state.
     */
    private void getSchoolCircleInfo() {
        lyNoNet.setVisibility(View.GONE);
        mRightIv.setVisibility(View.VISIBLE);
        CommunityHttpMgr.getSchoolCircleHeadInfo(mXCode, new IHttpResponse<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                RLog.d("getCommunityInfo onError");
                // Only network-type failures show the no-network layout; any other error just
                // hides the post button and drops the loading indicator.
                if ((e instanceof NetException || e instanceof ConnectException)) {
                    lyNoNet.setVisibility(View.VISIBLE);
                }
                mRightIv.setVisibility(View.GONE);
                dismissLoading();
            }

            @Override
            public void onNext(JsonObject response) {
                if (response != null) {
                    String result = response.get("result").getAsString();
                    // Any result other than "success" closes the screen instead of showing an
                    // empty board.
                    if ("success".equals(result)) {
                        CitySchoolHeadInfo citySchoolHeadInfo = NewUtils.fromJson(response.get("data").toString(),CitySchoolHeadInfo.class);
                        updateCitySchoolHeadView(citySchoolHeadInfo);
                    }else {
                        dismissLoading();
                        animFinish();
                    }
                }
            }

            @Override
            public void onCompleted() {
                RLog.d("getCommunityInfo onCompleted.");
            }
        });
    }

    /**
     * 获取城市首页的头部信息
     */
    private void getCityCircleInfo() {
        // Same flow as the school request, but keyed by the city code mPca.
        lyNoNet.setVisibility(View.GONE);
        mRightIv.setVisibility(View.VISIBLE);
        CommunityHttpMgr.getCityCircleHeadInfo(mPca, new IHttpResponse<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                RLog.d("getCommunityInfo onError");
                if ((e instanceof NetException || e instanceof ConnectException)) {
                    lyNoNet.setVisibility(View.VISIBLE);
                }
                mRightIv.setVisibility(View.GONE);
                dismissLoading();
            }

            @Override
            public void onNext(JsonObject response) {
                if (response != null) {
                    String result = response.get("result").getAsString();
                    if ("success".equals(result)) {
                        CitySchoolHeadInfo citySchoolHeadInfo = NewUtils.fromJson(response.get("data").toString(), CitySchoolHeadInfo.class);
                        updateCitySchoolHeadView(citySchoolHeadInfo);
                    }else {
                        dismissLoading();
                        animFinish();
                    }
                }
            }

            @Override
            public void onCompleted() {
                RLog.d("getCommunityInfo onCompleted.");
            }
        });
    }

    /**
     * A null parsed head closes the screen. Otherwise each fragment receives the head before its
     * list refresh is requested.
     */
    private void updateCitySchoolHeadView(CitySchoolHeadInfo citySchoolHeadInfo) {
        if(citySchoolHeadInfo==null){
            dismissLoading();
            animFinish();
        }else {
            mAllFragment.updateCitySchoolHeadView(citySchoolHeadInfo);
            mNewFragment.updateCitySchoolHeadView(citySchoolHeadInfo);
            mGoodFragment.updateCitySchoolHeadView(citySchoolHeadInfo);
            mAllFragment.updateCommunityList();
            mNewFragment.updateCommunityList();
            mGoodFragment.updateCommunityList();
            dismissLoading();
        }
    }

    /**
     * Loads board info for boards other than "city" and "jxbb", then chains into the config
     * request.
     */
    private void getCommunityInfo() {
        lyNoNet.setVisibility(View.GONE);
        mRightIv.setVisibility(View.VISIBLE);
        CommunityHttpMgr.getCommunityInfo(mBCode, new IHttpResponse<CommunityInfo>() {
            @Override
            public void onError(Throwable e) {
                RLog.d("getCommunityInfo onError");
                if ((e instanceof NetException || e instanceof ConnectException)) {
                    lyNoNet.setVisibility(View.VISIBLE);
                }
                mRightIv.setVisibility(View.GONE);
                dismissLoading();
            }

            @Override
            public void onNext(CommunityInfo response) {
                // A null response reaches updateCommunityHeadView, which calls animFinish; the
                // isFinishing check then keeps the config request from starting on a closing
                // screen.
                mCommunityInfo = response;
                updateCommunityHeadView();
                if (!isFinishing()) {
                    getCommunityConfig();
                }
            }

            @Override
            public void onCompleted() {
                RLog.d("getCommunityInfo onCompleted.");
            }
        });
    }

    private void updateCommunityHeadView() {
        if (mCommunityInfo == null) {
            RLog.d("mCommunityInfo == null");
            dismissLoading();
            animFinish();
        } else {
            // Tags are stored under "post_tags" only when the list is non-empty, so an empty tag
            // list leaves any earlier stored tags in place.
            if(mCommunityInfo.getData().getBTags()!=null && mCommunityInfo.getData().getBTags().size()>0){
                DBUtils.insertOrUpdateAppKvData("post_tags",mCommunityInfo.getData().getBTags());
            }
            mAllFragment.updateCommunityHeadView(mCommunityInfo);
            mNewFragment.updateCommunityHeadView(mCommunityInfo);
            mGoodFragment.updateCommunityHeadView(mCommunityInfo);
        }
    }

    /**
     * Fetches per-tab timestamps and page counts for the board and refreshes all three lists.
     */
    private void getCommunityConfig() {
        lyNoNet.setVisibility(View.GONE);
        mRightIv.setVisibility(View.VISIBLE);
        CommunityHttpMgr.getCommunityConfig(mBCode, new IHttpResponse<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                RLog.d("getCommunityConfig onError");
                if ((e instanceof NetException || e instanceof ConnectException)) {
                    lyNoNet.setVisibility(View.VISIBLE);
                }
                mRightIv.setVisibility(View.GONE);
                dismissLoading();
            }

            @Override
            public void onNext(JsonObject response) {
                // When data is JSON null no fragment is updated, but loading is still dismissed
                // below.
                if (!response.get("data").isJsonNull()) {
                    JsonObject data = response.get("data").getAsJsonObject();

                    // Keys are built from the board code. For a code "abc" the times come from
                    // "abc", "abcNew" and "abcGood", and the page counts from "abcPc", "abcNewPc"
                    // and "abcGoodPc".
                    String all = data.get(mBCode).getAsString();
                    String New = data.get(mBCode + "New").getAsString();
                    String good = data.get(mBCode + "Good").getAsString();

                    int allPc = data.get(mBCode + "Pc").getAsInt();
                    int newPc = data.get(mBCode + "NewPc").getAsInt();
                    int goodPc = data.get(mBCode + "GoodPc").getAsInt();

                    // Each fragment's page count and time are set before its updateCommunityList
                    // call.
                    mAllFragment.setPageCount(allPc);
                    mAllFragment.setTime(all);
                    mAllFragment.updateCommunityList();

                    mNewFragment.setPageCount(newPc);
                    mNewFragment.setTime(New);
                    mNewFragment.updateCommunityList();

                    mGoodFragment.setPageCount(goodPc);
                    mGoodFragment.setTime(good);
                    mGoodFragment.updateCommunityList();
                }
                dismissLoading();
            }

            @Override
            public void onCompleted() {
                RLog.d("getCommunityConfig onCompleted.");
            }
        });
    }

    /**
     * The radio buttons move the pager without animation; the back button closes with animFinish;
     * the right button handles posting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbLeft:
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.rightButton2:
                // A logged-out user is sent to login with request code 33, and onActivityResult
                // picks the flow up again after a successful login.
                if (!UserInfoDefault.isLoginFlg()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 33);
                    ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.stand);
                    return;
                }
                // City and school boards post through a dialog. Any dialog still showing is
                // dismissed first so only one is visible; other boards open SendPostActivity with
                // the board code.
                if("city".equals(mBCode) || "jxbb".equals(mBCode)){
                    if (mSendPostDialog != null && mSendPostDialog.isShowing()) {
                        mSendPostDialog.dismiss();
                    }
                    mSendPostDialog = new SendPostDialog(this);
                    mSendPostDialog.show();
                }else {
                    Intent intent = new Intent(mContext, SendPostActivity.class);
                    intent.putExtra(B_CODE, mBCode);
                    ((Activity) mContext).startActivityForResult(intent, 0);
                    ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.stand);
                }
                break;
            case R.id.leftbutton1:
                animFinish();
                break;
            case R.id.rbCenter:
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.rbRight:
                mViewPager.setCurrentItem(2, false);
                break;
        }
    }

    /**
     * Returns the prebuilt fragments from the shared list instead of creating new ones, so the
     * fragment fields and the pages shown are the same objects.
     */
    private class PostFragmentPageAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mListData;

        public PostFragmentPageAdapter(FragmentManager fm, List<Fragment> listData) {
            super(fm);
            mListData = listData;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return mListData != null ? mListData.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public Parcelable saveState() {
            // Returning null puts no adapter state into the saved state, so pages are not restored
            // from it.
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a finished login request where the user is now logged in continues to posting, by
        // the same rules as the post button. A cancelled login and results for request 0 do
        // nothing here.
        if(requestCode == 33 && UserInfoDefault.isLoginFlg()){
            if("city".equals(mBCode) || "jxbb".equals(mBCode)){
                if (mSendPostDialog != null && mSendPostDialog.isShowing()) {
                    mSendPostDialog.dismiss();
                }
                mSendPostDialog = new SendPostDialog(this);
                mSendPostDialog.show();
            }else {
                Intent intent = new Intent(mContext, SendPostActivity.class);
                intent.putExtra(B_CODE, mBCode);
                ((Activity) mContext).startActivityForResult(intent, 0);
                ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.stand);
            }
        }
    }
}
