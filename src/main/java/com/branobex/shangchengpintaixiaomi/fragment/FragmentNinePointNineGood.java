/*
 * Shows one category tab of a topic's goods as a two-column grid, with a banner header and paged
 * loading. The getFragment factory stores the tab index, the topic data and the topic id as
 * arguments, and onCreate reads them back. The view is inflated once and then reused. getInitData
 * requests page 1 and replaces the list. Once a full page arrives, the load-more listener is
 * attached, and onLoadMoreRequested moves currentPage forward and appends the next page. The
 * isLoadMore flag blocks overlapping page requests. A failed page request rolls the page counter
 * back so that the same page is asked for again.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterGridViewNinePointNineGood;
import com.branobex.shangchengpintaixiaomi.model.GuessYourLikeData;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class FragmentNinePointNineGood extends BasePermisionFragment implements View.OnClickListener, LoadMoreWrapper.OnLoadMoreListener {

    /**
     * These argument keys must stay the same in getFragment and onCreate, because one writes the
     * Bundle and the other reads it.
     */
    private static final String SELECT_POSITION = "select_position";
    private static final String DATA_KEY = "data";
    private static final String TOPIC_ID_KEY = "topic_id";

    private Context mContext;
    private View mLayout;
    private RecyclerView mRecyclerNine;
    private ImageView image_banner;
    private int screenWidth;
    private TextView tv_load_more;
    /**
     * This is the outermost adapter wrapper, so list changes are announced through it.
     */
    private LoadMoreWrapper mRecyclerAdapter;

    //默认的加载更多数据条数
    private int pageSize = 10;
    //加载更多当前页数
    private int currentPage = 1;

    //是否可以加载更多
    private boolean isCanLoadMore;

    //是否是加载更多
    private boolean isLoadMore;

    /**
     * fragment 选择的分类  对应二级分类页面的01 02 ...
     */
    private int mSelectPosition;

    //点击列表加载分类 二级分类的 网络以及数据请求数据(和标题)
    private GuessYourLikeData.DataBean mTopicDataData;
    private String mTopicId;

    /**
     * The grid adapter holds this same list instance, so it is only cleared and appended in place,
     * never replaced.
     */
    private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_nine_good = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved here because findView and the requests use it before, or without, getActivity.
        mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments is assumed to be non-null, which holds only when the instance comes from
        // getFragment.
        mSelectPosition = arguments.getInt(SELECT_POSITION, 0);
        mTopicDataData = (GuessYourLikeData.DataBean) arguments.getSerializable(DATA_KEY);
        mTopicId = arguments.getString(TOPIC_ID_KEY);
    }

    public static FragmentNinePointNineGood getFragment(int selectPosition, GuessYourLikeData.DataBean mTopicDataData, String topicId) {
        FragmentNinePointNineGood fragmentNinePointNineGood = new FragmentNinePointNineGood();
        Bundle bundle = new Bundle();
        bundle.putInt(SELECT_POSITION, selectPosition);
        bundle.putSerializable(DATA_KEY, mTopicDataData);
        bundle.putString(TOPIC_ID_KEY, topicId);
        fragmentNinePointNineGood.setArguments(bundle);
        return fragmentNinePointNineGood;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second onCreateView the cached view is returned unchanged, so findView and the flag
        // reset happen only for the first inflate.
        if (this.mLayout == null) {
            isCanLoadMore = false;
            isLoadMore = false;
            screenWidth = ScreenUtils.getScreenWidth(mContext);
            mLayout = inflater.inflate(R.layout.fragment_fragment_nine_point_nine_good, container, false);
            findView();
            setViewCreated(true);
        }
        return mLayout;
    }

    @Override
    public void getInitData() {
        // Shown again: the page reloads from its first page, replacing the list.
        currentPage = 1;
        isLoadMore = false;
        initNineGood();
    }

    private void initNineGood() {

        RequestParams parmas = new RequestParams();
        parmas.put("action", "getGoodslist");
        parmas.put("page", "" + currentPage);
        parmas.put("pageSize", "" + pageSize);
        parmas.put("topicId", mTopicId);


        //请求的三级分类
        String catId = "";
        String catName = "";
        // mSelectPosition must be a valid index into cateList. When the list is null or empty, the
        // request goes out with only action, page, pageSize and topicId.
        ArrayList<GuessYourLikeData.DataBean.CateListBean> cateList = mTopicDataData.getCateList();
        if (cateList != null && cateList.size() != 0) {
            GuessYourLikeData.DataBean.CateListBean cateListBean = cateList.get(mSelectPosition);
            if (cateListBean != null) {
                catId = cateListBean.getF_cid();
                catName = cateListBean.getF_cname();
            }
        }

        if (!TextUtils.isEmpty(catId)) {
            parmas.put("cateId", catId);
        }

        if (!TextUtils.isEmpty(catName)) {
            parmas.put("cateName", catName);
        }

        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(json, GuessYourLikeData.class);
                // A reply without data is handled like a failed request, so a load-more page
                // counter is rolled back.
                if (guessYourLikeData.getData() == null) {
                    onFailure(reasonObj);
                    return;
                }
                List<TaoBaoHomeData.DataBean.GoodsArrBean> goodList = guessYourLikeData.getData().getGoodList();
                // A first-page load clears the old items. A load-more keeps them and appends, and
                // the flag is cleared in both cases so the next scroll can request again.
                if (!isLoadMore) {
                    list_nine_good.clear();
                }
                isLoadMore = false;
                list_nine_good.addAll(goodList);

                // With pageSize 10, a reply of 7 goods ends paging and shows the "complete" text.
                // A reply of 10 allows another page and attaches this fragment as the load-more
                // listener.
                if (goodList.size() < pageSize) {
                    isCanLoadMore = false;
                    tv_load_more.setText(R.string.tv_load_more_complete);
                } else {
                    isCanLoadMore = true;
                    mRecyclerAdapter.setOnLoadMoreListener(FragmentNinePointNineGood.this);
                }
                mRecyclerAdapter.notifyDataSetChanged();
                // The footer is hidden and then shown again only when the list holds at least one
                // item.
                tv_load_more.setVisibility(View.GONE);
                if (list_nine_good.size() == 0) {
                    tv_load_more.setVisibility(View.GONE);
                } else {
                    tv_load_more.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // For example, if a request for page 3 fails, currentPage returns to 2, so the
                // next scroll asks for page 3 again.
                if (isLoadMore) {
                    currentPage--;
                    isLoadMore = false;
                }
            }

            @Override
            public void onReLoad() {

            }
        }, true, null);
    }

    private void findView() {
        mRecyclerNine = (RecyclerView) mLayout.findViewById(R.id.recycler_nine);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerNine.setLayoutManager(gridLayoutManager);
        // The item adapter is built directly over list_nine_good.
        AdapterGridViewNinePointNineGood<TaoBaoHomeData.DataBean.GoodsArrBean> mGoodsArrBeanAdapterGridViewNinePointNineGood = new AdapterGridViewNinePointNineGood<TaoBaoHomeData.DataBean.GoodsArrBean>(mContext, R.layout.item_recycler_two_list_taobao, list_nine_good);

        // The adapters are wrapped in this order: empty view, then header and footer, then load
        // more.
        EmptyWrapper emptyWrapper = new EmptyWrapper(mGoodsArrBeanAdapterGridViewNinePointNineGood);
        emptyWrapper.setEmptyView(R.layout.layout_no_data);

        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(emptyWrapper);
        View header_banner = LayoutInflater.from(mContext).inflate(R.layout.header_layout_common_banner, null);
        image_banner = (ImageView) header_banner.findViewById(R.id.image_banner);
        header_banner.findViewById(R.id.linear_update).setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = image_banner.getLayoutParams();
        // The banner height is 0.44 of the screen width; for example, a width of 1080 gives (int)
        // 475.2 = 475 px.
        layoutParams.height = (int) (screenWidth * 0.44);
        image_banner.setLayoutParams(layoutParams);
        // Must run after image_banner is assigned and after onCreate has loaded mTopicDataData.
        setImageBanner();
        headerAndFooterWrapper.addHeaderView(header_banner);

        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        tv_load_more.setOnClickListener(this);
        // The footer text starts hidden and is shown by the first onLoadMoreRequested call or by a
        // successful reply with items.
        tv_load_more.setVisibility(View.GONE);

        mRecyclerAdapter = new LoadMoreWrapper(headerAndFooterWrapper);
        mRecyclerAdapter.setLoadMoreView(footView);

        mRecyclerNine.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMoreRequested() {
        tv_load_more.setVisibility(View.VISIBLE);
        // While a page is still loading, further scroll callbacks are ignored, so the same page is
        // never requested twice.
        if (isLoadMore) {
            return;
        }
        if (isCanLoadMore) {
            isLoadMore = true;
            // The page counter moves forward before the request, and onFailure undoes that step.
            currentPage++;
            tv_load_more.setText(R.string.tv_load_more_common);
            initNineGood();
        } else {
            tv_load_more.setText(R.string.tv_load_more_complete);
        }
    }

    /**
     * Uses the same cateList entry as the goods request. The image view is hidden when the list is
     * missing or empty, or when the entry has an empty banner_image.
     */
    private void setImageBanner() {
        //对banner图进行设置
        String banner_image = "";
        ArrayList<GuessYourLikeData.DataBean.CateListBean> cateList = mTopicDataData.getCateList();
        if (cateList != null && cateList.size() != 0) {
            GuessYourLikeData.DataBean.CateListBean cateListBean = cateList.get(mSelectPosition);
            if (cateListBean != null) {
                banner_image = cateListBean.getBanner_image();
            }
        }
        if (TextUtils.isEmpty(banner_image)) {
            image_banner.setVisibility(View.GONE);
        } else {
            image_banner.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance(mContext).displayImage(image_banner, banner_image);
        }
    }
}
