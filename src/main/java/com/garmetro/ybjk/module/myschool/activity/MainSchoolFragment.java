/*
 * Builds the home screen for the user's driving school: a list of the latest reviews, with a
 * header of shortcuts, contact details, photos and a navigation grid, and a footer linking to all
 * reviews. onCreateView finds the views, attaches listeners and then loads data, in that order.
 * initData reads the saved school record and then the cached school details. It then requests
 * reviews, whose callback fills the list the adapter shares. Clicks are routed by view id in
 * onClick, or by a URL key in the grid listener, and open web pages, activities, the image pager,
 * the dialer or a map.
 */
package com.garmetro.ybjk.module.myschool.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.mylibrary.file.FileHelper;
import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseFragment;
import com.garmetro.ybjk.callback.IHttpResponse;
import com.garmetro.ybjk.common.UserInfoDefault;
import com.garmetro.ybjk.db.SQLiteManager;
import com.garmetro.ybjk.greendao.AppKv;
import com.garmetro.ybjk.greendao.DrivingSchool;
import com.garmetro.ybjk.http.MySchoolHttpMgr;
import com.garmetro.ybjk.image.activity.ImagePagerActivity;
import com.garmetro.ybjk.module.common.GeneralItemListActivity;
import com.garmetro.ybjk.module.login.activity.LoginActivity;
import com.garmetro.ybjk.module.mycoach.activity.MyCoachActivity;
import com.garmetro.ybjk.module.myschool.adapter.SchoolCommentAdapter;
import com.garmetro.ybjk.module.myschool.adapter.SchoolNavAdapter;
import com.garmetro.ybjk.module.myschool.bean.NavInfo;
import com.garmetro.ybjk.module.myschool.bean.SchoolCourseInfoResult;
import com.garmetro.ybjk.module.myschool.bean.SchoolDPQueAnsResult;
import com.garmetro.ybjk.module.tikusetting.bean.SchoolInfo;
import com.garmetro.ybjk.utils.DBUtils;
import com.garmetro.ybjk.utils.NewUtils;
import com.garmetro.ybjk.utils.StringUtils;
import com.garmetro.ybjk.web.LinkWebActivity;
import com.garmetro.ybjk.widget.CustomToast;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的驾校fragment
 */
public class MainSchoolFragment extends BaseFragment{
    private static final String TAG = "MainSchoolFragment";

    /**
     * Carries the review adapter, with the header and footer views added in initViews and the
     * adapter set later in initData.
     */
    private ListView listView;
    private RelativeLayout layoutSignUp;
    private RelativeLayout layoutBenefits;
    private RelativeLayout layoutNotice;
    private RelativeLayout layoutDynamic;
    private LinearLayout layoutSchoolIntroduce;
    private TextView tvSchoolCourse,tvSchoolStyle,tvSchoolShuttleBus,tvTelConsultation,
            tvAdress, tvRating, tvPhoneArrow, tvSchoolPhone1, tvSchoolPhone2, tvMore;
    private ImageButton ibWriteComment;
    private GridView gridView;
    private RatingBar ratingBar;
    private LinearLayout layoutPhoneCode,layoutAddress;
    /**
     * Parallel to navIcons and navUrls: entry i of each makes up one grid item, so all three need
     * at least navNames.length entries and the same order.
     */
    private String[] navNames = {"科目一", "科目二", "科目三", "科目四","我的教练","学车指南","学车社区"};
    private int[] navIcons = {R.drawable.ic_kmy, R.drawable.ic_kme, R.drawable.ic_kmsan, R.drawable.ic_kms,
            R.drawable.ic_wdjl, R.drawable.ic_xczn, R.drawable.ic_xcsq};
    private String[] navUrls = {"km1", "km2", "km3", "km4" , "我的教练", "学车指南", "http://xiaoqu.qq.com/mobile/barindex.html?bid=68870"};
    private List<NavInfo> list;

    /**
     * School code read from the saved school record. It keys the cached details and fills the
     * xCode query value of the web pages; it stays null when no record parses.
     */
    private String mCode;
    private String mName,mAddress,mTel;
    private SchoolInfo mSchoolInfo;
    /**
     * Telephone field split on commas. Index 0 is dialed by the consultation, phone-row and
     * first-number views, and index 1 by the second-number view.
     */
    private String[] tels;

    private View line,separater;

    /**
     * mCommentList is the at-most-two-item preview that the adapter displays, while mSchoolDPInfo
     * holds the whole page returned by the last successful request and is passed on to the review
     * activity.
     */
    private List<SchoolDPQueAnsResult.SchoolDPQueAns> mCommentList,mSchoolDPInfo;
    private List<SchoolCourseInfoResult.CourseInfo> mCourseInfo;
    private SchoolCommentAdapter mAdapter;
    /**
     * Total review count parsed from the response's count string, forwarded to the review
     * activity.
     */
    private int mDpCount;
    /**
     * Large-size photo URLs built in showSchoolInfo; it stays null until a school with a photo
     * list has been shown, which disables the style click.
     */
    private ArrayList<String> imageList;

    /**
     * initViews must run first because setListeners and initData dereference the views it finds.
     * The footer views it finds are changed by initData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        mInflater = inflater;
        mContentView = inflater.inflate(R.layout.layout_list_row, container, false);
        initViews();
        setListeners();
        initData();
        return mContentView;
    }

    @Override
    protected void initViews() {
        listView = (ListView) mContentView.findViewById(R.id.lv_main_school);
        LayoutInflater mLi = LayoutInflater.from(getActivity());
        View head = mLi.inflate(R.layout.fragment_main_school_head, null);
        View foot = mLi.inflate(R.layout.include_more_foot, null);
        // The header and footer are added before initData calls setAdapter; on older Android
        // versions a header added after the adapter is set throws.
        listView.addHeaderView(head);
        listView.addFooterView(foot);
        listView.setSelector(R.color.white);

        layoutSignUp = (RelativeLayout) head.findViewById(R.id.rl_sign_up);
        layoutBenefits = (RelativeLayout) head.findViewById(R.id.rl_benefits);
        layoutNotice = (RelativeLayout) head.findViewById(R.id.rl_notice);
        layoutDynamic = (RelativeLayout) head.findViewById(R.id.rl_dynamic);

        layoutSchoolIntroduce = (LinearLayout) head.findViewById(R.id.ly_school_introduce);
        tvSchoolCourse = (TextView) head.findViewById(R.id.tv_school_course);
        tvSchoolStyle = (TextView) head.findViewById(R.id.tv_school_style);
        tvSchoolShuttleBus = (TextView) head.findViewById(R.id.tv_school_shuttle_Bus);
        tvTelConsultation = (TextView)head.findViewById(R.id.tv_tel_consultation);

        tvRating = (TextView)head.findViewById(R.id.tv_rating);
        ratingBar = (RatingBar)head.findViewById(R.id.rb_ratingBar);
        ibWriteComment = (ImageButton) head.findViewById(R.id.ib_writeComment);

        gridView = (GridView) head.findViewById(R.id.cgv_gridView);

        layoutAddress = (LinearLayout) head.findViewById(R.id.ly_address);
        tvAdress = (TextView) head.findViewById(R.id.tv_addressTv);

        layoutPhoneCode = (LinearLayout)head.findViewById(R.id.ly_phoneCode);
        tvSchoolPhone1 = (TextView)head.findViewById(R.id.tv_schoolPhone1);
        tvSchoolPhone2 = (TextView)head.findViewById(R.id.tv_schoolPhone2);
        tvPhoneArrow = (TextView)head.findViewById(R.id.tv_phoneArrow);


        // The footer's "more" text, line and separator are made visible and labeled in initData.
        tvMore = (TextView)foot.findViewById(R.id.tv_more);
        line  = foot.findViewById(R.id.footLine);
        separater = foot.findViewById(R.id.footSeparater);
    }

    @Override
    protected void setListeners() {
        layoutSignUp.setOnClickListener(this);
        layoutBenefits.setOnClickListener(this);
        layoutNotice.setOnClickListener(this);
        layoutDynamic.setOnClickListener(this);
        layoutSchoolIntroduce.setOnClickListener(this);
        tvSchoolCourse.setOnClickListener(this);
        tvSchoolStyle.setOnClickListener(this);
        tvSchoolShuttleBus.setOnClickListener(this);
        tvTelConsultation.setOnClickListener(this);
        layoutPhoneCode.setOnClickListener(this);
        tvSchoolPhone1.setOnClickListener(this);
        tvSchoolPhone2.setOnClickListener(this);

        layoutAddress.setOnClickListener(this);

        ibWriteComment.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        // The grid and its list are only created when a school record exists, so position always
        // indexes list built in initData.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The url field of each NavInfo doubles as a route key: four subject keys, two
                // Chinese labels and a real web address.
                String url = list.get(position).getUrl();
                // Subjects one and four share SubjectOneActivity, told apart by the "subject"
                // extra (1 or 4); subjects two and three have their own activities and no extra.
                if (url.equals("km1")){
                    Intent soneIntent = new Intent(getActivity(), SubjectOneActivity.class);
                    soneIntent.putExtra("subject", 1);
                    startAnimActivity(soneIntent);
                } else if (url.equals("km2")){
                    Intent stwoIntent = new Intent(getActivity(), SubjectTwoActivity.class);
                    startAnimActivity(stwoIntent);
                } else if (url.equals("km3")){
                    Intent sthreeIntent = new Intent(getActivity(), SubjectThreeActivity.class);
                    startAnimActivity(sthreeIntent);
                } else if (url.equals("km4")){
                    Intent sfourIntent = new Intent(getActivity(), SubjectOneActivity.class);
                    sfourIntent.putExtra("subject", 4);
                    startAnimActivity(sfourIntent);

                } else if (url.equals("学车指南")) {
                    // Reads a bundled raw JSON definition as UTF-8 text and hands it to the
                    // generic list screen as a string extra.
                    String jsonString = FileHelper.readRawByName(getActivity().getApplicationContext(), R.raw.bmxz_list_define, "utf-8");
                    Intent intent = new Intent(getActivity(), GeneralItemListActivity.class);
                    intent.putExtra("_json_string", jsonString);
                    intent.putExtra("_title", "报名须知");
                    startAnimActivity(intent);
                } else if (url.equals("我的教练")){
                    // My Coach needs a logged-in user; otherwise the login screen slides up from
                    // the bottom.
                    if(UserInfoDefault.isLoginFlg()){
                        Intent intent = new Intent(getActivity(), MyCoachActivity.class);
                        startAnimActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // Started through the host activity with request code 23, so the login
                        // result goes to the activity rather than to this fragment's
                        // onActivityResult.
                        getActivity().startActivityForResult(intent, 23);
                        getActivity().overridePendingTransition(R.anim.bottom_in, 0);
                    }
                } else {
                    // Reached only by the community entry, whose url is a web address. It opens in
                    // the in-app browser when both url and title are non-empty.
                    String title = list.get(position).getTitle();
                    if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(title)) {
                        Intent intent = new Intent(getActivity(), LinkWebActivity.class);
                        intent.putExtra("_URL", url);
                        intent.putExtra("_TITLE", title);
                        startAnimActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Runs after initViews. The adapter is bound to mCommentList here, before any request, so
     * later callbacks only need to fill that same list and notify.
     */
    @Override
    protected void initData() {
        mCommentList = new ArrayList<>();
        mAdapter = new SchoolCommentAdapter(getActivity(),mCommentList);
        listView.setAdapter(mAdapter);

        // 设置线条和文字可见
        line.setVisibility(View.VISIBLE);
        separater.setVisibility(View.VISIBLE);
        tvMore.setText("查看更多评价");


        // getDrivingSchool returns an empty string when nothing is saved. If parsing yields null,
        // no school details, reviews or grid are set up and mCode and mName stay null.
        String schoolDataJson = getDrivingSchool();
        DrivingSchool schoolData = NewUtils.fromJson(schoolDataJson, DrivingSchool.class);
        if (schoolData != null){
            mCode = schoolData.getCode();
            mName = schoolData.getWd();

            //  获取驾校信息
            getSchoolInfo();

            list = new ArrayList<> ();
            // Builds one NavInfo per name. The icon is stored as the decimal text of its drawable
            // resource id, for example "" + R.drawable.ic_kmy.
            for (int i = 0; i < navNames.length; i++) {
                NavInfo info = new NavInfo();
                info.setTitle(navNames[i]);
                info.setLimg("" + navIcons[i]);
                info.setUrl(navUrls[i]);
                list.add(info);
            }
            gridView.setAdapter(new SchoolNavAdapter(getActivity(), list));
        }

    }

    /**
     * Details come only from the local key-value cache under the key prefix plus mCode. When there
     * is no entry, nothing in the header is filled, no reviews are requested and mCourseInfo stays
     * null, so sign-up and course clicks do nothing.
     */
    private void getSchoolInfo() {
        SchoolInfo schoolInfo = DBUtils.getAppKvDataValue("jx_detail_info_vip" + mCode,null,SchoolInfo.class);
        if(schoolInfo!=null){
           showSchoolInfo(schoolInfo);

            // Course list kept for the sign-up click, which uses its first entry, and for the
            // course screen, which receives the whole list.
            mCourseInfo = schoolInfo.getJxkc();

        }
    }

    /**
     * 显示驾校信息并加载评论
     *
     * @param schoolInfo 驾校信息bean类
     */
    public void showSchoolInfo(SchoolInfo schoolInfo) {
        // Also stored for the click handlers, which pass it to the apply, course, map and review
        // screens.
        mSchoolInfo = schoolInfo;
        mTel = mSchoolInfo.getTel();
        // A school without a telephone shows an empty first number.
        tels = (mTel == null ? "" : mTel).split(",");

        // For example "0571-1234567,13800000000" gives two entries that fill both number views and
        // hide the arrow. A single number fills only the first view and shows the arrow.
        if (tels.length > 1) {
            //如果返回的有俩个电话号码，显示第二个号码并隐藏箭头
            tvSchoolPhone1.setText(tels[0]);
            tvSchoolPhone2.setText(tels[1]);
            tvPhoneArrow.setVisibility(View.GONE);
        } else {
            tvSchoolPhone1.setText(tels[0]);
            tvPhoneArrow.setVisibility(View.VISIBLE);
        }

        mAddress = mSchoolInfo.getAddr();
        if (mAddress != null) {
            tvAdress.setText(mAddress);
        }

        // The same score drives the star bar and the text, which is the score followed by the
        // points suffix.
        ratingBar.setRating(mSchoolInfo.getDP());
        tvRating.setText(mSchoolInfo.getDP() + "分");

        // When the photo list is null, imageList keeps whatever value it had before.
        List<SchoolInfo.Jxfc> jxfcList = mSchoolInfo.getJxfc();
        if (jxfcList != null) {
            int size = jxfcList.size();
            imageList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Each small-image path is made absolute by replacing its first "/jximg/" prefix
                // with the image host, and every "/sml" becomes "/big". For example
                // "/jximg/a/sml/1.jpg" becomes the host path plus "a/big/1.jpg".
                String photoUrl = jxfcList.get(i)
                        .getPhoto()
                        .replaceFirst("/jximg/", "http://img.school.example/jx/")
                        .replaceAll("/sml", "/big");
                imageList.add(photoUrl);
            }
        }
        // Type "1" is the only type the callback acts on; it rebuilds the preview from scratch.
        getNewList("1");
    }

    /**
     * 获取评论
     */
    private void getNewList(final String type) {
        // Passes the school code for both of the first two arguments, the given type and "1", then
        // handles the result in the callback. On error only a log line is written, and the
        // previous reviews stay on screen.
        MySchoolHttpMgr.getSchoolDPQueAnsInfoWithPage(mSchoolInfo.getCode(), mSchoolInfo.getCode(), type, "1", new IHttpResponse<SchoolDPQueAnsResult>(){
            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "当前网络不可用！");
            }

            @Override
            public void onNext(SchoolDPQueAnsResult schoolDPQueAnsResult) {
                // Any result other than "success" is ignored, leaving the list unchanged.
                if ("success".equals(schoolDPQueAnsResult.getResult())) {
                    List<SchoolDPQueAnsResult.SchoolDPQueAns> schoolDpinfoListTemp = schoolDPQueAnsResult.getData();
                    if (schoolDpinfoListTemp != null) {
                        // For any type other than "1" a non-null page is discarded.
                        if ("1".equals(type)) {
                            // The list is cleared in place rather than replaced, because the
                            // adapter holds this same instance; a new list would not reach the
                            // screen.
                            if (mCommentList != null) {
                                mCommentList.clear();
                            } else {
                                mCommentList = new ArrayList<>();
                            }

                            // The preview holds at most two items. With 5 reviews it gets items 0
                            // and 1, and with 2 or fewer it gets all of them.
                            if (schoolDpinfoListTemp.size() > 2) {
                                mCommentList.add(schoolDpinfoListTemp.get(0));
                                mCommentList.add(schoolDpinfoListTemp.get(1));
                            } else {
                                mCommentList.addAll(schoolDpinfoListTemp);
                            }
                            // getCount must be a decimal integer string, or parseInt throws inside
                            // the callback.
                            mDpCount = Integer.parseInt(schoolDPQueAnsResult.getCount());

                            // The full page is kept by reference, so a later null-data response
                            // that clears mSchoolDPInfo also empties this response's list.
                            mSchoolDPInfo = schoolDpinfoListTemp;
                            mAdapter.notifyDataSetChanged();
                        }

                    } else if ("1".equals(type)) {
                        // A success with no data empties both the preview and the full list but
                        // still takes the count from the response.
                        if (mCommentList != null) {
                            mCommentList.clear();
                        } else {
                            mCommentList = new ArrayList<>();
                        }
                        mDpCount = Integer.parseInt(schoolDPQueAnsResult.getCount());

                        if (mSchoolDPInfo != null) {
                            mSchoolDPInfo.clear();
                        } else {
                            mSchoolDPInfo = new ArrayList<>();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * 获取当前驾校的json数据
     */
    private String getDrivingSchool() {
        // Empty rather than null, so the caller always gets a string to parse.
        String result = "";

        // Reads the saved JSON of the selected school; a missing row or blank value leaves the
        // result empty.
        AppKv appKv = SQLiteManager.instance().getAppKvDataSQL("user_jx_jsonInfo", null);
        if (appKv != null && !StringUtils.isEmpty(appKv.getAppVal()))
            result = appKv.getAppVal();
        return result;
    }

    @Override
    public void onClick(View v) {
        // Each case checks that the data it needs is present and does nothing when it is missing,
        // except the web-page cases, which always build their URL from mCode and mName.
        switch (v.getId()) {
            case R.id.rl_sign_up://报名入口
                // Sign-up is offered only for the first course of the cached course list.
                if(mCourseInfo!=null&&mCourseInfo.size()>0) {
                    SchoolCourseInfoResult.CourseInfo courseInfo = mCourseInfo.get(0);
                    Intent intent = new Intent(getActivity(), ApplyActivity.class);
                    intent.putExtra("schoolInfo", mSchoolInfo);
                    intent.putExtra("courseInfo", courseInfo);
                    startAnimActivity(intent);
                }
                break;
            case R.id.rl_benefits://驾校优惠
                // The school name is encoded, so that it reaches the page as one query value.
                String url1 = "http://apps.school.example/jiaxiao/info" + "?xCode=" + mCode + "&xName=" + Uri.encode(mName) + "&sortId=yhxx&sortName=&pageSize=&pageNum=";
                String title1 = "驾校优惠";
                startLinkWebview(url1, title1);
                break;
            case R.id.rl_notice://通知公告
                // These pages share a base and the code and encoded name parameters; only the
                // sortId value selects the section, or a code value does for the introduction.
                String url2 = "http://apps.school.example/jiaxiao/info" + "?xCode=" + mCode + "&xName=" + Uri.encode(mName) + "&sortId=tzgg&sortName=&pageSize=&pageNum=";
                String title2 = "通知公告";
                startLinkWebview(url2, title2);
                break;
            case R.id.rl_dynamic://驾校动态
                String url3 = "http://apps.school.example/jiaxiao/info" + "?xCode=" + mCode + "&xName=" + Uri.encode(mName) + "&sortId=jxdt&sortName=&pageSize=&pageNum=";
                String title3 = "驾校动态";
                startLinkWebview(url3, title3);
                break;
            case R.id.ly_school_introduce://驾校介绍
                // The introduction uses a code parameter instead of sortId and the empty paging
                // fields.
                String url4 = "http://apps.school.example/jiaxiao/info" + "?xCode=" + mCode + "&xName=" + Uri.encode(mName) + "&code=base_jxjj";
                String title4 = "驾校介绍";
                startLinkWebview(url4, title4);
                break;
            case R.id.tv_school_course://驾校课程
                if(mSchoolInfo!=null&&mCourseInfo!=null){
                    Intent intent = new Intent(getActivity(),CourseActivity.class);
                    intent.putExtra("schoolInfo",mSchoolInfo);
                    intent.putExtra("courseList", (Serializable) mCourseInfo);
                    startAnimActivity(intent);
                }
                break;
            case R.id.tv_school_style:
                // Opens the image pager at the first photo with every large-size URL.
                if(imageList!=null) {
                    imageBrower(0, imageList.toArray(new String[imageList.size()]));
                }
                break;
            case R.id.tv_school_shuttle_Bus://班车信息
                // This page is built without the xName parameter.
                String url5 = "http://apps.school.example/jiaxiao/info" + "?xCode=" + mCode + "&code=base_bcxx";
                String title5 = "班车信息";
                startLinkWebview(url5,title5);
                break;
            // Three views share this case and all dial the first number.
            case R.id.tv_tel_consultation:
            case R.id.ly_phoneCode:
            case R.id.tv_schoolPhone1:
                if (tels != null && tels.length > 0) {
                    // A number passes if either validator accepts it; otherwise a toast reports an
                    // invalid number and nothing is dialed.
                    if (StringUtils.isPhone(tels[0]) || StringUtils.checkTelephone(tels[0])) {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tels[0]));//拨打电话
                        startAnimActivity(intent);
                    } else {
                        CustomToast.getInstance(getActivity()).showToast("您所拨的号码不正确！");
                    }
                }
                break;
            case R.id.ly_address:
                if (mSchoolInfo != null) {
                    // The coordinates are read as "longitude,latitude". For example "120.15,30.28"
                    // gives longitude "120.15" and latitude "30.28".
                    String lonLat = mSchoolInfo.getLonLat();
                    if (lonLat != null && !"".equals(lonLat)) {
                        String[] temps = lonLat.split(",");
                        // Any value that does not split into exactly two parts opens no map.
                        if (temps != null && temps.length == 2) {
                            Intent intent = new Intent(getActivity(), MapActivity.class);
                            intent.putExtra(MapActivity.TITLE, mSchoolInfo.getWd());
                            intent.putExtra(MapActivity.ADDRESS, mSchoolInfo.getAddr());
                            intent.putExtra(MapActivity.PHONE, mSchoolInfo.getTel());
                            intent.putExtra(MapActivity.LONGITUDE, temps[0]);
                            intent.putExtra(MapActivity.LATITUDE, temps[1]);
                            startAnimActivity(intent);
                        }
                    }
                }
                break;
            case R.id.tv_schoolPhone2:
                // Dials the second number only when the telephone field held at least two
                // comma-separated entries.
                if (tels != null && tels.length > 1) {
                    if (StringUtils.isPhone(tels[1]) || StringUtils.checkTelephone(tels[1])) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tels[1]));//拨打电话
                        startAnimActivity(intent);
                    } else {
                        CustomToast.getInstance(getActivity()).showToast("您所拨的号码不正确！");
                    }
                }
                break;
            case R.id.ib_writeComment:
                // Opens the review screen when either the full review list or the school is set;
                // the full list may still be null.
                if (mSchoolDPInfo != null || mSchoolInfo != null) {
                    Intent intent = new Intent(getActivity(), SchoolDpInfoActivity.class);
                    intent.putExtra("schoolInfo", mSchoolInfo);
                    // view_type 1 opens the review screen for writing a comment, while the "more"
                    // footer sends 0 to browse.
                    intent.putExtra("view_type", 1);
                    intent.putExtra("dpCount", mDpCount);
                    intent.putExtra("schoolDpList", (Serializable) mSchoolDPInfo);
                    // Request code 2 is what onActivityResult checks to reload the reviews.
                    startActivityForResult(intent, 2);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }

                break;
            case R.id.tv_more:
                if (mSchoolDPInfo != null || mSchoolInfo != null) {
                    Intent intent = new Intent(getActivity(), SchoolDpInfoActivity.class);
                    intent.putExtra("schoolInfo", mSchoolInfo);
                    // Same screen and extras as the write button, differing only in this view
                    // type.
                    intent.putExtra("view_type", 0);
                    intent.putExtra("dpCount", mDpCount);
                    intent.putExtra("schoolDpList", (Serializable) mSchoolDPInfo);
                    startActivityForResult(intent, 2);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }

                break;
        }

    }


    // 点击图片显示大图
    private void imageBrower(int position, String[] urls) {
        // The index selects which of the URLs the pager shows first.
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startAnimActivity(intent);
    }

    /**
     * 打开网页
     *
     * @param url   页面链接
     * @param title 页面标题
     */
    private void startLinkWebview(String url, String title) {
        // Nothing opens if the URL or the title is empty.
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(title)) {
            Intent intent = new Intent(getActivity(), LinkWebActivity.class);
            intent.putExtra("_URL", url);
            intent.putExtra("_TITLE", title);
            startAnimActivity(intent);
        }
    }

    /**
     * 从评论页返回后刷新评论
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored. Any return from the review screen reloads the
        // first request type, replacing the preview and the count.
        if (requestCode == 2) {
            getNewList("1");
        }
    }
}
