/*
 * Shows one topic's goods in a list with a banner header and a "load more" footer. The topic comes
 * from the shared topic data passed in by the parent pager, picked by this page's index. initData
 * fetches 10 goods per page. The first response attaches LoadMoreListenner, and each later scroll
 * to the last row fetches the next page until allPage is reached. The banner carousel runs only
 * while the fragment is started and only when there are ads.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.TaoBaoProjectActivity;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterListViewTaoKeProjectGood;
import com.branobex.shangchengpintaixiaomi.adapter.CommonBannerImage;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.model.TaoKeProjectGoodListData;
import com.branobex.shangchengpintaixiaomi.model.TaoKeProjectModel;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

public class FragmentTaoKeProjectListDetail extends BasePermisionFragment {
    private View mLayout;
    private MZBannerView mzBannerProject;
    private int screenWidth;
    private Context mContext;
    private PullToRefreshListView pullToRefresh_taobao_project;
    private ListView mListView;
    private AdapterListViewTaoKeProjectGood mAdapterListViewTaoKeProjectGood;
    private ArrayList<TaoKeProjectGoodListData.DataBean> list_project_good = new ArrayList<>();
    private int mCurrentPosition;
    private TaoKeProjectModel.DataBean mBannerData;
    private TextView tv_load_more;
    private boolean isLoadMore;
    private int allPage;
    private int currentPage = 1;

    /**
     * The whole topic data is stored as a Serializable argument. Each page then reads both the
     * banner ads and its own topic from the same object.
     */
    public static FragmentTaoKeProjectListDetail getFragment(int currentPosition, TaoKeProjectModel.DataBean dataBean) {
        FragmentTaoKeProjectListDetail fragmentTaoKeProjectListDetail = new FragmentTaoKeProjectListDetail();
        Bundle bundle = new Bundle();
        bundle.putInt("current_position", currentPosition);
        bundle.putSerializable("data", dataBean);
        fragmentTaoKeProjectListDetail.setArguments(bundle);
        return fragmentTaoKeProjectListDetail;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The topic index is read before any view exists, so it is ready when onCreateView calls
        // initData.
        mCurrentPosition = getArguments().getInt("current_position", 0);
        mBannerData = (TaoKeProjectModel.DataBean) getArguments().getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built once per instance. screenWidth has to be set before initUI, because
        // the banner height is computed from it there.
        if (mLayout == null) {
            isLoadMore = false;
            screenWidth = ScreenUtils.getScreenWidth(mContext);
            mLayout = inflater.inflate(R.layout.fragment_fragment_tao_ke_project_list_detail, container, false);
            initUI();
            initData();
        }
        return mLayout;
    }

    @Override
    public void onStop() {
        super.onStop();
        mzBannerProject.pause();//暂停轮播
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pausing first keeps start from running the carousel twice. With an empty ad list, the
        // banner stays paused and is hidden by setProjectBannerData.
        mzBannerProject.pause();//暂停轮播
        if (mBannerData.getAd_arr().size() > 0) {
            mzBannerProject.start();//开始轮播
        }
    }

    private void initData() {
        RequestParams parmas = new RequestParams();
        parmas.put("action", "getTopiclist");//主题商品列表
        // The topic id comes from the topic at this page's index in the shared topic list.
        parmas.put("topicCid", mBannerData.getTopic_arr().get(mCurrentPosition).getCid());
        parmas.put("page", currentPage + "");//当前页数
        parmas.put("pageSize", "10");//每页数量
        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // The scroll-end listener is attached only once a first-page response arrives, so
                // scrolling cannot ask for more pages before allPage is known. A first load
                // replaces the list, while a load-more appends to it.
                if (!isLoadMore) {
                    pullToRefresh_taobao_project.setOnLastItemVisibleListener(new LoadMoreListenner());
                    list_project_good.clear();
                }
                TaoKeProjectGoodListData taoKeProjectGoodListData = GsonUtils.parseJSON(json, TaoKeProjectGoodListData.class);
                if (taoKeProjectGoodListData.isResult() == 1) {
                    String pageTotal = taoKeProjectGoodListData.getPageTotal();
                    //计算分页的页数
                    if (Integer.valueOf(pageTotal) % taoKeProjectGoodListData.getPageSize() == 0) {
                        allPage = Integer.valueOf(pageTotal) / taoKeProjectGoodListData.getPageSize();
                    } else {
                        allPage = Integer.valueOf(pageTotal) / taoKeProjectGoodListData.getPageSize() + 1;
                    }

                    List<TaoKeProjectGoodListData.DataBean> data = taoKeProjectGoodListData.getData();
                    list_project_good.addAll(data);
                    // Sets the footer text from the item count and the current and last page
                    // numbers. Only then is the list redrawn.
                    SettingUtiles.setLoadType(list_project_good.size(), tv_load_more, currentPage, allPage);
                    mAdapterListViewTaoKeProjectGood.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object responseObj) {
                if (isLoadMore) {
                    // step back so the next scroll to the end asks for the same page again
                    currentPage--;
                } else {
                    // first page not loaded: a tap on the footer asks for it again
                    tv_load_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is removed before the retry starts, so further taps
                            // while the request is running do not start more requests.
                            tv_load_more.setOnClickListener(null);
                            initData();
                        }
                    });
                }
            }

            @Override
            public void onReLoad() {

            }
        },true,null);
    }

    class LoadMoreListenner implements PullToRefreshBase.OnLastItemVisibleListener {

        @Override
        public void onLastItemVisible() {
            // The page number goes up before the check. For example, with allPage 3 and
            // currentPage 3 it becomes 4, which is past the end, so only the "complete" text is
            // shown. Each later scroll to the end raises currentPage again and shows the same
            // text.
            currentPage++;
            if (currentPage <= allPage) {
                isLoadMore = true;
                tv_load_more.setText(R.string.tv_load_more_common);
                initData();
            } else {
                tv_load_more.setText(R.string.tv_load_more_complete);
            }
        }
    }

    private void initUI() {
        pullToRefresh_taobao_project = (PullToRefreshListView) mLayout.findViewById(R.id.pullToRefresh_taobao_project);
        // Pulling is turned off; the control only supplies the list and the last-item callback.
        pullToRefresh_taobao_project.setMode(PullToRefreshBase.Mode.DISABLED);//禁止所有刷新拉动行为
        mListView = pullToRefresh_taobao_project.getRefreshableView();
        View header_banner = LayoutInflater.from(mContext).inflate(R.layout.header_layout_common_banner, null);
        mzBannerProject = (MZBannerView) header_banner.findViewById(R.id.common_mzBanner);
        ViewGroup.LayoutParams layoutParams = mzBannerProject.getLayoutParams();
        // The banner height is 26.7% of the screen width. For example, a 1080 px wide screen gives
        // (int) 288.36 = 288 px.
        layoutParams.height = (int) (screenWidth * 0.267);
        mzBannerProject.setLayoutParams(layoutParams);
        mListView.addHeaderView(header_banner);//设置listview的头部
        setProjectBannerData();
        mAdapterListViewTaoKeProjectGood = new AdapterListViewTaoKeProjectGood(mContext, R.layout.item_recycler_select_list);
        mAdapterListViewTaoKeProjectGood.setArrayListData(list_project_good);
        mListView.setAdapter(mAdapterListViewTaoKeProjectGood);
        //listView的脚布局，加载更多脚布局
        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        tv_load_more.setOnClickListener(null);
        mListView.addFooterView(footView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count the header rows. For example, with one banner header,
                // position 1 maps to item 0.
                int i = position - mListView.getHeaderViewsCount();
                // header and footer rows have no list item
                if (i < 0 || i >= list_project_good.size()) {
                    return;
                }
                // Opens the topic activity with the item's topic id, converted to text, and its
                // topic name.
                TaoBaoProjectActivity.openTaoBaoProjectActivity(
                        mContext,
                        list_project_good.get(i).getTopic_id() + "",
                        list_project_good.get(i).getTopic_name());
            }
        });
    }

    private void setProjectBannerData() {
        // With no ads the banner view is hidden. Otherwise the banner is set up with this fragment
        // and the ad list.
        List<TaoBaoHomeData.DataBean.AdArrBean> list_ad_arr = mBannerData.getAd_arr();
        if (list_ad_arr.size() != 0) {
            mzBannerProject.setVisibility(View.VISIBLE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(mContext, this);
            commonBannerImage.setType(1, mzBannerProject, list_ad_arr);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
        } else {
            mzBannerProject.setVisibility(View.GONE);
        }
    }
}
