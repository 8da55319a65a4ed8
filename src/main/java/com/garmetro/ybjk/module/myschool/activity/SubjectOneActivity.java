/*
 * Shows a study dashboard for one driving-test subject, either the first or the fourth, chosen by
 * the "subject" integer extra. onCreate reads the extra and the views, wires clicks, then initData
 * picks the subject type, title, community code and banner key, and starts two async loads: the
 * headline list and six community avatars. Each onResume recomputes the done count and average
 * score from the local database. Every click first republishes this screen's subject type to the
 * static Variable.SUBJECT_TYPE and then opens the matching exercise, statistics, community or web
 * screen.
 */
package com.garmetro.ybjk.module.myschool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garmetro.mylibrary.log.RLog;
import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseActivity;
import com.garmetro.ybjk.bean.AppExamKs;
import com.garmetro.ybjk.callback.IHttpResponse;
import com.garmetro.ybjk.common.UserInfoDefault;
import com.garmetro.ybjk.common.Variable;
import com.garmetro.ybjk.db.SQLiteManager;
import com.garmetro.ybjk.greendao.AppKv;
import com.garmetro.ybjk.http.CommunityHttpMgr;
import com.garmetro.ybjk.http.DriLicenseHttpMgr;
import com.garmetro.ybjk.http.bean.CommunityInfo;
import com.garmetro.ybjk.image.ImageUtils;
import com.garmetro.ybjk.module.community.activity.PostTypeActivity;
import com.garmetro.ybjk.module.license.activity.ChapterSelectActivity;
import com.garmetro.ybjk.module.license.activity.HeadlinesActivity;
import com.garmetro.ybjk.module.license.activity.NewExerciseActivity;
import com.garmetro.ybjk.module.license.activity.PracticeTestIndexActivity;
import com.garmetro.ybjk.module.license.activity.ScoreRankingActivity;
import com.garmetro.ybjk.module.license.activity.SpecialTestActivity;
import com.garmetro.ybjk.module.license.activity.StatisticsActivity;
import com.garmetro.ybjk.module.license.activity.StrengthenIndexActivity;
import com.garmetro.ybjk.module.license.adapter.HeadlinesIndexAdapter;
import com.garmetro.ybjk.module.license.bean.HeadLinesData;
import com.garmetro.ybjk.type.SubjectType;
import com.garmetro.ybjk.utils.StringUtils;
import com.garmetro.ybjk.utils.StructureUtils;
import com.garmetro.ybjk.web.LinkWebActivity;
import com.garmetro.ybjk.widget.BannerView;

import java.util.ArrayList;
import java.util.List;

public class SubjectOneActivity extends BaseActivity {
    private static final String TAG = "SubjectOneFragment";

    /**
     * Nine avatar drawables; initData indexes this array with three random positions, so any index
     * used must lie in 0–8.
     */
    private static final int[] mRankingPhotos = {
            R.drawable.ic_ranking_phtot1, R.drawable.ic_ranking_phtot2, R.drawable.ic_ranking_phtot3,
            R.drawable.ic_ranking_phtot4, R.drawable.ic_ranking_phtot5, R.drawable.ic_ranking_phtot6,
            R.drawable.ic_ranking_phtot7, R.drawable.ic_ranking_phtot8, R.drawable.ic_ranking_phtot9
    };

    private LinearLayout mOrderExerciseLayout;
    private LinearLayout mPracticeTestLayout;
    private TextView mSpecialTv;
    private TextView mStrengthenTv;
    private TextView mChapterTv;
    private TextView mRandomTv;
    private TextView mWrongCollectionTv;
    private TextView mStatisticsTv;
    private TextView mTestHistoryTv;
    private TextView mDoneTv;
    private TextView mAverageSroresTv;

    private LinearLayout lyJktt;
    private LinearLayout lyNoHeadlines;
    private ListView lvHeadlines;

    private TextView mCommunityTypeTv;
    private TextView mCommunityExplainTv;

    private LinearLayout mInsuranceLayout;
    private LinearLayout mBuyCarsLayout;
    private LinearLayout mVipLayout;
    private LinearLayout mRankingLayout;
    private LinearLayout mCommunityTypeLayout;
    private LinearLayout mCommunityLayout;
    private LinearLayout mAppointmentLayout;

    private List<HeadLinesData.DataBean> mHeadLinesList;
    private HeadlinesIndexAdapter mHeadlinesAdapter;

    /**
     * Starts as ONE but is overwritten in initData from subject, and is then read by onClick and
     * updateStatisticsInfo.
     */
    public SubjectType SUBJECT_TYPE = SubjectType.ONE;
    /**
     * Stays 0 when the intent has no extras at all, and becomes 1 when extras exist without the
     * key; only the value 1 selects the first subject.
     */
    private int subject;
    private TextView tvTitle;
    private ImageView ivBack;
    private ScrollView mScrollingView;
    private BannerView mBannerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initViews must run first, because setListeners and initData use the
        // views it finds and initData branches on the subject it reads.
        setContentView(R.layout.activity_subject_one);
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_left_1);
        mScrollingView = findViewById(R.id.suject_one_sv);
        mOrderExerciseLayout = findViewById(R.id.order_exercise_layout);
        mPracticeTestLayout = findViewById(R.id.practice_test_layout);
        mSpecialTv = findViewById(R.id.special_exercise_tv);
        mStrengthenTv = findViewById(R.id.strengthen_exercise_tv);
        mChapterTv = findViewById(R.id.chapter_exercise_tv);
        mRandomTv = findViewById(R.id.random_exercise_tv);
        mWrongCollectionTv = findViewById(R.id.wrong_collection_tv);
        mStatisticsTv = findViewById(R.id.exercise_statistics_tv);
        mTestHistoryTv = findViewById(R.id.test_history_tv);
        mAverageSroresTv = findViewById(R.id.average_scores_tv);
        mDoneTv = findViewById(R.id.done_tv);
        lyJktt = findViewById(R.id.lyJktt);
        lyNoHeadlines = findViewById(R.id.lyNoHeadlines);
        lvHeadlines = findViewById(R.id.lvHeadlines);
        mCommunityTypeTv = findViewById(R.id.community_type_tv);
        mCommunityExplainTv = findViewById(R.id.community_explain_tv);
        mRankingPhoto1 = findViewById(R.id.ranking_photo1_iv);
        mRankingPhoto2 = findViewById(R.id.ranking_photo2_iv);
        mRankingPhoto3 = findViewById(R.id.ranking_photo3_iv);
        mCommunityPhoto1 = findViewById(R.id.community_photo1_iv);
        mCommunityPhoto2 = findViewById(R.id.community_photo2_iv);
        mCommunityPhoto3 = findViewById(R.id.community_photo3_iv);
        mCommunityPhoto4 = findViewById(R.id.community_photo4_iv);
        mCommunityPhoto5 = findViewById(R.id.community_photo5_iv);
        mCommunityPhoto6 = findViewById(R.id.community_photo6_iv);
        mInsuranceLayout = findViewById(R.id.insurance_layout);
        mBuyCarsLayout = findViewById(R.id.buy_cars_layout);
        mVipLayout = findViewById(R.id.vip_layout);
        mRankingLayout = findViewById(R.id.ranking_layout);
        mCommunityTypeLayout = findViewById(R.id.community_type_layout);
        mCommunityLayout = findViewById(R.id.community_layout);
        mAppointmentLayout = findViewById(R.id.appointment_layout);
        mBannerView = findViewById(R.id.bannerView);
        // The subject is read here rather than in initData, so it is already set when initData
        // runs.
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            subject = extras.getInt("subject",1);
        }
    }

    @Override
    protected void setListeners() {
        ivBack.setOnClickListener(this);
        mOrderExerciseLayout.setOnClickListener(this);
        mPracticeTestLayout.setOnClickListener(this);
        mSpecialTv.setOnClickListener(this);
        mStrengthenTv.setOnClickListener(this);
        mChapterTv.setOnClickListener(this);
        mRandomTv.setOnClickListener(this);
        mWrongCollectionTv.setOnClickListener(this);
        mStatisticsTv.setOnClickListener(this);
        mTestHistoryTv.setOnClickListener(this);
        mInsuranceLayout.setOnClickListener(this);
        mBuyCarsLayout.setOnClickListener(this);
        mVipLayout.setOnClickListener(this);
        mRankingLayout.setOnClickListener(this);
        mCommunityTypeLayout.setOnClickListener(this);
        mCommunityLayout.setOnClickListener(this);
        mAppointmentLayout.setOnClickListener(this);
        lyJktt.setOnClickListener(this);
        // Returning false leaves the event to the ListView, so scrolling and item clicks on the
        // list still work.
        lvHeadlines.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // keep the outer scroll view from stealing vertical drags on the list
                if(event.getAction() ==MotionEvent.ACTION_MOVE){
                    mScrollingView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        lvHeadlines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mHeadLinesList through the adapter, which holds only rows
                // added by initHeadLines.
                HeadLinesData.DataBean headLinesBean = mHeadlinesAdapter.getItem(position);
                Intent intent1 = new Intent(mContext, HeadlinesActivity.class);
                // The web screen gets the headline's URL, a fixed title and OPERATION set to 1.
                Intent intent = new Intent(mContext, LinkWebActivity.class);
                intent.putExtra("_URL", headLinesBean.getUrl());
                intent.putExtra("_TITLE", "驾考头条");
                intent.putExtra("OPERATION", 1);
                startActivity(intent1);
                startAnimActivity(intent);
            }
        });
    }
    /**
     * Builds the title from a subject prefix (subject 1 gets the first, any other value the
     * fourth) plus a label for the vehicle code; a code other than xc, hc, kc or mtc leaves the
     * title text unchanged.
     */
    private void setCarTypeStr(String carType){
        String titleStr;
        if(subject == 1){
            titleStr = "科目一 ";
        }else {
            titleStr = "科目四 ";
        }
        if ("xc".equals(carType)) {
            tvTitle.setText(titleStr+"小车");
        }
        if ("hc".equals(carType)){
            tvTitle.setText(titleStr+"货车");
        }
        if ("kc".equals(carType)){
            tvTitle.setText(titleStr+"客车");
        }
        if ("mtc".equals(carType)){
            tvTitle.setText(titleStr+"摩托车");
        }
    }
    @Override
    protected void initData() {
        // With no extras subject is 0, so this takes the else branch and the screen shows the
        // fourth subject.
        if(1==subject){
            SUBJECT_TYPE = SubjectType.ONE;
        }else {
            SUBJECT_TYPE = SubjectType.FOUR;
        }
        // The saved vehicle choice is looked up by key; a missing row or an empty value falls back
        // to "xc".
        AppKv cartypeKv = SQLiteManager.instance().getAppKvDataSQL("user_choose_cartype", null);
        String carType = "xc";
        if (cartypeKv != null && !StringUtils.isEmpty(cartypeKv.getAppVal())) {
            carType = cartypeKv.getAppVal();
        }
        setCarTypeStr(carType);
        // Publishes the subject to the shared static before any screen is opened from here;
        // onClick sets it again on every click.
        Variable.SUBJECT_TYPE = SUBJECT_TYPE;
        mHeadLinesList = new ArrayList<>();
        // The adapter wraps mHeadLinesList itself, so initHeadLines only has to append to that
        // list and notify.
        mHeadlinesAdapter = new HeadlinesIndexAdapter(mContext, mHeadLinesList);
        lvHeadlines.setAdapter(mHeadlinesAdapter);
        // pick three distinct random ranking avatars
        int[] randoms = StructureUtils.randomCommon(0, 9, 3);
        // Each of the three avatars takes one returned value as an index into mRankingPhotos.
        mRankingPhoto1.setImageResource(mRankingPhotos[randoms[0]]);
        mRankingPhoto2.setImageResource(mRankingPhotos[randoms[1]]);
        mRankingPhoto3.setImageResource(mRankingPhotos[randoms[2]]);
        // The branch compares the enums' index values, so any type whose index equals ONE's index
        // takes the first branch.
        if (SUBJECT_TYPE.index == SubjectType.ONE.index) {
            // mCommunityCode must be set here before initCommunityPhotos runs, because that
            // request sends it.
            mCommunityCode = "b111";
            mCommunityTypeTv.setText(getString(R.string.community_type_one));
            mCommunityExplainTv.setText(getString(R.string.community_type_one_explain));
            // Only one of the insurance and car-buying entries is visible: the first subject shows
            // insurance, the fourth shows car buying.
            mInsuranceLayout.setVisibility(View.VISIBLE);
            mBuyCarsLayout.setVisibility(View.GONE);
            // The banner key follows the subject, km1 or km4.
            mBannerView.updateKey("kjz_km1");
        } else {
            mCommunityCode = "b444";
            mCommunityTypeTv.setText(getString(R.string.community_type_four));
            mCommunityExplainTv.setText(getString(R.string.community_type_four_explain));
            mInsuranceLayout.setVisibility(View.GONE);
            mBuyCarsLayout.setVisibility(View.VISIBLE);
            mBannerView.updateKey("kjz_km4");
        }
        initHeadLines();
        initCommunityPhotos();
    }

    /**
     * 加载驾考头条：失败或为空时显示无头条布局并隐藏列表
     */
    private void initHeadLines() {
        // onError passes null to onNext, so a network failure ends in the same else branch as an
        // empty or unsuccessful reply.
        DriLicenseHttpMgr.getHeadLines(new IHttpResponse<HeadLinesData>() {
            @Override
            public void onError(Throwable e) {
                RLog.e(e.getMessage());
                onNext(null);
            }

            @Override
            public void onNext(HeadLinesData headLinesData) {
                // Rows are shown only when the result is "success" and the data list is non-null
                // and non-empty; otherwise the list is hidden and the placeholder layout is shown.
                if (headLinesData != null && "success".equals(headLinesData.getResult())
                        && headLinesData.getData() != null && headLinesData.getData().size() > 0) {
                    // Rows are appended, not replaced; initHeadLines is called only from initData,
                    // which onCreate runs once.
                    mHeadLinesList.addAll(headLinesData.getData());
                    mHeadlinesAdapter.notifyDataSetChanged();
                } else {
                    lvHeadlines.setVisibility(View.GONE);
                    lyNoHeadlines.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Either "b111" or "b444", set in initData and used as the key for the community request.
     */
    private String mCommunityCode;

    private ImageView mRankingPhoto1;
    private ImageView mRankingPhoto2;
    private ImageView mRankingPhoto3;
    private ImageView mCommunityPhoto1;
    private ImageView mCommunityPhoto2;
    private ImageView mCommunityPhoto3;
    private ImageView mCommunityPhoto4;
    private ImageView mCommunityPhoto5;
    private ImageView mCommunityPhoto6;


    private void initCommunityPhotos() {
        // The reply fills the six community avatar views in list order.
        CommunityHttpMgr.getCommunityInfo(mCommunityCode, new IHttpResponse<CommunityInfo>() {
            @Override
            public void onError(Throwable e) {
                RLog.e(e.getMessage());
            }

            @Override
            public void onNext(CommunityInfo communityInfo) {
                List<CommunityInfo.DataBean.TopPerBean> list = communityInfo.getData().getTopPer();
                RLog.d("communityInfo size " + (list == null ? 0 : list.size()));
                // All six photos load only when the reply has at least six entries; with fewer, or
                // null, none are loaded and the views keep their layout images.
                if (list != null && list.size() >= 6) {
                    ImageUtils.loadPhoto(mContext, list.get(0).getPhoto(), mCommunityPhoto1);
                    ImageUtils.loadPhoto(mContext, list.get(1).getPhoto(), mCommunityPhoto2);
                    ImageUtils.loadPhoto(mContext, list.get(2).getPhoto(), mCommunityPhoto3);
                    ImageUtils.loadPhoto(mContext, list.get(3).getPhoto(), mCommunityPhoto4);
                    ImageUtils.loadPhoto(mContext, list.get(4).getPhoto(), mCommunityPhoto5);
                    ImageUtils.loadPhoto(mContext, list.get(5).getPhoto(), mCommunityPhoto6);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        RLog.d("onResume");
        // Runs on every resume, including the first after onCreate, so the done count and average
        // reflect records written while other screens were on top.
        updateStatisticsInfo();
    }

    private void updateStatisticsInfo() {
        RLog.d("updateStatisticsInfo");
        // Guards against the views not being found; nothing is updated in that case.
        if (mDoneTv == null || mAverageSroresTv == null) {
            RLog.d("mDoneTv or mAverageSroresTv is null");
            return;
        }

        // The count uses the shared Variable.CAR_TYPE together with this screen's SUBJECT_TYPE,
        // not the car type string read in initData.
        final long count = SQLiteManager.instance().getExerciseCount(Variable.CAR_TYPE,
                SUBJECT_TYPE);
        mDoneTv.setText(getString(R.string.exercise_done, "" + count));

        // Fetches the stored exam records for the same car type and subject, with
        // Variable.EXAM_LIMIT as the third argument.
        List<AppExamKs> list = SQLiteManager.instance().getExamListData(Variable.CAR_TYPE,
                SUBJECT_TYPE, Variable.EXAM_LIMIT);
        // An absent or empty list shows an average of 0 and returns before the division below, so
        // list.size() is never zero there.
        if (list == null || list.size() == 0) {
            mAverageSroresTv.setText(getString(R.string.average_score, "0"));
            return;
        }

        int point = 0;

        for (AppExamKs appExamKs : list) {
            point += appExamKs.getExamPoint();
        }

        // Integer division drops the remainder: scores 90, 85 and 96 sum to 271, and 271 / 3 shows
        // 90.
        mAverageSroresTv.setText(getString(R.string.average_score, "" + point / list.size()));
    }

    @Override
    public void onClick(View v) {
        // Setting this before the switch means whichever screen opens sees this activity's
        // subject, even if another screen changed the static since initData.
        Variable.SUBJECT_TYPE = SUBJECT_TYPE;
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_left_1:
                animFinish();
                break;
            // Ordered and random exercise both open NewExerciseActivity and differ only in the
            // exam_type value, 2 here and 5 below.
            case R.id.order_exercise_layout:
                intent = new Intent(mContext, NewExerciseActivity.class);
                intent.putExtra("exam_type", 2);
                startAnimActivity(intent);
                break;

            case R.id.practice_test_layout:
                startAnimActivity(new Intent(mContext, PracticeTestIndexActivity.class));
                break;

            case R.id.special_exercise_tv:
                intent = new Intent(mContext, SpecialTestActivity.class);
                intent.putExtra("exam_type", 4);
                startAnimActivity(intent);
                break;

            case R.id.strengthen_exercise_tv:
                intent = new Intent(mContext,StrengthenIndexActivity.class);
                intent.putExtra("exam_type", 6);
                startAnimActivity(intent);
                break;

            // Chapter practice and the wrong-answer collection share ChapterSelectActivity and
            // differ only in exam_type, 3 and 7.
            case R.id.chapter_exercise_tv:
                intent = new Intent(mContext, ChapterSelectActivity.class);
                intent.putExtra("exam_type", 3);
                startAnimActivity(intent);
                break;

            case R.id.random_exercise_tv:
                intent = new Intent(mContext, NewExerciseActivity.class);
                intent.putExtra("exam_type", 5);
                startAnimActivity(intent);
                break;

            case R.id.wrong_collection_tv:
                intent = new Intent(mContext, ChapterSelectActivity.class);
                intent.putExtra("exam_type", 7);
                startAnimActivity(intent);
                break;

            // Statistics and test history share StatisticsActivity; history adds statistics_type 1
            // and plain statistics sends no such extra.
            case R.id.exercise_statistics_tv:
                intent = new Intent(mContext, StatisticsActivity.class);
                startAnimActivity(intent);
                break;

            case R.id.test_history_tv:
                intent = new Intent(mContext, StatisticsActivity.class);
                intent.putExtra("statistics_type", 1);
                startAnimActivity(intent);
                break;

            case R.id.lyJktt:
                intent = new Intent(mContext, HeadlinesActivity.class);
                startAnimActivity(intent);
                break;

            // The booking page URL is built by appending the value from
            // UserInfoDefault.getPCAURL() as its pca query parameter.
            case R.id.appointment_layout:
                intent = new Intent(mContext, LinkWebActivity.class);
                intent.putExtra("_URL", "http://m.exam-booking.example/ksyy/ksyylc.php?pca=" +
                        UserInfoDefault.getPCAURL());
                intent.putExtra("_TITLE", "考试预约通道");
                startAnimActivity(intent);
                break;

            case R.id.insurance_layout:
                intent = new Intent(mContext, LinkWebActivity.class);
                intent.putExtra("_URL", "http://insurance.example/baoxian/");
                intent.putExtra("_TITLE", "驾考不过 平安买单");
                startAnimActivity(intent);
                break;

            case R.id.buy_cars_layout:
                intent = new Intent(mContext, LinkWebActivity.class);
                intent.putExtra("_URL", "http://auto.news18a" +
                        ".com/m/price/index/index/partnerapp/");
                intent.putExtra("_TITLE", "新手买车");
                startAnimActivity(intent);
                break;

            // Unlike the other web entries, this one sends no _TITLE extra.
            case R.id.vip_layout:
                intent = new Intent(mContext, LinkWebActivity.class);
                intent.putExtra("_URL", "http://promo.example/vipcode/vip");
                startAnimActivity(intent);
                break;

            case R.id.ranking_layout:
                intent = new Intent(mContext, ScoreRankingActivity.class);
                startAnimActivity(intent);
                break;

            // Both community entries open the same post-type screen, with a b_code that repeats
            // the choice made for mCommunityCode in initData.
            case R.id.community_type_layout:
            case R.id.community_layout:
                intent = new Intent(mContext, PostTypeActivity.class);
                if(SubjectType.ONE.index == SUBJECT_TYPE.index ){
                    intent.putExtra("b_code", "b111");
                }else {
                    intent.putExtra("b_code", "b444");
                }
                startAnimActivity(intent);
                break;

            default:
                break;
        }
    }

}
