/*
 * Turns each shop server call into one method. Each method packs its arguments into a
 * RequestParams of string fields. It passes them, with an anonymous DisposeDataListener, to the
 * matching HttpUtiles method. On success it hands the response's string form to the one
 * GetCommonDataJsonListenner, along with an int code that tells the caller which request answered.
 * Failures and reload callbacks do nothing, so a caller hears nothing when a request fails. Codes
 * are reused across methods (0 to 3 by several, 302 by two), and requestAddMobileGood instead
 * parses the reply, shows a toast and reports through AddGoodListenner.
 */
package com.branobex.shangchengpintaixiaomi.commonclass;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.branobex.shangchengpintaixiaomi.constants.IConstants;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.OrderRequestModel;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.parmasSignUtile.RequestParmasSignUtile;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;

/**
 * Holds a context and two listeners set by the owning screen. Each request method is
 * fire-and-forget: it returns at once, and results arrive later through the listeners.
 */
public class GetCommonRequest {

    /**
     * Callback used only by requestAddMobileGood. It receives the server's result flag and the
     * position the caller passed in, so the caller can update the matching row.
     */
    public static interface AddGoodListenner {
        public void getAddResult(boolean is_result, int position);
    }


    /**
     * Drops the context and both listeners. Every success callback that delivers to a listener
     * checks it for null first, so replies arriving after this call are not delivered. Methods
     * called afterwards pass a null context to HttpUtiles.
     */
    public void onDestory() {
        mContext = null;
        mListenner = null;
        mAddGoodListenner = null;
    }

    /**
     * Must be set before requestAddMobileGood replies, or the result is only toasted and not
     * reported.
     */
    public void setAddGoodListenner(AddGoodListenner mAddGoodListenner) {
        this.mAddGoodListenner = mAddGoodListenner;
    }

    /**
     * Context handed to every HttpUtiles call and to the toast in requestAddMobileGood.
     * initRankingData uses its own context parameter instead.
     */
    private Context mContext;

    /**
     * The listener given here receives every response except those from requestAddMobileGood and
     * requestDataCollect.
     */
    public GetCommonRequest(Context context, GetCommonDataJsonListenner listenner) {
        this.mListenner = listenner;
        this.mContext = context;
    }

    /**
     * Receives the raw response text plus the code of the request that produced it. The receiver
     * must branch on that code to know how to parse the text.
     */
    private GetCommonDataJsonListenner mListenner;

    /**
     * Set only through setAddGoodListenner; read only by requestAddMobileGood's success callback.
     */
    private AddGoodListenner mAddGoodListenner;

    /**
     * request_data_collect埋点接口
     */
    public void requestDataCollect(String action, String type_id) {

        // Sends a tracking event with the action and type id, and always marks the client as
        // "android". All three callbacks are empty, so nothing is reported to either listener
        // whatever the outcome.
        RequestParams parmas = new RequestParams();
        parmas.put("mmtID", action);
        parmas.put("extID", type_id);
        parmas.put("fromType", "android");

        HttpUtiles.request_data_collect(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 商品 刷新接口
     *
     * @param sUid
     * @param type
     */
    public void requestTwoRefreshData(int sUid, String type, String district, String attr_id) {
        // The user id is turned into text by concatenation, so 42 is sent as "42". The type
        // argument is sent under the good_id key. The reply is delivered with code 0.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", sUid + "");
        parmas.put("good_id", type);
        parmas.put("district", district);
        parmas.put("attr_id", attr_id);
        HttpUtiles.request_detail_two_refreshData(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                // The response object is passed on as its toString() form, with no parsing here.
                String result = reasonObj.toString();
                // Null after onDestory, in which case the reply is dropped.
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 0);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 取消关注商品
     *
     * @param sUid
     * @param itemId
     */
    public void cancelFavorites(int sUid, String itemId) {

        // Sends goods_id with the same keys as addFavorites. The two are told apart only by
        // endpoint and code: 1 here, 2 for adding.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", sUid + "");
        parmas.put("goods_id", itemId);
        HttpUtiles.request_cancel_focus_good(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 1);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 添加商品到关注列表
     */
    public void addFavorites(int sUid, String item_id) {

        // Same parameters as cancelFavorites; the reply is delivered with code 2.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", sUid + "");
        parmas.put("goods_id", item_id);

        HttpUtiles.addFavorites(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 2);
                }
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }


    /**
     * 商品添加到购物车
     */
    public void addShoppingCart(int cacheUid, String theProductId, String select_attr_id_str, int buyNum, boolean isClickBuy) {

        // buyNum and the user id are sent as decimal text. The spec field carries the selected
        // attribute id string as given. isBuyNow becomes "1" when isClickBuy is true and "0"
        // otherwise. The reply is delivered with code 3.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", cacheUid + "");
        parmas.put("goods_id", theProductId);
        parmas.put("number", buyNum + "");
        parmas.put("spec", select_attr_id_str);
        parmas.put("isBuyNow", isClickBuy ? "1" : "0");
        HttpUtiles.request_addShoppingCart(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 3);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 店铺添加/删除商品
     */
    public void requestAddMobileGood(final int pos, String shop_id, String mobile_show_id, boolean is_Add) {

        // The same parameters and callback serve both adding and deleting; only the URL chosen
        // from IConstants differs.
        String action = is_Add ?
                IConstants.URL.url_add_good : IConstants.URL.url_del_good;

        // The token is derived from this one timestamp value, and that same value is sent as
        // timestamp below. Reading the time twice could make the two disagree.
        long curtimespan = SettingUtiles.getTimeTamp();
        String md5_acctoken =
                SettingUtiles.getMD5(curtimespan);

        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("goods_id", mobile_show_id);
        params.put("access_token", md5_acctoken);
        params.put("timestamp", curtimespan + "");

        HttpUtiles.request_Eshop_add_del_good(mContext,
                action, params, new DisposeDataListener() {
                    @Override
                    public void onFailure(Object reasonObj) {

                    }

                    @Override
                    public void onSuccess(Object reasonObj) {
                        String result = reasonObj.toString();

                        // Unlike the other methods, this reply is parsed here into CommonData. Its
                        // message is toasted and its boolean result is reported.
                        CommonData data = GsonUtils.parseJSON(result, CommonData.class);
                        // The toast is shown whether or not an AddGoodListenner is set.
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, data.getMessage(), Toast.LENGTH_SHORT);

                        // pos is final so the anonymous callback can capture it and return it
                        // unchanged with the result.
                        if (mAddGoodListenner != null) {
                            mAddGoodListenner.getAddResult(data.getResult(), pos);

                        }
                    }

                    @Override
                    public void onReLoad() {

                    }
                }, null);
    }

    /**
     * 订单详情
     *
     * @param cacheId
     * @param ordernum
     */
    public void initOrderDetailData(int cacheId, String ordernum) {

        // The order detail reply uses code 0, cancelling uses 1 and confirming receipt uses 2. An
        // order screen can therefore run all three on one listener and tell them apart.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", cacheId + "");
        parmas.put("order_id", ordernum);
        HttpUtiles.request_get_detail_order(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 0);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }


    /***
     * 取消订单
     * @param sUid
     * @param ord
     */
    public void requestCancelOrder(int sUid, String ord) {

        // The reply is delivered with code 1.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", sUid + "");
        parmas.put("order_id", ord);
        HttpUtiles.request_cancel_order(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 1);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }

    /***
     * 确认收货
     * @param sUid
     * @param ord
     */
    public void requestComfirmGood(int sUid, String ord) {

        // The reply is delivered with code 2.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", sUid + "");
        parmas.put("order_id", ord);
        HttpUtiles.request_sure_receive(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 2);
                }

            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 获取分享参数
     *
     * @param shopId
     */
    public void requestShopShareArgument(String shopId) {

        // Signed in the same way as requestAddMobileGood: one timestamp feeds both the MD5 token
        // and the timestamp field. The reply is delivered with code 0.
        long curtimespan = SettingUtiles.getTimeTamp();
        String md5_acctoken =
                SettingUtiles.getMD5(curtimespan);

        RequestParams params = new RequestParams();
        params.put("shop_id", shopId);
        params.put("access_token", md5_acctoken);
        params.put("timestamp", curtimespan + "");

        HttpUtiles.request_get_Eshop_share_parmas(mContext, params, new DisposeDataListener() {

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 0);
                }

            }


            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {


            }
        }, null);


    }


    /***
     * 去结算
     * @param cacheUid
     * @param recId
     */
    public void requestMakeSureOrderData(int cacheUid, String recId, String addr_id) {

        // isShipInsure is always sent as "1". The checkout flow uses code 1 here, 2 for committing
        // and 3 for deleting a cart item, so those replies stay distinct on one listener.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", cacheUid + "");
        parmas.put("rec_id", recId);
        parmas.put("addr_id", addr_id);
        parmas.put("isShipInsure", "1");

        HttpUtiles.request_getsure_order(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 1);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /***
     * 订单提交
     * @param orderRequestModel
     */
    public void requestCommitOrder(OrderRequestModel orderRequestModel) {
        // The whole order model is serialized to JSON with Gson, then turned into request
        // parameters by RequestParmasSignUtile. The fields sent depend on that model and utility,
        // not on code here.
        String info = new Gson().toJson(orderRequestModel);

        RequestParams parmas = RequestParmasSignUtile.getMapParmasFromJson(info);
        HttpUtiles.request_commit_order(mContext, parmas, new DisposeDataListener() {

            @Override
            public void onSuccess(Object reasonObj) {
                // The reply is delivered with code 2.
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 2);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }


    /***
     * 删除购物车商品
     * @param cacheUid
     * @param item_id
     */
    public void requestDeleteCart(int cacheUid, String item_id) {
        // The cart record id goes under rec_id, the same key requestMakeSureOrderData uses. The
        // reply is delivered with code 3.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", cacheUid + "");
        parmas.put("rec_id", item_id);
        HttpUtiles.request_delete_shopping(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 3);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }


    /***
     * 获取物流信息
     * @param logistic_id
     * @param logistic_company
     */
    public void requestLogiticData(String logistic_id, String logistic_company) {

        // Sends the tracking number as nu and the carrier as com, with no user id. The reply is
        // delivered with code 0.
        RequestParams parmas = new RequestParams();
        parmas.put("nu", logistic_id);
        parmas.put("com", logistic_company);

        HttpUtiles.request_get_logistics_info(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 0);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 我的优惠卷
     *
     * @param cacheUid
     * @param i
     * @param currentPage
     */
    public void requestMyCoupons(int cacheUid, int i, int currentPage, int pageSize) {


        // Uses user_id rather than userid. Page size comes from the caller here, unlike
        // requestAllCouponse, which fixes it at 5. The reply is delivered with code 0.
        RequestParams parmas = new RequestParams();
        parmas.put("user_id", cacheUid + "");
        parmas.put("type", i + "");
        parmas.put("pageSize", pageSize + "");
        parmas.put("page", currentPage + "");

        HttpUtiles.request_my_coupons(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 0);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 初始化所有分类
     */
    public void requestAllSort() {
        // Sends null parameters, so no fields are added here. The reply is delivered with code
        // 100.
        HttpUtiles.request_all_specific(mContext, null, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 100);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /***
     * 初始化子分类
     * @param cartId
     */
    public void requestChildSort(String cartId) {

        // The category id goes under cat_id. The reply is delivered with code 101, next to 100 for
        // the top-level list.
        RequestParams parmas = new RequestParams();
        parmas.put("cat_id", cartId);
        HttpUtiles.request_child_specific(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 101);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 搜索
     *
     * @param key
     * @param site
     * @param currentPage
     */
    public void requestStoreList(String key, String site, int currentPage) {

        // The page size is fixed at 10. The page number comes from the caller, so page 3 sends
        // page "3" with pageSize "10". The reply is delivered with code 300.
        RequestParams parmas = new RequestParams();
        parmas.put("pageSize", 10 + "");
        parmas.put("page", currentPage + "");
        parmas.put("type", site);
        parmas.put("keyword", key);
        HttpUtiles.request_search_store(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 300);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 活动商品推荐
     *
     * @param currentPage
     * @param intro
     * @param sort
     */
    public void requestRecommend(final int currentPage, String intro, String sort, boolean isShowLoad) {
        // isShowLoad is passed to an HttpUtiles overload that takes a boolean before the final
        // null. The reply is delivered with code 301.
        RequestParams parmas = new RequestParams();
        parmas.put("pageSize", 10 + "");
        parmas.put("page", currentPage + "");
        parmas.put("sort", sort);
        parmas.put("intro", intro);
        HttpUtiles.request_recomment(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 301);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, isShowLoad, null);

    }


    /**
     * 活动商品推荐
     *
     * @param info
     */
    public void requestSpeciaSortData(final String info) {
        // Calls the same endpoint as requestRecommend but builds its parameters from a JSON string
        // and always passes true for the loading flag. It reports code 304 instead of 301 so a
        // shared listener can tell the two apart.
        RequestParams parmas = RequestParmasSignUtile.getMapParmasFromJson(info);

        HttpUtiles.request_recomment(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();
                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 304);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, true, null);

    }


    /**
     * 优惠卷
     */
    public void requestAllCouponse(int cacheUid, int currentPage) {

        // The page size is fixed at 5 and the loading flag at true. The reply is delivered with
        // code 302.
        RequestParams parmas = new RequestParams();

        parmas.put("pageSize", 5 + "");
        parmas.put("user_id", cacheUid + "");
        parmas.put("page", currentPage + "");
        HttpUtiles.request_all_couponse(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 302);
                }

            }

            @Override
            public void onReLoad() {

            }
        }, true, null);

    }

    /**
     * 图片上传token请求
     */
    public void requestQiNiuToken(int type) {

        // Signed with a fresh timestamp and its MD5, like the shop calls. It reports code 302, the
        // same code as requestAllCouponse, so a listener issuing both cannot tell the replies
        // apart by code alone.
        long curtimespan = SettingUtiles.getTimeTamp();

        RequestParams parmas = new RequestParams();
        parmas.put("access_token", SettingUtiles.getMD5(curtimespan));
        parmas.put("timestamp", curtimespan + "");
        parmas.put("type", type + "");
        HttpUtiles.request_qiniu_token(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 302);
                }

            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }

    /**
     * 兑换优惠卷
     */
    public void exchangeCouponse(String couponseId) {

        // The user id is read through SettingUtiles from mContext rather than passed in, so this
        // needs a context. The keys are userId and bonusPd. The reply is delivered with code 305.
        RequestParams parmas = new RequestParams();
        parmas.put("userId", SettingUtiles.getUserId(mContext) + "");
        parmas.put("bonusPd", couponseId);

        HttpUtiles.request_exchange_couponse(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 305);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 加载购买会员中心数据
     */
    public void getBuyMemberData(int cacheId) {

        // Uses the camel-case userId key. The reply is delivered with code 306.
        RequestParams parmas = new RequestParams();
        parmas.put("userId", cacheId + "");

        HttpUtiles.request_get_buy_member_data(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 306);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 加载新手介绍
     */
    public void getIntroGoodListData(String type, int currentPage, boolean isShowLoad) {

        // Sends only the page and the goods type, with no page size. The reply is delivered with
        // code 307.
        RequestParams parmas = new RequestParams();
        parmas.put("page", currentPage + "");
        parmas.put("goodsType", type);

        HttpUtiles.request_get_intro_good_data(mContext, parmas, new DisposeDataListener() {

            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 307);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, isShowLoad, null);
    }


    /**
     * 获取顶部广告位数据
     */
    public void getCatBannerData(String key) {

        // The key argument is sent as cat_id. The reply is delivered with code 308.
        RequestParams parmas = new RequestParams();
        parmas.put("cat_id", key);

        HttpUtiles.request_get_cat_banner_data(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 308);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 获取顶部搜索数据
     */
    public void getHotSearchData(String type) {

        // The reply is delivered with code 309.
        RequestParams parmas = new RequestParams();
        parmas.put("type", type);

        HttpUtiles.request_get_hot_search_data(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 309);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }

    /**
     * 获取搜索结果
     */
    public void getSearchResult(String key, String ruId) {

        // The reply is delivered with code 310.
        RequestParams parmas = new RequestParams();
        parmas.put("keyword", key);
        // 店铺id, 只搜该店铺的商品 ("" 搜全商城)
        parmas.put("ru_id", ruId);

        HttpUtiles.request_get_search_result_data(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 310);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 获取限时秒列表
     *
     */
    public void getSplikListData() {

        // No parameters are sent. The reply is delivered with code 311.
        HttpUtiles.request_get_splik_list_data(mContext, null, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 311);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 获取限时秒商品详情
     *
     */
    public void getSplikGoodData(String key) {

        // The key argument is sent as spike_id. The reply is delivered with code 312.
        RequestParams parmas = new RequestParams();
        parmas.put("spike_id", key);

        HttpUtiles.request_get_splik_good_data(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 312);
                }

            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /***
     * 获取最新众筹项目
     * @param sUid
     * @param currentPage
     */
    public void getProjectData(int sUid, int currentPage, boolean isShowLoad) {

        // Asks for up to 1000 items per page, far more than the other list calls. The reply is
        // delivered with code 313.
        RequestParams parmas = new RequestParams();
        parmas.put("user_id", sUid + "");
        parmas.put("pageSize", 1000 + "");
        parmas.put("page", currentPage + "");

        HttpUtiles.request_get_project_list_data(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 313);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, isShowLoad, null);

    }


    /***
     * 众筹项目赞
     * @param sUid
     * @param item_id
     */
    public void requestLikesAndDisLikes(int sUid, String item_id) {

        // The project id goes under market_id. The reply is delivered with code 314.
        RequestParams parmas = new RequestParams();
        parmas.put("user_id", sUid + "");
        parmas.put("market_id", item_id);

        HttpUtiles.request_project_zan(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 314);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 获取众筹关注项目列表
     */
    public void getFocusProjectData(int sUid, int currentPage) {

        // Sends no page size, so that is left to the server. The reply is delivered with code 315.
        RequestParams parmas = new RequestParams();
        parmas.put("user_id", sUid + "");
        parmas.put("page", currentPage + "");

        HttpUtiles.request_project_focus(mContext, parmas, new DisposeDataListener() {

            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 315);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 获取用户余额账单列表
     *
     */
    public void getUserMoneyDetailData(int sUid, int currentPage, boolean isShowLoad) {

        // The reply is delivered with code 316.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", sUid + "");
        parmas.put("page", currentPage + "");

        HttpUtiles.request_user_money_detail(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 316);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, isShowLoad, null);

    }


    /**
     * 获取用户余额账单列表
     *
     */
    public void getVouseMoneyDetailData(int sUid, int currentPage, boolean isShowLoad) {

        // Sends exactly the same parameters as getUserMoneyDetailData. Only the endpoint and the
        // code differ: 317 here, 316 there.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", sUid + "");
        parmas.put("page", currentPage + "");

        HttpUtiles.request_vonuse_money_detail(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 317);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, isShowLoad, null);

    }

    /**
     * The user's recommend points and a page of their lines, reported as code 319.
     */
    public void getRecommendIntegralDetailData(int sUid, int currentPage, boolean isShowLoad) {

        // Same parameter pattern as the two balance lists. The codes here are not sequential: 319
        // belongs to this call and 318 to initRankingData.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", sUid + "");
        parmas.put("page", currentPage + "");

        HttpUtiles.request_recommend_integral_detail(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                if (mListenner != null) {
                    mListenner.getCommonRequestData(reasonObj.toString(), 319);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, isShowLoad, null);

    }



    /**
     * 获取排行榜
     *
     */
    public void initRankingData(Context mContext) {

        // Uses the context parameter, which shadows the field. This call still works after
        // onDestory if a context is supplied, but the reply reaches the field listener only if one
        // is still set. The reply is delivered with code 318.
        HttpUtiles.request_ranking_data(mContext, null, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String result = reasonObj.toString();

                if (mListenner != null) {
                    mListenner.getCommonRequestData(result, 318);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }



}
