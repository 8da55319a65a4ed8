/*
 * Builds the screen for one driving-test subject and routes taps to web pages, list screens, video
 * playback, downloads and the community board. onCreate runs initViews, then setListeners, then
 * initData, because the later two use the view fields found first. initData sets the title from
 * the stored vehicle type, splits a bundled raw JSON list into two JSON payloads for item-list
 * screens, and starts two network requests. onResume rebuilds the video grid from a key-value
 * store entry, filling it from an asset when empty. getVideoList refreshes that entry for the next
 * resume, and the grid's click listener reads the mVideoList that onResume sets.
 */
package com.garmetro.ybjk.module.myschool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.garmetro.ybjk.module.common.GeneralItemListActivity;
import com.garmetro.ybjk.module.community.activity.PostTypeActivity;
import com.garmetro.ybjk.module.license.activity.LightVoiceListActivity;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科目三
 */
public class SubjectThreeActivity extends BaseActivity {

    private final static String TAG = "SubjectThreeFragment";

    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvTestPreparation;//考前准备
    private TextView tvQualifiedStandard;//合格标准
    private TextView tvExperienceSkills;//经验技巧
    private TextView tvExamTips;//考试提示
    private RelativeLayout rlLightingOperation;//灯光操作
    private RelativeLayout rlVoiceSimulation;//语音模拟
    private RelativeLayout rlDetailedKnowledge;//知识详解
    private RelativeLayout rlSubjectThreeFormulas;//口诀
  /**
   * Gets its content key "kjz_km3" in initData.
   */
  private    BannerView mBannerView;
    /**
     * Holds every row of the raw list except the one with the special label; initData serializes
     * it into mSubjectThreeFormulas.
     */
    private List<ListItemBean> itemList;
    /**
     * Both strings go to GeneralItemListActivity as "_json_string". They stay null when parsing
     * fails before they are set, or when no row carries the special label.
     */
    private String mDetailedKnowledge, mSubjectThreeFormulas;


    /**
     * Base of the video cache key and the asset name. For a car type name of xc, the store key is
     * "vod_km3_sp_new_xc" and the fallback asset is "km23/json/vod_km3_sp_xc.json".
     */
    public static String SPJPKEY = "vod_km3_sp";

    private LinearLayout lyDownload, lyCommunity;
    /**
     * Filled in order from the first six top-poster entries of the community response.
     */
    private ImageView ivCommunityPhoto1, ivCommunityPhoto2, ivCommunityPhoto3, ivCommunityPhoto4, ivCommunityPhoto5, ivCommunityPhoto6;
    private UnSlidingGridView gridviewVideo;
    /**
     * Set on every onResume from the stored JSON; the grid click listener indexes into it and also
     * passes the whole list to the player.
     */
    private List<VideoBean.DataBean> mVideoList;
    private VideoAdapter mVideoAdapter;
    /**
     * Taken fresh on each resume and handed to the adapter along with the list.
     */
    private boolean netWorkStatus = false;
    private LinearLayout lySelfTestStraight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up views, and initViews must finish before
        // setListeners and initData touch the fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_three);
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
        rlLightingOperation = (RelativeLayout) findViewById(R.id.rl_lighting_operation);
        rlVoiceSimulation = (RelativeLayout) findViewById(R.id.rl_voice_simulation);
        rlDetailedKnowledge = (RelativeLayout) findViewById(R.id.rl_detailed_knowledge);
        rlSubjectThreeFormulas = (RelativeLayout) findViewById(R.id.rl_subject_three_formulas);
        lySelfTestStraight = (LinearLayout) findViewById(R.id.ly_self_test_straight);
        //BannerView开始
        mBannerView = (BannerView) findViewById(R.id.banner_view);
        //BannerView结束
        // 视频列表
        lyDownload = (LinearLayout) findViewById(R.id.ly_download);
        gridviewVideo = (UnSlidingGridView) findViewById(R.id.gridview_video);

        // 社区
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
        lySelfTestStraight.setOnClickListener(this);//一次过模拟考试
        lyCommunity.setOnClickListener(this);
        lyDownload.setOnClickListener(this);
        rlLightingOperation.setOnClickListener(this);
        rlVoiceSimulation.setOnClickListener(this);
        rlDetailedKnowledge.setOnClickListener(this);
        rlSubjectThreeFormulas.setOnClickListener(this);
        // A position below the list size plays that video; any position at or past it opens the
        // more-videos web page. With four videos, position 3 plays the last one and position 4
        // opens the page.
        gridviewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mVideoList.size()) {
                    VideoBean.DataBean videoInfo = mVideoList.get(position);
                    Intent intent = new Intent(SubjectThreeActivity.this, VideoPlayActivity.class);
                    intent.putExtra("video_info", videoInfo);
                    // The whole list goes along with the chosen item, so the player gets the other
                    // videos too.
                    intent.putExtra("video_list", (Serializable) mVideoList);
                    startAnimActivity(intent);
                } else {
                    Intent intent = new Intent(SubjectThreeActivity.this, LinkWebActivity.class);
                    intent.putExtra("_URL", "http://xxx.videos-portal.example/spm_km3");
                    intent.putExtra("_TITLE", "科目三更多视频");
                    startAnimActivity(intent);
                }
            }
        });
    }

    /**
     * The codes are distinct, so at most one branch matches. Any other code leaves the title as it
     * was.
     */
    private void setCarTypeStr(String carType) {
        if ("xc".equals(carType)) {
            tvTitle.setText("科目三 小车");
        }
        if ("hc".equals(carType)) {
            tvTitle.setText("科目三 货车");
        }
        if ("kc".equals(carType)) {
            tvTitle.setText("科目三 客车");
        }
        if ("mtc".equals(carType)) {
            tvTitle.setText("科目三 摩托车");
        }
    }

    @Override
    protected void initData() {

        // Reads the vehicle type the user chose; a missing record or empty value falls back to
        // "xc".
        AppKv cartypeKv = SQLiteManager.instance().getAppKvDataSQL("user_choose_cartype", null);
        String carType = "xc";
        if (cartypeKv != null && !StringUtils.isEmpty(cartypeKv.getAppVal())) {
            carType = cartypeKv.getAppVal();
        }
        setCarTypeStr(carType);
        //BannerView开始
        mBannerView.updateKey("kjz_km3");
        //BannerView结束
        String jsonString = FileHelper.readRawByName(this, R.raw.km3_list_define, "utf-8");
        itemList = new ArrayList<ListItemBean>();
        // Any exception ends parsing, including a row without "label", since getString throws on a
        // missing key. Rows already added stay in itemList, but mSubjectThreeFormulas is not set
        // because its line follows the loop. The two requests after the catch still start.
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectRow = jsonArray.getJSONObject(i);
                String label = jsonObjectRow.getString("label");
                // The row with this exact label is not listed; its itemlist becomes the
                // knowledge-detail content, and every other row goes into itemList. If no row has
                // this label, mDetailedKnowledge stays null when passed on.
                if ("必过秘籍（手机版专供^-^）".equals(label)) {
                    if (jsonObjectRow.has("itemlist")) {
                        mDetailedKnowledge = jsonObjectRow.getString("itemlist");
                    }
                } else {
                    // Fields missing from a row keep ListItemBean's defaults: empty strings and
                    // leaf true.
                    ListItemBean row = new ListItemBean();
                    if (jsonObjectRow.has("label")) {
                        row.setLabel(jsonObjectRow.getString("label"));
                    }
                    if (jsonObjectRow.has("link")) {
                        row.setLink(jsonObjectRow.getString("link"));
                    }
                    if (jsonObjectRow.has("leaf")) {
                        row.setLeaf(jsonObjectRow.getBoolean("leaf"));
                    }
                    if (jsonObjectRow.has("target")) {
                        row.setTarget(jsonObjectRow.getString("target"));
                    }
                    if (jsonObjectRow.has("itemlist")) {
                        row.setItemlist(jsonObjectRow.getString("itemlist"));
                    }
                    itemList.add(row);
                }
            }

            // The remaining rows become one JSON string, handed to the formulas screen on tap.
            mSubjectThreeFormulas = NewUtils.toJson(itemList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both requests start once per creation. The video result is only cached, not shown, until
        // the next onResume rebuilds the grid.
        initCommunityPhotos();
        getVideoList();
    }

    @Override
    public void onClick(View v) {
        // This shared intent serves only the four web-page cases; each other case builds its own
        // intent.
        Intent intent = new Intent(mContext, LinkWebActivity.class);
        switch (v.getId()) {
            case R.id.iv_left_1:
                animFinish();
                break;

            case R.id.tv_test_preparation:
                intent.putExtra("_TITLE", getString(R.string.test_preparation));
                // These three pages load from bundled assets; the exam-tips case loads a remote
                // URL.
                intent.putExtra("_URL", "file:///android_asset/km23/km3_kqzb.html");
                startAnimActivity(intent);
                break;
            case R.id.tv_qualified_standard:
                intent.putExtra("_TITLE", getString(R.string.qualified_standard));
                intent.putExtra("_URL", "file:///android_asset/km23/km3_hgbz.html");
                startAnimActivity(intent);
                break;
            case R.id.tv_experience_skills:
                intent.putExtra("_TITLE", getString(R.string.experience_skills));
                intent.putExtra("_URL", "file:///android_asset/km23/km3_jyjq.html");
                startAnimActivity(intent);
                break;
            

            case R.id.tv_exam_tips:
                intent.putExtra("_TITLE", getString(R.string.exam_tips));
                intent.putExtra("_URL", "http://m.drive-portal.example/news_lukao");
                startAnimActivity(intent);
                break;
            case R.id.rl_lighting_operation:
                Intent intent1 = new Intent(this, LightVoiceListActivity.class);
                // The same list screen serves both rows, told apart by videoType: 2 here, 3 for
                // voice simulation.
                intent1.putExtra("videoType", 2);
                startAnimActivity(intent1);
                break;
            case R.id.rl_voice_simulation:
                Intent intent2 = new Intent(this, LightVoiceListActivity.class);
                intent2.putExtra("videoType", 3);
                startAnimActivity(intent2);
                break;
            case R.id.rl_detailed_knowledge:
                Intent intent3 = new Intent(this, GeneralItemListActivity.class);
                // Passes the itemlist string of the specially labelled row, which may be null.
                intent3.putExtra("_json_string", mDetailedKnowledge);
                intent3.putExtra("_title", "知识详解");
                startAnimActivity(intent3);
                break;
            case R.id.rl_subject_three_formulas:
                Intent intent4 = new Intent(this, GeneralItemListActivity.class);
                intent4.putExtra("_json_string", mSubjectThreeFormulas);
                intent4.putExtra("_title", "科三口诀");
                startAnimActivity(intent4);
                break;
            case R.id.ly_download:
                Intent intent5 = new Intent(mContext, VideoDownloadActivity.class);
                // Opens downloads for subject 3.
                intent5.putExtra("km", 3);
                startAnimActivity(intent5);
                break;
            case R.id.ly_community:
                Intent intent6 = new Intent(mContext, PostTypeActivity.class);
                // Uses the same board code "b333" as the community request in initCommunityPhotos.
                intent6.putExtra("b_code", "b333");
                startAnimActivity(intent6);
                break;
        }

    }

    private void initCommunityPhotos() {
        CommunityHttpMgr.getCommunityInfo("b333", new IHttpResponse<CommunityInfo>() {
            @Override
            public void onError(Throwable e) {
                // Failures are only logged; the avatar views keep what the layout shows.
                RLog.e(e.getMessage());
            }

            @Override
            public void onNext(CommunityInfo communityInfo) {
                List<CommunityInfo.DataBean.TopPerBean> list = communityInfo.getData().getTopPer();
                RLog.d("communityInfo size " + (list == null ? 0 : list.size()));
                // All six avatars load only when at least six entries arrive. With fewer, none are
                // set rather than some, and entries past the sixth are ignored.
                if (list != null && list.size() >= 6) {
                    ImageUtils.loadPhoto(mContext, list.get(0).getPhoto(), ivCommunityPhoto1, R.drawable.ic_custom_photo_default);
                    ImageUtils.loadPhoto(mContext, list.get(1).getPhoto(), ivCommunityPhoto2, R.drawable.ic_custom_photo_default);
                    ImageUtils.loadPhoto(mContext, list.get(2).getPhoto(), ivCommunityPhoto3, R.drawable.ic_custom_photo_default);
                    ImageUtils.loadPhoto(mContext, list.get(3).getPhoto(), ivCommunityPhoto4, R.drawable.ic_custom_photo_default);
                    ImageUtils.loadPhoto(mContext, list.get(4).getPhoto(), ivCommunityPhoto5, R.drawable.ic_custom_photo_default);
                    ImageUtils.loadPhoto(mContext, list.get(5).getPhoto(), ivCommunityPhoto6, R.drawable.ic_custom_photo_default);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Runs on every return to the screen, so a list cached by getVideoList while the user was
     * elsewhere shows up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 获取视频列表
        String videoContent = SQLiteManager.instance().getAppKvDataValue(SPJPKEY + "_new_" + Variable.CAR_TYPE.name, null);
        // On the first run the store is empty, so the bundled asset text is used and stored. Later
        // resumes read the store, which the network result may have replaced.
        if (StringUtils.isEmpty(videoContent)) {
            videoContent = FileHelper.getTextFromAsset(mContext, "km23/json/" + SPJPKEY + "_" + Variable.CAR_TYPE.name + ".json");
            DBUtils.insertOrUpdateAppKvData(SPJPKEY + "_new_" + Variable.CAR_TYPE.name, videoContent);
        }
        // The stored text must parse into a VideoBean whose data list becomes mVideoList.
        VideoBean videoBean = NewUtils.fromJson(videoContent, VideoBean.class);
        mVideoList = videoBean.getData();
        netWorkStatus = AppUtils.isNetworkAvailable(mContext);
        mVideoAdapter = new VideoAdapter(mContext, mVideoList, netWorkStatus);
        gridviewVideo.setAdapter(mVideoAdapter);
        // Turning off focus keeps the grid from taking focus when the adapter is set.
        gridviewVideo.setFocusable(false);
    }

    private void getVideoList() {
        DriLicenseHttpMgr.getSubjectThreeVideoList(new IHttpResponse<VideoBean>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VideoBean videoBean) {
                // Only a "success" result replaces the cache; errors and other results leave the
                // earlier entry in place.
                if ("success".equals(videoBean.getResult())) {
                    // The network result is stored under the "_new_" key that onResume reads, so
                    // the next resume shows the fetched list.
                    DBUtils.insertOrUpdateAppKvData(SPJPKEY + "_new_" + Variable.CAR_TYPE.name, videoBean);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Model of one row of the raw list. Every field has a non-null default, so a row missing keys
     * still serializes with empty strings and leaf true.
     */
    private class ListItemBean {
        private String label = "";
        private String link = "";
        private boolean leaf = true;
        private String target = "";
        private String itemlist = "";

        public String getItemlist() {
            return itemlist;
        }

        public void setItemlist(String itemlist) {
            this.itemlist = itemlist;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public boolean isLeaf() {
            return leaf;
        }

        public void setLeaf(boolean leaf) {
            this.leaf = leaf;
        }
    }
}
