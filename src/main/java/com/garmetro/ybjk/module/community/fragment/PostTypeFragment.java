/*
 * Shows one board's posts in a pull-to-refresh ListView that loads more pages on scroll, with a
 * list header for the board's icon, name, intro, member and topic counts and a grid of top posts.
 * The host passes board code, type, area (pca), school code, time, page count and board info
 * through the setters; the board code has to be set before the view is created, because initData
 * picks the adapter mode from it. updateCommunityList and load-more dispatch on the board code:
 * "city" and "jxbb" call JSON endpoints parsed by hand, and any other code calls a typed endpoint
 * bounded by mPageCount. Every response adds to mListData, which the adapter shares, and tapping a
 * post or top post opens PostDetailActivity.
 */
package com.garmetro.ybjk.module.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.garmetro.mylibrary.log.RLog;
import com.garmetro.ybjk.R;
import com.garmetro.ybjk.base.BaseFragment;
import com.garmetro.ybjk.callback.IHttpResponse;
import com.garmetro.ybjk.http.CommunityHttpMgr;
import com.garmetro.ybjk.http.bean.CommunityInfo;
import com.garmetro.ybjk.image.ImageUtils;
import com.garmetro.ybjk.module.community.activity.PostDetailActivity;
import com.garmetro.ybjk.module.community.adapter.PostAdapter;
import com.garmetro.ybjk.module.community.adapter.TopPostAdapter;
import com.garmetro.ybjk.module.community.bean.BoardInfo;
import com.garmetro.ybjk.module.community.bean.CitySchoolHeadInfo;
import com.garmetro.ybjk.module.community.bean.CommunityBean;
import com.garmetro.ybjk.utils.NewUtils;
import com.garmetro.ybjk.utils.GarmeTroUtils;
import com.garmetro.ybjk.utils.StringUtils;
import com.garmetro.ybjk.widget.CustomToast;
import com.garmetro.ybjk.widget.UnSlidingGridView;
import com.garmetro.ybjk.widget.ptr.DrivingRingLoadMoreFooterView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类帖子列表Fragment
 */

public class PostTypeFragment extends BaseFragment {

    // 邦呗id
    public static final String B_CODE = "b_code";
    public static final String TYPE = "type";

    // 头布局
    private ImageView ivTypeIcon;
    /**
     * Header text views, filled by updateCitySchoolHeadView or updateCommunityHeadView.
     */
    private TextView tvName, perCount, postCount, tvIntro;
    /**
     * Top-post grid inside the list header, made visible only once a CommunityInfo with top posts
     * arrives.
     */
    private UnSlidingGridView gridView;
    /**
     * Header element shown and hidden together with the top-post grid.
     */
    private View headline;
    private LoadMoreListViewContainer mLoadMoreContainer;

    // 当前页码
    private int mPage = 1;

    private PtrFrameLayout mPtrFrameLayout;
    private ListView mListView;
    private PostAdapter mAdapter;
    /**
     * mBCode picks the endpoint and adapter mode; mXCode is sent only by the school circle request
     * and mPca only by the city circle request.
     */
    private String mBCode, mXCode, mPca;

    /**
     * Fallback icon, name and intro for "city" and "jxbb" headers, used when the
     * CitySchoolHeadInfo field is empty, so it needs to be set before such a header update.
     */
    private BoardInfo.DataBean mBoardInfo;

    private CommunityInfo mCommunityInfo;

    /***** 邦呗列表帖子集合 *****/
    private List<CommunityBean.DataBean> mListData;

    /***** 顶贴集合 *****/
    private List<CommunityInfo.DataBean.TopPostBean> mTopPostListData;

    /**** 列表帖子刷新标记 *****/
    private boolean isRef = false;

    /**
     * Last page for boards other than "city" and "jxbb"; stays 0 until setPageCount, and then
     * load-more stops after the first page.
     */
    private int mPageCount = 0;

    /**** 请求下一页数据的time ****/
    private String mTime;

    /**
     * Post type, sent with every list request whatever the board.
     */
    private String mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_post_type_all, container, false);

        // Order matters: setListeners and initData both use mListView, and gridView comes from the
        // header, all of which initViews creates.
        initViews();
        setListeners();
        initData();

        return mContentView;
    }

    protected void initViews() {
        /**** pullToRefresh header ****/
        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.post_type_ptr_frame);
        // Classic header with 40px top and bottom padding that takes 1500 ms to close once
        // refreshComplete is called.
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        header.setPadding(0, 40, 0, 40);
        mPtrFrameLayout.setDurationToCloseHeader(1500);

        //设置header view
        mPtrFrameLayout.setHeaderView(header);
        // Registering the header as a UI handler lets it follow the pull, release and complete
        // states.
        mPtrFrameLayout.addPtrUIHandler(header);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The header closes after a fixed 1000 ms whatever happens to the request, so it
                // gives no sign of success.
                updateCommunityList();
                mPtrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrameLayout.refreshComplete();
                    }
                }, 1000);
            }
        });

        // Inflated without a parent and added as the list's only header before initData sets the
        // adapter, so tapped list positions are offset by one.
        View listViewHeader = LayoutInflater.from(mContext).inflate(R.layout.post_type_header_layout, null);
        mListView = (ListView) findViewById(R.id.post_type_lv);
        mListView.addHeaderView(listViewHeader);
        ivTypeIcon = (ImageView) listViewHeader.findViewById(R.id.ivTypeIcon);
        tvName = (TextView) listViewHeader.findViewById(R.id.tvName);
        perCount = (TextView) listViewHeader.findViewById(R.id.perCount);
        postCount = (TextView) listViewHeader.findViewById(R.id.postCount);
        tvIntro = (TextView) listViewHeader.findViewById(R.id.tvIntro);
        headline = listViewHeader.findViewById(R.id.headline);
        gridView = (UnSlidingGridView) listViewHeader.findViewById(R.id.gridView);

        // loadContainer
        mLoadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_container);
        // The custom footer is both the load-more view and its UI handler, so it shows loading,
        // no-more and empty states.
        final DrivingRingLoadMoreFooterView footerView = new DrivingRingLoadMoreFooterView(mContext);
        mLoadMoreContainer.setLoadMoreView(footerView);
        mLoadMoreContainer.setLoadMoreUIHandler(footerView);
        // 允许加载更多
        mLoadMoreContainer.setAutoLoadMore(true);
        // Starts as non-empty with more to load, so the first scroll to the bottom fires
        // onLoadMore.
        mLoadMoreContainer.loadMoreFinish(false, true);
        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The page goes up before any request; failed city, school and generic requests
                // lower it again so the next scroll retries the same page.
                mPage += 1;

                RLog.d("onLoadMore page " + mPage);
                // "city" and "jxbb" boards page without consulting mPageCount and rely on an empty
                // page to stop load-more; other boards stop once mPage passes mPageCount, so with
                // mPageCount still 0 no further page is requested and load-more ends.
                if ("city".equals(mBCode)) {
                    // 同城圈分类列表数据
                    getCityCircleTypeListData();
                } else if ("jxbb".equals(mBCode)) {
                    // 学校圈分类列表数据
                    getSchoolCircleTypeListData();
                } else if (mPage <= mPageCount) {
                    getCommunityList();
                } else {
                    // This branch never requests: it marks the list empty if nothing loaded and
                    // stops load-more; mPage stays past mPageCount until a refresh resets it to 1.
                    mLoadMoreContainer.loadMoreFinish(mListData.isEmpty(), false);
                }
            }
        });

    }

    protected void setListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header row, so tapping the first post gives 1, which becomes
                // index 0 here.
                position -= mListView.getHeaderViewsCount();
                // A negative index means the header was tapped; an index past the list is a
                // non-post row, such as the footer.
                if (position < 0 || mListData == null || mListData.size() <= 0) {
                    return;
                }
                if (position >= mListData.size()) {
                    return;
                }
                CommunityBean.DataBean dataBean = mListData.get(position);
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("pid", dataBean.getId());
                intent.putExtra("time", dataBean.getTime());
                intent.putExtra("b_code", dataBean.getBCode());
                intent.putExtra("sqh", dataBean.getUser().getSqh());
                startAnimActivity(intent);
            }
        });

        // The grid has no header rows, so its positions index mTopPostListData directly.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mTopPostListData == null || mTopPostListData.size() <= 0) {
                    return;
                }
                if (position >= mTopPostListData.size()) {
                    return;
                }
                CommunityInfo.DataBean.TopPostBean dataBean = mTopPostListData.get(position);
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                // The pid is turned into a String by concatenation before it goes into the intent.
                intent.putExtra("pid", dataBean.getPId() + "");
                intent.putExtra("time", dataBean.getTime());
                // The fragment's own board code is sent, because a top post's board code is not
                // read here.
                intent.putExtra("b_code", mBCode);
                startAnimActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Builds the adapter over the same mListData list the request callbacks change; the last
     * argument is 1 for "city", 2 for "jxbb" and 0 otherwise, so mBCode has to be set first.
     */
    @Override
    protected void initData() {
        mListData = new ArrayList<>();
        if ("city".equals(mBCode)) {
            mAdapter = new PostAdapter(mContext, mListData, true, false, false, "", false, 1);
        } else if ("jxbb".equals(mBCode)) {
            mAdapter = new PostAdapter(mContext, mListData, true, false, false, "", false, 2);
        } else {
            mAdapter = new PostAdapter(mContext, mListData, true, false, false, "", false, 0);
        }
        mListView.setAdapter(mAdapter);
    }


    /***
     * 设置同城或学校头信息
     */
    public void updateCitySchoolHeadView(CitySchoolHeadInfo info) {
        // A null info leaves the header unchanged.
        if (info != null) {

            // For city and school circles each of icon, name and intro falls back on its own to
            // mBoardInfo when the value from info is empty.
            if ("city".equals(mBCode) || "jxbb".equals(mBCode)) {
                if (!StringUtils.isEmpty(info.getBIco())) {
                    ImageUtils.loadPhoto(mContext, info.getBIco(), ivTypeIcon);
                } else {
                    ImageUtils.loadPhoto(mContext, mBoardInfo.getBIco(), ivTypeIcon);
                }

                if (!StringUtils.isEmpty(info.getBName())) {
                    tvName.setText(info.getBName());
                } else {
                    if ("city".equals(mBCode)) {
                        tvName.setText(mBoardInfo.getBName());
                    } else {
                        tvName.setText(mBoardInfo.getBName());
                    }
                }

                if (!StringUtils.isEmpty(info.getBIntro())) {
                    tvIntro.setText(info.getBIntro());
                } else {
                    tvIntro.setText(mBoardInfo.getBIntro());
                }
            } else {
                // Other boards take every header field from info, even when it is empty.
                ImageUtils.loadPhoto(mContext, info.getBIco(), ivTypeIcon);
                tvName.setText(info.getBName());
                tvIntro.setText(info.getBIntro());
            }


            perCount.setText("成员    " + info.getPerCount());
            postCount.setText("话题    " + info.getPostCount());

        }
    }

    /***
     * 设置头信息
     */
    public void updateCommunityHeadView(CommunityInfo info) {
        // The data object and its top-post list are dereferenced without null checks, so both must
        // be present.
        if (info != null) {
            ImageUtils.loadPhoto(mContext, info.getData().getBIco(), ivTypeIcon);
            tvName.setText(info.getData().getBName());
            tvIntro.setText(info.getData().getBIntro());

            perCount.setText("成员    " + info.getData().getPerCount());
            postCount.setText("话题    " + info.getData().getPostCount());

            // An empty top-post list leaves the grid, headline and mTopPostListData exactly as an
            // earlier call left them.
            if (info.getData().getTopPost().size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                headline.setVisibility(View.VISIBLE);
                mTopPostListData = info.getData().getTopPost();
                TopPostAdapter adapter = new TopPostAdapter(mContext, mTopPostListData);
                gridView.setAdapter(adapter);
            }
        }
    }


    /***
     * 设置帖子分页页数
     */
    public void setPageCount(int count) {
        // Read by onLoadMore and getCommunityList to decide whether another page exists.
        this.mPageCount = count;
    }

    public void setTime(String time) {
        // Passed as the time argument of every list request, city, school and generic.
        this.mTime = time;
    }

    public void setBCode(String bCode) {
        this.mBCode = bCode;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setPca(String pca) {
        this.mPca = pca;
    }

    public void setXCode(String xCode) {
        this.mXCode = xCode;
    }

    public void setBoardInfo(BoardInfo.DataBean boardInfo) {
        this.mBoardInfo = boardInfo;
    }

    /**
     * 刷新帖子列表
     */
    public void updateCommunityList() {
        // Page 1 makes the response handler clear mListData before adding to it, so a refresh
        // replaces the list.
        mPage = 1;
        // With no board code set, nothing is requested; a pull still closes its header after the
        // fixed delay.
        if (!StringUtils.isEmpty(mBCode)) {
            if ("city".equals(mBCode)) {
                // 同城圈分类列表数据
                getCityCircleTypeListData();
            } else if ("jxbb".equals(mBCode)) {
                // 学校圈分类列表数据
                getSchoolCircleTypeListData();
            } else {
                getCommunityList();
            }
        }
    }

    /**
     * 学校圈分类列表
     */
    private void getSchoolCircleTypeListData() {
        // Requests one page of the school circle list by school code and type.
        CommunityHttpMgr.getSchoolCircleTypeListData(mXCode, mType, mPage, mTime, new IHttpResponse<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // With nothing loaded, the empty placeholder is shown and load-more stops;
                // otherwise the page is rolled back and load-more stays on for a retry.
                RLog.e(e.getMessage());
                if (mListData.size() == 0) {
                    mAdapter.updataList(mListData, true, "暂无相关数据");
                    mLoadMoreContainer.loadMoreFinish(true, false);
                } else {
                    mPage -= 1;
                    mLoadMoreContainer.loadMoreFinish(true, true);
                }

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // result decides success and code separates 404 from other failures; the "result",
                // "resume" and "code" fields are all expected to exist.
                String result = jsonObject.get("result").getAsString();
                jsonObject.get("resume").getAsString();
                int code = jsonObject.get("code").getAsInt();
                if ("success".equals(result)) {
                    // The "data" array is parsed into a list of posts through a TypeToken.
                    List<CommunityBean.DataBean> t = NewUtils.fromJson(jsonObject.get("data").toString(),
                            new TypeToken<ArrayList<CommunityBean.DataBean>>() {
                            });
                    if (mPage == 1) {
                        mListData.clear();
                    }
                    // A non-empty page keeps load-more on; an empty page ends it, with the
                    // placeholder only when the list has no posts at all.
                    if (t != null && t.size() > 0) {
                        mListData.addAll(t);
                        mAdapter.updataList(mListData, false, "");
                        mLoadMoreContainer.loadMoreFinish(false, true);
                    } else {
                        if (mListData.size() == 0) {
                            mAdapter.updataList(mListData, true, "暂无相关数据");
                            mLoadMoreContainer.loadMoreFinish(true, false);
                        } else {
                            mAdapter.updataList(mListData, false, "");
                            mLoadMoreContainer.loadMoreFinish(false, false);
                        }
                    }

                    if (mListData.size() == 0) {
                        mAdapter.updataList(mListData, true, "暂无相关数据");
                        mLoadMoreContainer.loadMoreFinish(true, false);
                    }


                } else if (code == 404) {
                    mAdapter.updataList(mListData, false, "");
                    mLoadMoreContainer.loadMoreFinish(false, false);
                    if (mListData.size() == 0) {
                        mAdapter.updataList(mListData, true, "暂无相关数据");
                        mLoadMoreContainer.loadMoreFinish(true, false);
                    }
                } else {
                    // Any other failure rolls back the page, so if page 3 fails mPage returns to 2
                    // and the next scroll asks for 3 again.
                    mPage -= 1;
                    mLoadMoreContainer.loadMoreFinish(true, true);
                }
            }
        });
    }

    /**
     * 同城圈分类列表
     */
    private void getCityCircleTypeListData() {
        // Requests the city circle list by area code (pca) and type; the response is handled the
        // same way as the school circle request.
        CommunityHttpMgr.getCityCircleTypeListData(mPca, mType, mPage, mTime, new IHttpResponse<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                RLog.e(e.getMessage());
                if (mListData.size() == 0) {
                    mAdapter.updataList(mListData, true, "暂无相关数据");
                    mLoadMoreContainer.loadMoreFinish(true, false);
                } else {
                    // Rolls back the page only when posts are already shown; with an empty list it
                    // stops load-more instead.
                    mPage -= 1;
                    mLoadMoreContainer.loadMoreFinish(true, true);
                }

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                String result = jsonObject.get("result").getAsString();
                jsonObject.get("resume").getAsString();
                int code = jsonObject.get("code").getAsInt();
                // On success page 1 clears the list, then non-empty data is appended; an empty
                // page or a 404 ends load-more.
                if ("success".equals(result)) {
                    List<CommunityBean.DataBean> t = NewUtils.fromJson(jsonObject.get("data").toString(),
                            new TypeToken<ArrayList<CommunityBean.DataBean>>() {
                            });
                    if (mPage == 1) {
                        mListData.clear();
                    }
                    if (t != null && t.size() > 0) {
                        mListData.addAll(t);
                        mAdapter.updataList(mListData, false, "");
                        mLoadMoreContainer.loadMoreFinish(false, true);

                    } else {
                        if (mListData.size() == 0) {
                            mAdapter.updataList(mListData, true, "暂无相关数据");
                            mLoadMoreContainer.loadMoreFinish(true, false);
                        } else {
                            mAdapter.updataList(mListData, false, "");
                            mLoadMoreContainer.loadMoreFinish(false, false);
                        }
                    }

                    if (mListData.size() == 0) {
                        mAdapter.updataList(mListData, true, "暂无相关数据");
                        mLoadMoreContainer.loadMoreFinish(true, false);
                    }


                } else if (code == 404) {
                    mAdapter.updataList(mListData, false, "");
                    mLoadMoreContainer.loadMoreFinish(false, false);
                    if (mListData.size() == 0) {
                        mAdapter.updataList(mListData, true, "暂无相关数据");
                        mLoadMoreContainer.loadMoreFinish(true, false);
                    }
                } else {
                    // Other failure codes keep load-more on and lower the page so the same page is
                    // asked for next time.
                    mPage -= 1;
                    mLoadMoreContainer.loadMoreFinish(true, true);
                }
            }
        });
    }

    /***
     * 根据分类以及分页获取列表
     */
    public void getCommunityList() {
        // The typed endpoint used by every board except "city" and "jxbb"; unlike those, it never
        // shows the empty placeholder.
        CommunityHttpMgr.getCommunityTypeListData(mBCode, mType, mPage, mTime, new IHttpResponse<CommunityBean>() {
            @Override
            public void onCompleted() {
                RLog.d("getCommunityTypeListData onCompleted.");
            }

            @Override
            public void onError(Throwable e) {
                // A network toast is shown for every failure, including a failed first page.
                RLog.e(e.getMessage());
                // A network toast is shown and load-more stays available for the same page.
                CustomToast.getInstance(mContext).showToast(GarmeTroUtils.getCopywriter("NoNetwork"));
                // The page goes back so the next load-more asks for the same page again.
                mPage -= 1;
                mLoadMoreContainer.loadMoreFinish(true, true);
            }

            @Override
            public void onNext(CommunityBean communityBean) {
                if (mPage == 1) {
                    mListData.clear();
                }
                // getData is appended without a null check, so the response is expected to always
                // carry a list.
                mListData.addAll(communityBean.getData());
                mAdapter.updataList(mListData, false, "");

                // More pages stay available while the page is below mPageCount; with mPageCount 3,
                // page 3 ends load-more, and with mPageCount 0 even page 1 does.
                if (mPage < mPageCount) {
                    mLoadMoreContainer.loadMoreFinish(false, true);
                } else {
                    mLoadMoreContainer.loadMoreFinish(false, false);
                }
            }
        });
    }
}
