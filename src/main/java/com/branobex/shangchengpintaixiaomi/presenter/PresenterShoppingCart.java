/*
 * Keeps the shopping cart screen's selection logic and server calls in one presenter. Local
 * helpers walk the cart's shop groups, their goods and the invalid-goods list. They test or set
 * edit-mode check flags and join record ids into comma-separated strings. Network methods read the
 * user id from settings and send a request through HttpUtiles. Each success reply is parsed with
 * GsonUtils, and the presenter then calls back into ShoppingCartInterface, either to redraw from
 * freshly stored data or to ask the view to reload. The two loaded snapshots, shoppingCartData and
 * shoppingCartInValidData, stay null until their requests succeed, so their getters return data
 * only after the matching UI callback has fired.
 */
package com.branobex.shangchengpintaixiaomi.presenter;

import android.content.Context;
import android.view.Gravity;

import com.branobex.shangchengpintaixiaomi.dialog.CommonDialog;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.ShoppingCartData;
import com.branobex.shangchengpintaixiaomi.model.ShoppingCartInValidData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.ShoppingCartInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车内容处理
 */

public class PresenterShoppingCart {

    private Context mContext;
    /**
     * Scratch list reused by getAllGoodRecid, which clears it at the start of each call, so it
     * only ever holds the ids from the most recent call.
     */
    private ArrayList<String> list_rec_id = new ArrayList<>(); // 商品的记录ID
    /**
     * Receives every result of the network methods. Only the onSuccess callbacks below act on it.
     */
    private ShoppingCartInterface mShoppingCartInterface;
    public PresenterShoppingCart(Context context,ShoppingCartInterface shoppingCartInterface) {
        mContext = context;
        mShoppingCartInterface = shoppingCartInterface;
    }

    /**
     * Set only inside initInvalidData's success callback, and null before that.
     */
    private ShoppingCartInValidData shoppingCartInValidData;
    /**
     * Set only inside requestShoppingCartData's success callback, and null before that.
     */
    private ShoppingCartData shoppingCartData;

    /**
     * 判断商铺下商品是否都勾选了
     * @param list_inner_data
     * @return
     */
    public boolean isEditShopCheckAll(ArrayList<ShoppingCartData.CartListBean.GoodsListBean> list_inner_data) {
        // Stops at the first good whose edit-mode flag is off. An empty list falls through and
        // counts as all checked.
        for (int i = 0; i < list_inner_data.size(); i++) {
            ShoppingCartData.CartListBean.GoodsListBean goodsListBean = list_inner_data.get(i);
            boolean is_check = goodsListBean.isEditCheck();
            if (!is_check) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置商铺勾选全部
     * @param list_inner_data
     * @param isCheckShop
     */
    public void checkShopInnerGood(ArrayList<ShoppingCartData.CartListBean.GoodsListBean> list_inner_data, boolean isCheckShop) {
        // Changes only the local edit-mode flag. The server-side is_check value is left untouched.
        for (int i = 0; i < list_inner_data.size(); i++) {
            ShoppingCartData.CartListBean.GoodsListBean goodsListBean = list_inner_data.get(i);
            goodsListBean.setEditCheck(isCheckShop);
        }
    }

    /**
     * 判断失效商品是否全部勾选
     * @param list_invalid_data
     * @return
     */
    public boolean isEditInvalidCheckAll(ArrayList<ShoppingCartInValidData.InvalidListBean> list_invalid_data) {
        // Both branches give true when nothing is unchecked. An empty invalid list therefore never
        // blocks isEditAllCheck, and the result depends on the cart alone.
        if(list_invalid_data.size()!=0){
            for(int i = 0; i <list_invalid_data.size();i++) {
                boolean check = list_invalid_data.get(i).isCheck();
                if(!check){
                    return false;
                }
            }
            return true;
        }else{
            return true;
        }
    }

    /**
     * 判断编辑模式下是否全部勾选

     * @param list_shopping_cart
     * @param list_invalid_data
     * @return
     */
    public boolean isEditAllCheck(ArrayList<ShoppingCartData.CartListBean> list_shopping_cart, ArrayList<ShoppingCartInValidData.InvalidListBean> list_invalid_data) {
        // Both checks always run, so b1 is computed even when b is already false.
        boolean b = isShoppingCartEditAllCheck(list_shopping_cart);
        boolean b1 = isEditInvalidCheckAll(list_invalid_data);
        return b&&b1;
    }

    /**
     * Scans goods across every shop and returns false on the first unchecked edit flag. An empty
     * cart, or shops with empty goods lists, yields true.
     */
    public boolean isShoppingCartEditAllCheck(ArrayList<ShoppingCartData.CartListBean> list_shopping_cart) {
        for (int i = 0; i < list_shopping_cart.size(); i++) {
            ShoppingCartData.CartListBean cartListBean = list_shopping_cart.get(i);
            List<ShoppingCartData.CartListBean.GoodsListBean> goods_list = cartListBean.getGoods_list();
            for (int j = 0; j < goods_list.size(); j++) {
                ShoppingCartData.CartListBean.GoodsListBean goodsListBean = goods_list.get(j);
                boolean is_check = goodsListBean.isEditCheck();
                if (!is_check) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 编辑模式下全选
     * @param list_shopping_cart
     * @param list_invalid_data
     * @param isChoiceAll
     */
    public void editChoiceAll(ArrayList<ShoppingCartData.CartListBean> list_shopping_cart, ArrayList<ShoppingCartInValidData.InvalidListBean> list_invalid_data, boolean isChoiceAll) {
        // Applies one flag to all valid goods and all invalid goods. For example,
        // isChoiceAll=false clears every edit check, and the select-all test then returns false
        // unless both lists are empty.
        ShoppingCartData.CartListBean cartListBean;
        ShoppingCartData.CartListBean.GoodsListBean goodsListBean;
        // 遍历所有数据
        for (int i = 0; i < list_shopping_cart.size(); i++) {
            cartListBean = list_shopping_cart.get(i);
            // 内部商品
            List<ShoppingCartData.CartListBean.GoodsListBean> goods_list = cartListBean.getGoods_list();
            for (int j = 0; j < goods_list.size(); j++) {
                goodsListBean = goods_list.get(j);
                goodsListBean.setEditCheck(isChoiceAll);
            }
        }

        // 失效商品
        ShoppingCartInValidData.InvalidListBean invalidListBean;
        for(int z = 0;z<list_invalid_data.size();z++){
            invalidListBean = list_invalid_data.get(z);
            invalidListBean.setCheck(isChoiceAll);
        }
    }

    /**
     * 获取失效商品的记录id: isGetAll=true 获取全部;isGetAll=false 只获取已勾选的
     * @param list_invalid_data
     * @param isGetAll
     * @return
     */
    public String getInvalidGoodRecId(ArrayList<ShoppingCartInValidData.InvalidListBean> list_invalid_data, boolean isGetAll) {
        // Collects the ids first, then joins them. For example, invalid items with rec ids 7
        // (checked), 8 (unchecked) and 9 (checked) give "7,9" when isGetAll is false and "7,8,9"
        // when it is true. No matches give an empty string.
        ArrayList<String> arrayList = new ArrayList<>();
        String allGood = "";

        for(int i = 0;i<list_invalid_data.size();i++){
            if(isGetAll){
               arrayList.add(list_invalid_data.get(i).getRec_id());
            }else{
                boolean check = list_invalid_data.get(i).isCheck();
                if(check){
                    arrayList.add(list_invalid_data.get(i).getRec_id());
                }
            }

        }

        for (int i = 0;i<arrayList.size();i++){
            allGood += arrayList.get(i);
            // Adds a comma only between items, so the result has no trailing separator.
            if(i < arrayList.size() - 1) {// 不是最后一个
                allGood += ",";
            }
        }

        return allGood;
    }

    /**
     * Joins the rec id of every good in one shop regardless of check state. For example, ids 3 and
     * 5 give "3,5".
     */
    public String getShopInnerRecId(ArrayList<ShoppingCartData.CartListBean.GoodsListBean> list_inner_data) {
        String shopInnerRecId = "";
        for (int i = 0; i < list_inner_data.size(); i++) {
            final ShoppingCartData.CartListBean.GoodsListBean goodsListBean = list_inner_data.get(i);
            shopInnerRecId += goodsListBean.getRec_id();
            if (i < list_inner_data.size() - 1) {// 不是最后一个
                shopInnerRecId += ",";
            }
        }

        return shopInnerRecId;
    }

    /**
     * 判断店铺是否已经全选
     * @param list_inner_data
     * @return
     */
    public boolean isShopCheckAll(ArrayList<ShoppingCartData.CartListBean.GoodsListBean> list_inner_data) {
        // Uses the server-side is_check string, not the edit-mode flag that isEditShopCheckAll
        // reads.
        for (int i = 0; i < list_inner_data.size(); i++) {
            final ShoppingCartData.CartListBean.GoodsListBean goodsListBean = list_inner_data.get(i);
            String is_check = goodsListBean.getIs_check();

            // Only the exact value "0" counts as unchecked. A null or any other string lets the
            // scan continue as if checked.
            if ("0".equals(is_check)) {// 当前商品没有勾选
                return false;
            }
        }
        return true;
    }

    /**
     * 获取所有商品的记录id
     *
     * @param list_shopping_cart
     * @param isChecked
     * @param isEdit
     */
    public String getAllGoodRecid(ArrayList<ShoppingCartData.CartListBean> list_shopping_cart, boolean isChecked, boolean isEdit) {
        // Needed because list_rec_id is a field; without clearing, ids from an earlier call would
        // be joined again.
        list_rec_id.clear();
        String allGood = "";
        ShoppingCartData.CartListBean cartListBean;
        for (int i = 0; i < list_shopping_cart.size(); i++) {
            cartListBean = list_shopping_cart.get(i);

            List<ShoppingCartData.CartListBean.GoodsListBean> goods_list = cartListBean.getGoods_list();
            for (int j = 0; j < goods_list.size(); j++) {
                ShoppingCartData.CartListBean.GoodsListBean goodsListBean = goods_list.get(j);
                // There are three modes. With isChecked false, every good is included and isEdit
                // is ignored. With isChecked true and isEdit true, goods with the local edit flag
                // set are included. With isChecked true and isEdit false, only goods whose
                // is_check equals "1" are included.
                if (isChecked) {// 已勾选的
                    if (isEdit) {
                        boolean editCheck = goodsListBean.isEditCheck();
                        if (editCheck) {
                            list_rec_id.add(goodsListBean.getRec_id());
                        }
                    } else {
                        String is_check = goodsListBean.getIs_check();
                        if ("1".equals(is_check)) {
                            list_rec_id.add(goodsListBean.getRec_id());
                        }
                    }
                } else {// 全部
                    list_rec_id.add(goodsListBean.getRec_id());
                }
            }
        }
        // 拼接字符串
        for (int k = 0; k < list_rec_id.size(); k++) {
            allGood += list_rec_id.get(k);
            if (k < list_rec_id.size() - 1) {//不是最后一个
                allGood += ",";
            }
        }

        return allGood;
    }

    public ShoppingCartData getShoppingCartData(){
        return shoppingCartData;
    }
    /**
     * 请求商品数据
     */
    public void requestShoppingCartData() {
        // The int user id is turned into a string by prefixing "", because every request parameter
        // is put as a string.
        int userId = SettingUtiles.getUserId(mContext);
        // 构建参数对象
        RequestParams parmas = new RequestParams();
        parmas.put("userid", "" + userId);

        HttpUtiles.request_get_shoppingcart_data(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // The parsed data is stored before the view is notified, so getShoppingCartData
                // already returns the new snapshot when upDataShoppingCartUI runs.
                shoppingCartData = GsonUtils.parseJSON(json, ShoppingCartData.class);

                mShoppingCartInterface.upDataShoppingCartUI();
            }

            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * 操作商品数量--增加或减少
     * @param goodId
     * @param recId
     * @param num
     */
    public void operateCartNum(String goodId, final String recId, int num) {
        // Sends the given num as "number" together with the good and record ids. A true result
        // makes the view reload the cart; otherwise the server message is shown as a centered
        // toast.
        int userId = SettingUtiles.getUserId(mContext);
        // 构建参数对象
        RequestParams parmas = new RequestParams();
        parmas.put("userid", "" + userId);
        parmas.put("rec_id", recId);
        parmas.put("goods_id", goodId);
        parmas.put("number", "" + num);

        HttpUtiles.request_operate_cart_num(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                if (result) {
                    // Passes false here. deleteShoppingCart passes true to the same callback.
                    mShoppingCartInterface.reLoadShoppingCart(false);
                } else {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, message, 0);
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

    /**
     * 勾选框点击事件后,重新更新数据
     *
     * @param recId
     * @param checkState
     */
    public void requestCheckState(String recId, int checkState) {
        // Sends the record id with the new check state as "isCheck". On a true result the view
        // reloads the cart so the server's check state is shown.
        int userId = SettingUtiles.getUserId(mContext);
        // 构建参数对象
        RequestParams parmas = new RequestParams();
        // Uses the keys "userId", "recId" and "isCheck", unlike the "userid"/"rec_id" keys of
        // other requests. Each request keeps its own key spelling.
        parmas.put("userId", "" + userId);
        parmas.put("recId", recId);
        parmas.put("isCheck", "" + checkState);

        HttpUtiles.request_check_state(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();

                // A false result is silently ignored here, unlike operateCartNum, which toasts the
                // message.
                if (result) {
                    mShoppingCartInterface.reLoadShoppingCart(false);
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

    /**
     * 点击删除购物车
     *
     * @param allChoiceEditGoodRecid
     */
    public void clickDeteleteShoppingCart(final String allChoiceEditGoodRecid) {
        // The joined id string is captured as final for the listener. Deletion happens only when
        // the user presses the confirm button; cancel does nothing.
        CommonDialog commonDialog = new CommonDialog(mContext, new CommonDialog.ClickButtonListenner() {
            @Override
            public void sure() {
                deleteShoppingCart(allChoiceEditGoodRecid);
            }

            @Override
            public void cancel() {

            }
        }, "确定删除选中的商品吗?", "#FF666666", "#B4282D", "取消", "确定");
        commonDialog.show();
    }

    /**
     * 删除购物车商品
     *
     * @param recId
     */
    public void deleteShoppingCart(String recId) {
        // recId may hold several ids joined by commas, as produced by getAllGoodRecid or
        // getInvalidGoodRecId, and is sent unchanged as "rec_id".
        int userId = SettingUtiles.getUserId(mContext);
        // 构建参数对象
        RequestParams parmas = new RequestParams();
        parmas.put("userid", "" + userId);
        parmas.put("rec_id", recId);

        HttpUtiles.request_delete_shoppingcart(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                // The server message is toasted for both success and failure results, before the
                // result is checked.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, message, 0);
                if (result) {
                    // Passes true, whereas quantity and check-state updates pass false.
                    mShoppingCartInterface.reLoadShoppingCart(true);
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

    /**
     * Returns null until initInvalidData has succeeded once.
     */
    public ShoppingCartInValidData shoppingCartInValidData(){
        return shoppingCartInValidData;
    }
    public void initInvalidData(){
        // Sends only the user id, under the camelCase key "userId".
        int userId = SettingUtiles.getUserId(mContext);
        // 构建参数对象
        RequestParams parmas = new RequestParams();
        parmas.put("userId",""+userId);
        HttpUtiles.request_get_invalid_good(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // Stores the parsed invalid list first, so upDataShoppingCartInvalidUI can read it
                // through shoppingCartInValidData().
                shoppingCartInValidData = GsonUtils.parseJSON(json,ShoppingCartInValidData.class);
                mShoppingCartInterface.upDataShoppingCartInvalidUI();
            }

            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onReLoad() {

            }
        },null);
    }
}
