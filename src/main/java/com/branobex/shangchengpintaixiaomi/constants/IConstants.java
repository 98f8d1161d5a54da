package com.branobex.shangchengpintaixiaomi.constants;

import android.os.Environment;

/**
 * The setting shop.backend.url (a system property) picks the host for every address below; without
 * it, isUseWan picks between the code's own two. The URL strings are not compile-time constants and
 * are not inlined into callers. They are built once, when URL is first loaded.
 */
public class IConstants {
    /**
     * 开关
     */
    public static boolean isUseWan = true;
    /**
     * Every field here is set when any one of them is first read. At that moment BASE_URL_TEST is
     * fixed from shop.backend.url or isUseWan, so setting either afterwards changes nothing.
     * Environment.getExternalStorageDirectory() also runs then, for barcode_file_path.
     */
    public final static class URL{
        //url导航
        /**
         * 健康险url
         */
        public static final String url_jiankangxian = "https://m.ecpic.com.cn/mobilemsb/product/initPrd?mId=1062337&vCode=295210&from=singlemessage&isappinstalled=0";
        /**
         * 常用URL
         */
        /**
         * 基础域名
         */
        public static final String BASE_URL_TEST = System.getProperty("shop.backend.url", isUseWan?"https://api.shop-backend.example/":"http://192.168.1.9:89/");
        /**
         * 修改region id
         */
        public static final String url_modify_regionid = BASE_URL_TEST+"user/index/operations";
        //退出登录
        public static final String url_clear_cid = BASE_URL_TEST+"user/public/logout";
        /**
         * 地址管理
         */
            public static final String url_get_all_adress = BASE_URL_TEST+"user/index/addresslist";
            public static final String url_delete_adress = BASE_URL_TEST+"user/index/addressdrop";
            /**
             * The Java field name can change without affecting any request, but the string after
             * the base, here ajaxmakeaddress, is exactly what is sent, so it must match the server
             * route letter for letter.
             */
            public static final String url_set_normal_adress = BASE_URL_TEST+"user/index/ajaxmakeaddress";
            /**
             * The add path is addaddress, so it differs from the list path addresslist only in its
             * first word.
             */
            public static final String url_add_adress = BASE_URL_TEST+"user/index/addaddress";
        /**
         * 实名认证，获取url,我的邀请列表,修改我的邀请码;获取优惠券
         */
        public static final String url_get_invite_url =BASE_URL_TEST+"user/index/userinviterlink";
        /**
         * The cert-info path uses mixed case (userCertInfo) while the next field's useraccountcert
         * is all lower case; both are sent exactly as written.
         */
        public static final String url_get_authentication_info = BASE_URL_TEST+"user/index/userCertInfo";
        public static final String url_authentication_request = BASE_URL_TEST+"user/index/useraccountcert";
        public static final String url_my_invite_list = BASE_URL_TEST+"user/index/userinviter";
        public static final String url_modify_invite_code = BASE_URL_TEST+"user/index/yaoqingma";
        /**
         * myBonusList and bonusList differ only by the my prefix, and url_request_voucher_data
         * further down appends xin to myBonusList, giving a third distinct path.
         */
        public static final String url_my_coupons = BASE_URL_TEST+"user/index/myBonusList";
        public static final String url_all_coupons = BASE_URL_TEST+"user/index/bonusList";
        /**
         * getBonus and exchangeBonus (url_exchange_couponse, below) are separate routes under the
         * same user/index prefix.
         */
        public static final String url_get_coupon = BASE_URL_TEST+"user/index/getBonus";
        //        下面是用户
        /**
         * 用户部分：
         *  0注册，1登陆，2忘记密码，3修改密码，4认证
         */
        //0        发送短信，注册
        public static final String url_check_phone = BASE_URL_TEST+"user/public/checkphone";
        /**
         * Registration sits under user/public, as do login, logout and the forgot-password path,
         * while profile, pay-password and wallet paths sit under user/index.
         */
        public static final String url_register = BASE_URL_TEST+"user/public/register";
        //1        忘记密码修改,修改密码url
        public static final String url_forget_psw_modify = BASE_URL_TEST+"user/public/forgetpassword";
        /**
         * The two password paths differ in prefix as well as name: user/public/forgetpassword
         * versus user/index/editPassWd.
         */
        public static final String url_modify_psw_modify = BASE_URL_TEST+"user/index/editPassWd";
        //3        登录
        public static final String url_common_login = BASE_URL_TEST+"user/public/login";
        //3        微信登录url,绑定手机号接口,微信登录,第三方检查电话是是否可以用
        public static final String url_wx_isbind_phone = BASE_URL_TEST+"user/public/otherExist";
        /**
         * Both third-party login checks use user/public; url_wx_login further down completes the
         * set with user/public/otherLogin.
         */
        public static final String url_wx_isphone_canuse = BASE_URL_TEST+"user/public/otherLoginCheckPhone";
        //3        用户信息：修改信息 url
        public static final String url_get_userinfo = BASE_URL_TEST+"user/index/userinfo";
        /**
         * Reading the profile and editing it use different paths, userinfo and editProfile, under
         * the same user/index prefix.
         */
        public static final String url_modify_person_message = BASE_URL_TEST+"user/index/editProfile";
        /**
         * 交易密码操作：
         * 0 忘记交易密码
         * 1 首次设置交易密码
         * 2 获取用户认证信息
         * 3 修改手机号,检查手机短信验证码,检查交易密码,
         */
        //0
        public static final String url_forget_pay_psw = BASE_URL_TEST+"user/index/forgetPaypw";
        //1
        public static final String url_first_set_pay_psw = BASE_URL_TEST+"user/index/editFirstPaypw";
        //2
        public static final String url_user_bank_cert = BASE_URL_TEST+"user/index/userBankCert";
        //3        修改手机号
        public static final String url_modify_telephone = BASE_URL_TEST+"user/index/changephone";
        //3        检测手机短信验证码
        public static final String url_check_telephone_sms = BASE_URL_TEST+"user/public/mobileCheck";
        //3        检查交易密码
        public static final String url_check_pay_psw = BASE_URL_TEST+"user/index/userPayCheck";
        /**
         * 购物部分
         * 模块：订单操作
         */
        //        获取商品订单,确认收货操作,删除订单操作,取消变成取消
        public static final String url_get_goods_order = BASE_URL_TEST+"shop/order/orderlist";
        /**
         * The four order actions share the shop/order prefix but there is no separate order base,
         * so moving order handling to another route means editing each string.
         */
        public static final String url_sure_receive = BASE_URL_TEST+"shop/order/affirmreceived";
        public static final String url_delete_order = BASE_URL_TEST+"shop/order/orderDel";
        /**
         * The cancel path is ordercancel, all lower case, unlike orderDel just above.
         */
        public static final String url_cancel_order = BASE_URL_TEST+"shop/order/ordercancel";
        //        查询物流信息接口
        public static final String url_get_logistics_info = BASE_URL_TEST+"shop/order/express";
        //        添加意见反馈，获取未读反馈数量，最近的消息，所有系统数据。
        public static final String url_add_feed_back =BASE_URL_TEST+"user/index/addFeedBack";
        /**
         * Same string as url_get_no_red_message_num further down; both resolve to base plus
         * user/index/systemcount.
         */
        public static final String url_no_read_system_num = BASE_URL_TEST+"user/index/systemcount";
        public static final String url_lasted_message = BASE_URL_TEST+"user/index/lastmessage";
        /**
         * The full list (systemlist) and the delete action (systemdel) share the system prefix
         * with the count path above.
         */
        public static final String url_all_system_data = BASE_URL_TEST+"user/index/systemlist";
        public static final String url_delete_system_message =BASE_URL_TEST+"user/index/systemdel";
        //        获取评论列表;商品评价;获取评价数据
        public static final String url_good_comment_list = BASE_URL_TEST+"shop/order/commentList";
        public static final String url_add_good_comment = BASE_URL_TEST+"shop/order/addcomment";
        /**
         * Reading comment data uses shop/order/comment, while posting uses addcomment and listing
         * uses commentList, three distinct strings.
         */
        public static final String url_get_good_comment_data = BASE_URL_TEST+"shop/order/comment";
        /**
         * The order-detail path sits with the comment paths but belongs to the same shop/order
         * prefix.
         */
        public static final String url_get_detail_order = BASE_URL_TEST+"shop/order/orderDetail";
        //        获取七牛token
        public static final String url_get_qiniu_token = BASE_URL_TEST+"shop/qiniu/qiniu_token";
        /**
         * The token route here is under Store/Index with capital letters, as opposed to shop/qiniu
         * on the line above; a server that matches paths by case sees these as different prefixes.
         */
        public static final String url_get_E_shop_qiniu_token = BASE_URL_TEST+"Store/Index/qiniu_token";
        //        获取省市区Id
        public static final String url_get_province =BASE_URL_TEST+ "shop/index/region";
        /**
         * Both region fields equal base plus shop/index/region, so String.equals on them is true;
         * the space before the literal on the previous field lies outside the string.
         */
        public static final String url_get_province_data = BASE_URL_TEST+"shop/index/region";
        //        获取退货单列表
        public static final String url_get_return_good_list =BASE_URL_TEST+"shop/order/orderReturn";
        //        获取申请退货/款/维修 的列表，退货订单理由，退货/款/维修操作
        public static final String url_get_order_return_applay =BASE_URL_TEST+"shop/order/orderReturnApply";
        /**
         * Return reasons, the return request and the refund request are three separate routes,
         * returnCause, submitReturn and submitReturnMoney.
         */
        public static final String url_get_return_reason = BASE_URL_TEST+"shop/order/returnCause";
        public static final String url_return_good =BASE_URL_TEST+"shop/order/submitReturn";
        /**
         * The money path only extends submitReturn with Money, so a prefix match on submitReturn
         * would catch both.
         */
        public static final String url_get_return_money = BASE_URL_TEST+"shop/order/submitReturnMoney";
        //        退货单详情
        public static final String url_get_return_detail =BASE_URL_TEST+"shop/order/orderReturnDetail";
        /**
         * 购物模块：
         * 第一部分：
         */
//        添加至购物车,获取分类数据,特定分类筛选商品,关键词与品牌
        public static final String url_add_shopping_cart = BASE_URL_TEST+"shop/order/addToCart";
        /**
         * Classification data goes to searchCatInfo while url_specific_sort_filter goes to brand,
         * both under lower-case shop/goods.
         */
        public static final String url_get_classification_data = BASE_URL_TEST+"shop/goods/searchCatInfo";
        public static final String url_specific_sort_filter = BASE_URL_TEST+"shop/goods/brand";
        /**
         * Shop/Goods here is capitalised while the lines above use shop/goods, so comparing these
         * prefixes with String.equals gives false.
         */
        public static final String url_keyword_brand = BASE_URL_TEST+"Shop/Goods/searchBrandInfo";
//        红包接口;兑换优惠券;
        public static final String url_good_honhbao = BASE_URL_TEST+"shop/activity/seekred";
        /**
         * Coupon exchange lives under user/index, not shop/activity like the red-packet path above
         * it.
         */
        public static final String url_exchange_couponse = BASE_URL_TEST+"user/index/exchangeBonus";
        //微消费我的钱包
        public static final String url_my_purse = BASE_URL_TEST+"user/index/userMyWallet";
        //二维码存储地址
        public static final String barcode_file_path= Environment.getExternalStorageDirectory()+ "/invitation_code.png";
        /**
         * 购物菜单模块：
         * 第一部分：
         */
//        首页,文章列表,文章详情
        public static final String url_shopping_home = BASE_URL_TEST+"shop/index/index";
        /**
         * The group-buy home list uses the shop/ptuan prefix, which no other field in this class
         * uses.
         */
        public static final String url_shopping_home_pintuan = BASE_URL_TEST+"shop/ptuan/pTuanNativeList";
        public static final String url_article_data = BASE_URL_TEST+"shop/index/article";
        /**
         * Article list and article detail differ only in the Detail suffix under shop/index.
         */
        public static final String url_article_detail = BASE_URL_TEST+"shop/index/articleDetail";
//        收藏接口,商品列表,店铺列表,添加收藏,删除收藏
        public static final String url_focus_good = BASE_URL_TEST+"shop/index/collectionGoodsList";
        /**
         * Goods favourites use collectionGoodsList but shops use collectStoreList, so the two
         * lists do not share a word stem.
         */
        public static final String url_focus_shop = BASE_URL_TEST+"shop/index/collectStoreList";
        public static final String url_favorits = BASE_URL_TEST+"shop/index/addGoods";
        /**
         * Adding and removing goods favourites map to addGoods and delGoods, while shops use
         * addstore and delstore in lower case further down.
         */
        public static final String url_cancel_focus_good = BASE_URL_TEST+"shop/index/delGoods";
//        所有特定分类,子特定分类
        public static final String url_all_specific = BASE_URL_TEST+"shop/index/mainCategory";
        /**
         * The two category levels are mainCategory and childCategory under shop/index, separate
         * from the shop/goods category search.
         */
        public static final String url_child_specific = BASE_URL_TEST+"shop/index/childCategory";
//        商品详情第一次请求,商品第二次请求, 底部商品切换请求,有好货 product_id
        public static final String url_good_detail_first = BASE_URL_TEST+"shop/goods/goods";
        /**
         * A goods detail screen calls goods first and then twicegoods, two different paths with
         * the same shop/goods prefix.
         */
        public static final String url_detail_two_request = BASE_URL_TEST+"shop/goods/twicegoods";
        public static final String url_good_detail_url = BASE_URL_TEST+"shop/goods/goodsInfo";
        public static final String url_good_detail_good_comment =BASE_URL_TEST+"shop/goods/goodsComment";
        /**
         * goodsList is reached through the field url_recomment_home, so the field names here do
         * not follow the path names; search by path string when tracing a call.
         */
        public static final String url_recomment_home = BASE_URL_TEST+"shop/goods/goodsList";
//        获取确认订单界面信息,提交订单操作,提交代开发票信息操作,修改代开发票
        public static final String url_getsure_order = BASE_URL_TEST+"shop/order/orderPage";
        /**
         * Confirm page (orderPage) and submit (done) are separate calls; only the latter's path is
         * the single word done.
         */
        public static final String url_commit_order = BASE_URL_TEST+"shop/order/done";
        public static final String url_company_invoice = BASE_URL_TEST+"shop/order/orderInvoice";
        /**
         * Creating and editing invoice data use orderInvoice and editOrderInvoice under
         * shop/order.
         */
        public static final String url_modify_company_invoice = BASE_URL_TEST+"shop/order/editOrderInvoice";
//        获取购物车数据,改变商品数量,改变选状态,删除购物车,失效宝贝清空
        public static final String url_get_shoppingcart_data = BASE_URL_TEST+"shop/order/cartList";
        /**
         * All five cart paths share shop/order; the count endpoint url_get_shoppingcart_num
         * further down also sits there, as cartnum.
         */
        public static final String url_operate_cart_num = BASE_URL_TEST+"shop/order/cartGoodsNumber";
        public static final String url_check_state = BASE_URL_TEST+"shop/order/cartCheck";
        public static final String url_delete_cart= BASE_URL_TEST+"shop/order/delCartGoods";
        /**
         * The invalid-items path is cartInvalidList.
         */
        public static final String url_get_invalid_good = BASE_URL_TEST+"shop/order/cartInvalidList";
//        获取支付方式
        public static final String url_payment_list =BASE_URL_TEST+"shop/order/paymentList";
        //充值接口
        public static final String url_creditRecharge =BASE_URL_TEST+"user/Extend/creditRecharge";
        public static final String url_creditCash =BASE_URL_TEST+"user/Extend/creditCash";
        /**
         * Recharge appears twice with different targets: user/Extend/creditRecharge above and
         * user/index/recharge here, so the two fields are not interchangeable.
         */
        public static final String url_request_chongzhi =BASE_URL_TEST+"user/index/recharge";
        public static final String url_request_order_money =BASE_URL_TEST+"shop/order/orderMoneyCount";
        /**
         * Appends xin to the myBonusList path used by url_my_coupons, giving
         * user/index/myBonusListxin.
         */
        public static final String url_request_voucher_data =BASE_URL_TEST+"user/index/myBonusListxin";
        public static final String url_request_buy_member_data =BASE_URL_TEST+"user/index/userVipPage";
        public static final String url_request_intro_good_data =BASE_URL_TEST+"shop/goods/introGoodsList";
        public static final String url_request_get_cat_banner_data =BASE_URL_TEST+"shop/index/catBanner";
        public static final String url_request_get_hot_search_data =BASE_URL_TEST+"shop/index/hotSeachKeyword";
        /**
         * Search results go to shop/goods/searchlist, while hot keywords come from
         * shop/index/hotSeachKeyword; the spelling Seach is part of the sent path.
         */
        public static final String url_request_get_search_result_data =BASE_URL_TEST+"shop/goods/searchlist";
        public static final String url_request_get_splik_list_data =BASE_URL_TEST+"shop/index/spikeList";
        /**
         * Spike list and spike detail share shop/index, differing by List versus Detail.
         */
        public static final String url_request_get_splik_good_data =BASE_URL_TEST+"shop/index/spikeDetail";
        public static final String url_get_new_people =BASE_URL_TEST+"user/index/getXinBonus";
        public static final String url_get_project_list_data =BASE_URL_TEST+"shop/market/index";
        /**
         * Same path segments as url_special_china_zhuanti_zan below except for the case of the
         * first letter, shop versus Shop.
         */
        public static final String url_project_collect =BASE_URL_TEST+"shop/market/likes";
        public static final String url_project_focus =BASE_URL_TEST+"shop/market/myMarket";
        public static final String url_store_detail =BASE_URL_TEST+"shop/index/shopinfo";
        /**
         * Store focus paths are delstore and addstore here, and storelist on the search line, all
         * lower case.
         */
        public static final String url_cancel_focus_shop =BASE_URL_TEST+"shop/index/delstore";
        public static final String url_add_focus_shop = BASE_URL_TEST+"shop/index/addstore";
        public static final String url_search_store = BASE_URL_TEST+"shop/index/storelist";
        public static final String url_user_money_detail =BASE_URL_TEST+"user/index/userMoneyDetail";
        /**
         * The path segment account differs from the userMoneyDetail path above, though both fields
         * read money details.
         */
        public static final String url_vonuse_money_detail =BASE_URL_TEST+"user/index/account";
        public static final String url_recommend_integral_detail =BASE_URL_TEST+"user/index/recommendPoint";
        /**
         * One of the few Store/Index paths outside the store block further down.
         */
        public static final String url_mobile_shop_my_bank =BASE_URL_TEST+"Store/Index/mybank";
        public static final String url_get_my_shopping_integral =BASE_URL_TEST+"user/index/pointinfo";
        public static final String url_special_china_city_detail =BASE_URL_TEST+"Shop/Specialty/goodslist";
        public static final String url_special_china_home =BASE_URL_TEST+"Shop/Specialty/index";
        public static final String url_special_china_home_good_list =BASE_URL_TEST+"Shop/Specialty/goods";
        /**
         * Equal to url_project_collect except that Shop is capitalised here, so the two Strings
         * are unequal although they name the same route apart from case.
         */
        public static final String url_special_china_zhuanti_zan =BASE_URL_TEST+"Shop/market/likes";
        /**
         * goods_likes uses an underscore, unlike the camel-case paths nearby.
         */
        public static final String url_special_china_good_zan =BASE_URL_TEST+"Shop/market/goods_likes";

//        特定分类中的热销专区
        public static final String url_specific_china_hot_province_viewpager_data =BASE_URL_TEST+"shop/goods/hottechan";
        /**
         * The pager and list data for the hot area are two routes, hottechan and moretechan, under
         * shop/goods.
         */
        public static final String url_specific_china_hot_province_listview_data =BASE_URL_TEST+"shop/goods/moretechan";
//        分享参数
        public static final String url_get_share_data =BASE_URL_TEST+"Shop/activity/share";
        //        升级算法
        public static final String url_shenzhou =BASE_URL_TEST+"Local/Index/shenzhou";
//        横幅
        public static final String url_banner_image =BASE_URL_TEST+"shop/index/banner";
        //获取排行榜数据
        public static final String url_ranking_data =BASE_URL_TEST+"shop/goods/ranking";

        //会员等级,检测更新url
        public static final String url_level =BASE_URL_TEST+"vip.php";
        public static final String updata_version_url = BASE_URL_TEST+"update.php";
        /**
         * Holds the same string as url_get_invite_url near the top, base plus
         * user/index/userinviterlink.
         */
        public static final String get_invite_url = BASE_URL_TEST+"user/index/userinviterlink";
        //        发送验证码
        public static final String url_send_sms =BASE_URL_TEST+"user/sms/send" ;
        //        注册获取用户协议
        public static final String url_user_xieyi =BASE_URL_TEST+"web/index/register" ;
        //        微信登录接口
        public static final String url_wx_login = BASE_URL_TEST+"user/public/otherLogin";
        //        获取购物车商品数量
        public static final String url_get_shoppingcart_num =BASE_URL_TEST+"shop/order/cartnum";
        //        获取未读消息数量,积分兑换金额
        public static final String url_get_no_red_message_num =BASE_URL_TEST+"user/index/systemcount";
        /**
         * The count path repeats url_no_read_system_num above; the integral path below it is
         * spelled poinfmoney and is sent as written.
         */
        public static final String url_convert_integral = BASE_URL_TEST+"user/index/poinfmoney";
        //        小秘书添加商品；
        public static final String url_add_good = BASE_URL_TEST+"Store/Index/add_goods";
        /**
         * Adding and deleting store goods use add_goods and del_goods, with underscores as in the
         * other Store/Index paths.
         */
        public static final String url_del_good = BASE_URL_TEST+"Store/Index/del_goods";
        //        加入购物车
        public static final String url_add_more_good_cart =BASE_URL_TEST+"Shop/order/storeAddToCart";
        //        查询店铺状态
        public static final String url_get_shop_state = BASE_URL_TEST+"Store/Index/my_store";
//        小mm小秘书公告
        public static final String url_mobile_shop_gonggao = BASE_URL_TEST+"Store/Index/store_ment";
//        查询店铺信息
        public static final String url_get_setting_shop_state = BASE_URL_TEST+"Store/Index/store_shop";
//        创建小秘书
        public static final String url_creat_shop = BASE_URL_TEST+"Store/Index/add_shop";
//        修改店铺设置
        public static final String url_shop_update = BASE_URL_TEST+"Store/Index/shop_update";
//        小秘书订单
        public static final String url_mobile_shop_order = BASE_URL_TEST+"Store/Index/order";
//        查询秘书分享文案
        public static final String url_mobile_shop_share_argument = BASE_URL_TEST+"Store/Index/share";
//        查询秘书收益
        public static final String url_mobile_shop_my_income = BASE_URL_TEST+"Store/Index/mymoney";
//        获取提现规则，提现操作
        public static final String url_mobile_shop_tixian = BASE_URL_TEST+"Store/Index/cash";
//        收益明细
        public static final String url_mobile_shop_income_detail = BASE_URL_TEST+"Store/Index/money_log";
//        已提现金额
        public static final String url_mobile_shop_already_tixian = BASE_URL_TEST+"Store/Index/with_money";
//        交易明细
        public static final String url_mobile_shop_trad_detail = BASE_URL_TEST+"Store/Index/order_log";
//        绑定修改修改银行卡
        public static final String url_mobile_shop_bind_bank = BASE_URL_TEST+"Store/Index/bank";
//        商品管理
        public static final String url_get_shop_good_manage = BASE_URL_TEST+"Store/Index/store_goods_list";
//        获取商品推荐
        public static final String url_get_recomment_good = BASE_URL_TEST+"Store/Index/goods_list";
//        获取商品分类
        public static final String url_get_mobile_sort_good = BASE_URL_TEST+"shop/goods/storeCategoryGoods";
//        查询参数支付页信息
        public static final String url_get_o2o_pay_messagegood = BASE_URL_TEST+"shop/order/localGoPay";
        /**
         * The local pay page (localGoPay) and the normal pay page (goPay) are distinct paths under
         * shop/order.
         */
        public static final String url_get_pay_messagegood = BASE_URL_TEST+"shop/order/goPay";
        /**
         * The share reward path uses the shop/award prefix, which no other field in this class
         * uses.
         */
        public static final String url_share_success = BASE_URL_TEST+"shop/award/share";
        //收益分析
        public static final String url_user_gx_income = BASE_URL_TEST+"user/index/userGxIncome";
        /**
         * Income and income analysis use userGxIncome and userIncomeAnalyse, different stems under
         * user/index.
         */
        public static final String url_user_gx_income_analyse = BASE_URL_TEST+"user/index/userIncomeAnalyse";
        /**
         * The points list path is getPointList, separate from pointinfo used by
         * url_get_my_shopping_integral.
         */
        public static final String url_user_get_point = BASE_URL_TEST+"user/index/getPointList";

        //提现申请入口
        public static final String url_user_cash_rule = BASE_URL_TEST+"user/index/cashRule";
        public static final String url_user_cash = BASE_URL_TEST+"user/index/cash";

        //数据采集
        public static final String url_data_collect = BASE_URL_TEST+"shop/datacollect/buryingPoint";

        //小秘书推荐商品分享接口
        public static final String url_get_mobile_share_good = BASE_URL_TEST+"Store/Index/storeGoodsShare";

        //新接口
        public static final String url_new_interface_common = BASE_URL_TEST + "tbk/api/index";

        //中奖动态列表
        public static final String url_lottery_list = BASE_URL_TEST + "tbk/activity/lotteryList";
        //抽奖活动
        public static final String url_lottery_event = BASE_URL_TEST + "tbk/activity/lotteryEvent";

        /**
         * Differs from url_new_interface_common only in its first segment, shop versus tbk; both
         * end in api/index.
         */
        public static final String new_common_shopping_url = BASE_URL_TEST + "shop/api/index";



    }
}
