/*
 * Shows a horizontal tab strip above a ViewPager, and the page set depends on the fromType
 * argument. Type 2 uses four fixed labels. Type 3 loads topics from the "topicList" action. Type 4
 * loads the categories of one topic from "getGoodslist". Each load fills its own list and copies
 * it into list_common_data, which backs the tab strip. Then setRecyclerViewAdapter rebinds both
 * the strip and the pager. The two views stay in step both ways: a tab tap moves the pager through
 * selectItem, and a page change scrolls and highlights the tab through PageChangeListenner.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterRecyclerSort;
import com.branobex.shangchengpintaixiaomi.model.GuessYourLikeData;
import com.branobex.shangchengpintaixiaomi.model.TaoKeProjectModel;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;

import java.util.ArrayList;
import java.util.List;

public class FragmentTaoKeProjectList extends BasePermisionFragment implements AdapterRecyclerSort.SelectRecyclerItemListenner {
    private static final String From_type_key = "from_type";
    private static final String TOPIC_ID_key = "topic_id";
    private View mLayout;
    private RecyclerView mRecyclerNine;
    private ViewPager mViewPager;
    private TaoKeProjectViewPagerAdapter mTaoKeProjectViewPagerAdapter;
    private int mFromType;
    private Context mContext;
    private TaoKeProjectModel.DataBean mDataBean;
    private ArrayList<TaoKeProjectModel.DataBean.TopicArrBean> list_project_list = new ArrayList<>();
    private ArrayList<GuessYourLikeData.DataBean.CateListBean> list_nine_point_nine = new ArrayList<>();
    /**
     * Holds either plain label Strings (type 2) or model beans (types 3 and 4), so it is typed as
     * Object. It is always the list shown in the tab strip.
     */
    private ArrayList<Object> list_common_data = new ArrayList<>();
    private AdapterRecyclerSort<Object> cateListBeanAdapterRecyclerSort;
    private String mTopicId;
    private GuessYourLikeData.DataBean mTopicDataData;

    /**
     * Packs the page type and topic id into the arguments bundle, where onCreateView reads them
     * back.
     */
    public static FragmentTaoKeProjectList getFragment(int fromType, String topic_id) {
        FragmentTaoKeProjectList fragmentTaoKeProjectList = new FragmentTaoKeProjectList();
        Bundle bundle = new Bundle();
        bundle.putInt(From_type_key, fromType);
        bundle.putString(TOPIC_ID_key, topic_id);
        fragmentTaoKeProjectList.setArguments(bundle);
        return fragmentTaoKeProjectList;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls. This means the arguments are
        // read, and initUI with its network request runs, only once per fragment instance.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_fragment_tao_ke_project_list, container, false);
            mFromType = getArguments().getInt(From_type_key, 0);
            mTopicId = getArguments().getString(TOPIC_ID_key);
            initUI();
        }
        return mLayout;
    }

    private void initTaoKeProjectListData() {

        RequestParams parmas = new RequestParams();
        parmas.put("action", "topicList");        //主题列表
        // On success, the topic list is replaced and not appended, so a repeated call does not
        // duplicate tabs. onFailure and onReLoad are empty, so a failed request leaves the tabs
        // and pages as they were.
        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                TaoKeProjectModel taoKeProjectModel = GsonUtils.parseJSON(json, TaoKeProjectModel.class);
                if (taoKeProjectModel.isResult() == 1) {
                    mDataBean = taoKeProjectModel.getData();
                    list_project_list.clear();
                    List<TaoKeProjectModel.DataBean.TopicArrBean> topic_arr = mDataBean.getTopic_arr();
                    list_project_list.addAll(topic_arr);
                    // The adapter must be notified before setRecyclerViewAdapter re-attaches it,
                    // because getCount for type 3 now reads the new list_project_list size.
                    mTaoKeProjectViewPagerAdapter.notifyDataSetChanged();
                    list_common_data.clear();
                    list_common_data.addAll(list_project_list);
                    setRecyclerViewAdapter();
                }
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        },true,null);
    }

    private void initNinePointNineSortData() {

        RequestParams parmas = new RequestParams();
        // Only the first page with one item per page is asked for. The response is used for its
        // category list and for mTopicDataData, which every type-4 page receives.
        parmas.put("action", "getGoodslist");//getGoodslist获取主题商品列表
        parmas.put("page", "1");//当前页数
        parmas.put("pageSize", "1");//每页显示
        parmas.put("topicId", mTopicId);
        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(json, GuessYourLikeData.class);
                mTopicDataData = guessYourLikeData.getData();
                // With no data the method returns before mViewPager ever gets an adapter, so a
                // type-4 screen stays without pages.
                if (mTopicDataData == null) {
                    return;
                }
                list_nine_point_nine.clear();
                ArrayList<GuessYourLikeData.DataBean.CateListBean> cateList = mTopicDataData.getCateList();
                // list_nine_point_nine is already cleared above, so a null cateList leaves it
                // empty and skips the tab setup below; the pager is still attached.
                if (cateList != null) {
                    list_nine_point_nine.addAll(cateList);
                    mTaoKeProjectViewPagerAdapter.notifyDataSetChanged();
                    list_common_data.clear();
                    list_common_data.addAll(list_nine_point_nine);
                    setRecyclerViewAdapter();
                } else {
                    // Attaching here gives a single page, because getCount returns 1 for type 4
                    // when list_nine_point_nine is empty.
                    mViewPager.setAdapter(mTaoKeProjectViewPagerAdapter);
                }
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        },true,null);
    }

    /**
     * Builds a fresh tab adapter on each call, over the shared list_common_data, with this
     * fragment as its click listener. If the list is empty, the strip is hidden and no tab adapter
     * is created. In both cases the pager adapter is set again, so the pager rebuilds its pages
     * from the current count.
     */
    private void setRecyclerViewAdapter() {
        if (list_common_data.size() == 0) {
            mRecyclerNine.setVisibility(View.GONE);
        } else {
            mRecyclerNine.setVisibility(View.VISIBLE);
            cateListBeanAdapterRecyclerSort = new AdapterRecyclerSort<Object>(mContext, R.layout.item_tablayout_tv, list_common_data, this);
            cateListBeanAdapterRecyclerSort.setmFromType(mFromType);
            mRecyclerNine.setAdapter(cateListBeanAdapterRecyclerSort);
        }
        mViewPager.setAdapter(mTaoKeProjectViewPagerAdapter);
    }

    private void initUI() {
        mRecyclerNine = (RecyclerView) mLayout.findViewById(R.id.recyclerNine);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal layout so the tab labels scroll sideways as one strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerNine.setLayoutManager(linearLayoutManager);

        mViewPager = (ViewPager) mLayout.findViewById(R.id.viewPager);
        mTaoKeProjectViewPagerAdapter = new TaoKeProjectViewPagerAdapter(getChildFragmentManager());

        mViewPager.addOnPageChangeListener(new PageChangeListenner());
        // Type 2 needs no request: the four labels give getCount a value of 4. Each page is
        // FragmentShopOrderInput.getFragment(position) for positions 0 to 3.
        if (mFromType == 2) {
            mViewPager.setAdapter(mTaoKeProjectViewPagerAdapter);
            list_common_data.clear();
            list_common_data.add("全部");
            list_common_data.add("已付款");
            list_common_data.add("已结算");
            list_common_data.add("已失效");
            mTaoKeProjectViewPagerAdapter.notifyDataSetChanged();
            setRecyclerViewAdapter();
        } else if (mFromType == 3) {
            // The pager is attached with zero pages first, because list_project_list is still
            // empty. The request then fills it in.
            mViewPager.setAdapter(mTaoKeProjectViewPagerAdapter);
            initTaoKeProjectListData();
        } else if (mFromType == 4) {
            // Type 4 attaches the pager only inside the request callback. Any other type loads
            // nothing and leaves the pager without an adapter.
            initNinePointNineSortData();
        }
    }

    @Override
    public void selectItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    class PageChangeListenner implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab strip in step with swipes: it scrolls the selected tab into view and
            // marks it as selected in the tab adapter.
            mRecyclerNine.scrollToPosition(position);
            cateListBeanAdapterRecyclerSort.setSelectPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class TaoKeProjectViewPagerAdapter extends FragmentPagerAdapter {

        public TaoKeProjectViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Picks the page class by mFromType. Type-3 pages get the whole topic data plus their
            // index and look up their own topic from it. Type-4 pages share mTopicDataData and
            // mTopicId. Any other type yields null.
            return mFromType == 2 ? FragmentShopOrderInput.getFragment(position) : mFromType == 3 ? FragmentTaoKeProjectListDetail.getFragment(position, mDataBean) : mFromType == 4 ? FragmentNinePointNineGood.getFragment(position, mTopicDataData, mTopicId) : null;
        }

        @Override
        public int getCount() {
            // Counts the pages for each type. For example, type 4 with 3 categories gives 3 pages,
            // and with none it still gives 1 page. Any type other than 2, 3 or 4 gives 0.
            return mFromType == 2 ? list_common_data.size() : mFromType == 3 ? list_project_list.size() :
                    mFromType == 4 ? list_nine_point_nine.size() == 0 ? 1 : list_nine_point_nine.size() : 0;
        }
    }
}
