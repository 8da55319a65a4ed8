/*
 * Shows the driving-test subject two screen: a title chosen by vehicle type, a banner, links to
 * guide pages, a grid of practice videos and six community avatars. onCreate finds views, attaches
 * listeners, then starts the data loads. The video grid is built in onResume from JSON kept in the
 * key-value store under a key formed from SPJPKEY and the current car type name. A bundled asset
 * seeds that key the first time. getVideoList refreshes the same key from the network, and the
 * grid picks up that data on a later onResume.
 */
package com.garmetro.ybjk.module.myschool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.mylibrary.file.FileHelper;
import com.garmetro.mylibrary.log.RLog;
import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseActivity;
import com.garmetro.ybjk.callback.IHttpResponse;
import com.garmetro.ybjk.common.Variable;
import com.garmetro.ybjk.db.SQLiteManager;
import com.garmetro.ybjk.greendao.AppKv;
import com.garmetro.ybjk.http.CommunityHttpMgr;
import com.garmetro.ybjk.http.DriLicenseHttpMgr;
import com.garmetro.ybjk.http.bean.CommunityInfo;
import com.garmetro.ybjk.image.ImageUtils;
import com.garmetro.ybjk.module.community.activity.PostTypeActivity;
import com.garmetro.ybjk.module.license.adapter.VideoAdapter;
import com.garmetro.ybjk.module.license.bean.VideoBean;
import com.garmetro.ybjk.module.video.activity.VideoDownloadActivity;
import com.garmetro.ybjk.module.video.activity.VideoPlayActivity;
import com.garmetro.ybjk.utils.AppUtils;
import com.garmetro.ybjk.utils.DBUtils;
import com.garmetro.ybjk.utils.NewUtils;
import com.garmetro.ybjk.utils.StringUtils;
import com.garmetro.ybjk.web.LinkWebActivity;
import com.garmetro.ybjk.widget.BannerView;
import com.garmetro.ybjk.widget.UnSlidingGridView;

import java.io.Serializable;
import java.util.List;

public class SubjectTwoActivity extends BaseActivity {
    private final static String TAG = "SubjectTwoFragment";
    private ImageView ivBack;
    private TextView tvTestPreparation;
    private TextView tvQualifiedStandard;
    private TextView tvExperienceSkills;
    private TextView tvExamTips;
    private TextView tvTitle;
    private LinearLayout lySelfTestStraight;

    private BannerView mBannerView;
    private LinearLayout lyDownload;
    private UnSlidingGridView gridviewVideo;
    private LinearLayout lyCommunity;
    private ImageView ivCommunityPhoto1;
    private ImageView ivCommunityPhoto2;
    private ImageView ivCommunityPhoto3;
    private ImageView ivCommunityPhoto4;
    private ImageView ivCommunityPhoto5;
    private ImageView ivCommunityPhoto6;
    /**
     * Refreshed on every onResume and handed to the adapter, so the grid reflects connectivity at
     * the time the screen was last resumed.
     */
    private boolean netWorkStatus = false;

    /**
     * Prefix for both store keys and asset file names, e.g. "vod_km2_sp_new_" plus the car type
     * name for the stored JSON.
     */
    public static String SPJPKEY = "vod_km2_sp";
    /**
     * Assigned in onResume; the item click handler reads it and compares positions against its
     * size.
     */
    private List<VideoBean.DataBean> mVideoList;
    private VideoAdapter mVideoAdapter;

    /**
     * The order matters: setListeners dereferences the views found by initViews, and initData
     * writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_two);
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_left_1);
        tvTestPreparation = (TextView) findViewById(R.id.tv_test_preparation);
        tvQualifiedStandard = (TextView) findViewById(R.id.tv_qualified_standard);
        tvExperienceSkills = (TextView) findViewById(R.id.tv_experience_skills);
        tvExamTips = (TextView) findViewById(R.id.tv_exam_tips);
        lySelfTestStraight = (LinearLayout) findViewById(R.id.ly_self_test_straight);

        mBannerView = (BannerView) findViewById(R.id.banner_view);
        lyDownload = (LinearLayout) findViewById(R.id.ly_download);
        gridviewVideo = (UnSlidingGridView) findViewById(R.id.gridview_video);
        lyCommunity = (LinearLayout) findViewById(R.id.ly_community);
        ivCommunityPhoto1 = (ImageView) findViewById(R.id.iv_community_photo_1);
        ivCommunityPhoto2 = (ImageView) findViewById(R.id.iv_community_photo_2);
        ivCommunityPhoto3 = (ImageView) findViewById(R.id.iv_community_photo_3);
        ivCommunityPhoto4 = (ImageView) findViewById(R.id.iv_community_photo_4);
        ivCommunityPhoto5 = (ImageView) findViewById(R.id.iv_community_photo_5);
        ivCommunityPhoto6 = (ImageView) findViewById(R.id.iv_community_photo_6);
    }

    @Override
    protected void setListeners() {
        ivBack.setOnClickListener(this);
        tvTestPreparation.setOnClickListener(this);
        tvQualifiedStandard.setOnClickListener(this);
        tvExperienceSkills.setOnClickListener(this);
        tvExamTips.setOnClickListener(this);
        lySelfTestStraight.setOnClickListener(this);
        lyCommunity.setOnClickListener(this);
        lyDownload.setOnClickListener(this);
        // Positions below the list size open the player with that item and the whole list; any
        // position at or past the list size opens the "more videos" web page instead.
        gridviewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mVideoList.size()) {
                    VideoBean.DataBean videoInfo = mVideoList.get(position);
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("video_info", videoInfo);
                    intent.putExtra("video_list", (Serializable) mVideoList);
                    startAnimActivity(intent);
                } else {
                    //更多视频
                    Intent intent = new Intent(mContext, LinkWebActivity.class);
                    intent.putExtra("_URL", "http://video.example/spm_km2");
                    intent.putExtra("_TITLE", "科目二更多视频");
                    startAnimActivity(intent);
                }
            }
        });
    }

    /**
     * The title comes from the stored "user_choose_cartype" value, falling back to "xc" when the
     * row is missing or its value is empty. The video data in onResume is keyed by
     * Variable.CAR_TYPE instead.
     */
    @Override
    protected void initData() {
        AppKv cartypeKv = SQLiteManager.instance().getAppKvDataSQL("user_choose_cartype", null);
        String carType = "xc";
        if (null != cartypeKv && !StringUtils.isEmpty(cartypeKv.getAppVal())) {
            carType = cartypeKv.getAppVal();
        }
        setCarTypeStr(carType);
        // Starts the two network requests last, after the title and banner are set; their
        // callbacks arrive later.
        mBannerView.updateKey("kjz_km2");
        initCommunityPhotos();
        getVideoList();
    }


    /**
     * 根据车型id显示
     *
     * @param carType 车型
     */
    private void setCarTypeStr(String carType) {
        if ("xc".equals(carType)) {
            tvTitle.setText("科目二 小车");
        }
        if ("hc".equals(carType)) {
            tvTitle.setText("科目二 货车");
        }
        if ("kc".equals(carType)) {
            tvTitle.setText("科目二 客车");
        }
        if ("mtc".equals(carType)) {
            tvTitle.setText("科目二 摩托车");
        }
    }


    @Override
    public void onClick(View v) {
        // This intent is built before the switch and is used only by the cases that open a web
        // page. The download and community cases build their own intent1 instead.
        Intent intent = new Intent(mContext, LinkWebActivity.class);
        switch (v.getId()) {
            case R.id.iv_left_1:
                // Closes this screen and starts nothing else.
                animFinish();
                break;
            case R.id.tv_test_preparation:
                intent.putExtra("_TITLE", getString(R.string.test_preparation));
                intent.putExtra("_URL", "file:///android_asset/km23/km2_kqzb.html");
                startAnimActivity(intent);
                break;
            case R.id.tv_qualified_standard:
                intent.putExtra("_TITLE", getString(R.string.qualified_standard));
                intent.putExtra("_URL", "file:///android_asset/km23/km2_hgbz.html");
                startAnimActivity(intent);
                break;
            case R.id.tv_experience_skills:
                intent.putExtra("_TITLE", getString(R.string.experience_skills));
                intent.putExtra("_URL", "file:///android_asset/km23/km2_jyjq.html");
                startAnimActivity(intent);
                break;
            case R.id.tv_exam_tips:
                intent.putExtra("_TITLE", getString(R.string.exam_tips));
                intent.putExtra("_URL", "http://m.driving.example/news_daozhuang");
                startAnimActivity(intent);
                break;
            case R.id.ly_download:
                Intent intent1 = new Intent(mContext, VideoDownloadActivity.class);
                // Passes subject number 2 so the download screen can select this subject's videos.
                intent1.putExtra("km", 2);
                startAnimActivity(intent1);
                break;
            case R.id.ly_community:
                intent1 = new Intent(mContext, PostTypeActivity.class);
                // Same board code that initCommunityPhotos requests, so the avatars and the opened
                // board belong together.
                intent1.putExtra("b_code", "b222");
                startAnimActivity(intent1);
                break;
            default:
                break;
        }
    }


    /**
     * Fills the six avatar views from the board's top posters.
     */
    private void initCommunityPhotos() {
        CommunityHttpMgr.getCommunityInfo("b222", new IHttpResponse<CommunityInfo>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CommunityInfo communityInfo) {
                List<CommunityInfo.DataBean.TopPerBean> list = communityInfo.getData().getTopPer();
                RLog.d("communityInfo size " + (list == null ? 0 : list.size()));
                // All six avatars are filled only when at least six entries arrive. With five
                // entries none are loaded. Entries past the sixth are ignored.
                if (null != list && list.size() >= 6) {
                    ImageUtils.loadPhoto(mContext, list.get(0).getPhoto(), ivCommunityPhoto1, R.drawable.ic_custom_photo_default);
                    ImageUtils.loadPhoto(mContext, list.get(1).getPhoto(), ivCommunityPhoto2, R.drawable.ic_custom_photo_default);
                    ImageUtils.loadPhoto(mContext, list.get(2).getPhoto(), ivCommunityPhoto3, R.drawable.ic_custom_photo_default);
                    ImageUtils.loadPhoto(mContext, list.get(3).getPhoto(), ivCommunityPhoto4, R.drawable.ic_custom_photo_default);
                    ImageUtils.loadPhoto(mContext, list.get(4).getPhoto(), ivCommunityPhoto5, R.drawable.ic_custom_photo_default);
                    ImageUtils.loadPhoto(mContext, list.get(5).getPhoto(), ivCommunityPhoto6, R.drawable.ic_custom_photo_default);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored JSON first. Once a network result has been saved under this key, it
        // takes priority over the asset.
        String videoContent = SQLiteManager.instance().getAppKvDataValue(SPJPKEY + "_new_" + Variable.CAR_TYPE.name, null);
        // First run, or an empty stored value: the asset file for the car type is loaded and
        // written back under the same key, so later resumes read the store.
        if (StringUtils.isEmpty(videoContent)) {
            videoContent = FileHelper.getTextFromAsset(mContext, "km23/json/" + SPJPKEY
                    + "_" + Variable.CAR_TYPE.name + ".json");
            DBUtils.insertOrUpdateAppKvData(SPJPKEY + "_new_" + Variable.CAR_TYPE.name, videoContent);
        }
        // Parsed from scratch on every resume, so a list saved by getVideoList since the last
        // resume shows up here.
        VideoBean videoBean = NewUtils.fromJson(videoContent, VideoBean.class);
        mVideoList = videoBean.getData();
        netWorkStatus = AppUtils.isNetworkAvailable(mContext);
        // A new adapter is created each time rather than updating the old one, because both the
        // list and the network flag may have changed.
        mVideoAdapter = new VideoAdapter(mContext, mVideoList, netWorkStatus);
        gridviewVideo.setAdapter(mVideoAdapter);
        // Clears the grid's focus flag.
        gridviewVideo.setFocusable(false);
    }

    /**
     * 获取视频列表
     */
    private void getVideoList() {
        // Called once from initData. The response is only written to storage here, and the grid is
        // not rebuilt.
        DriLicenseHttpMgr.getSubjectTwoVideoList(new IHttpResponse<VideoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the grid keeps whatever onResume loaded.
                RLog.d(e.getMessage());
            }

            @Override
            public void onNext(VideoBean videoBean) {
                if ("success".equals(videoBean.getResult())) {
                    // Only responses whose result is "success" are stored, under the "_new_" key
                    // that onResume reads; failed results and errors leave the stored data
                    // untouched.
                    DBUtils.insertOrUpdateAppKvData(SPJPKEY + "_new_" + Variable.CAR_TYPE.name, videoBean);
                }
            }
        });
    }
}
