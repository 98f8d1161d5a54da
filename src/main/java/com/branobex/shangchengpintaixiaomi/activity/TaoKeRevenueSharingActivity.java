/*
 * Shows the user's shared-revenue summary and a pie chart of income by type, loaded by two
 * separate requests keyed by the stored user id. onCreate calls init and findView before the
 * requests, because the response handlers use the chart manager and views those create. Picking a
 * type in the popup changes mChoiceType and reloads only the chart; returning from request 217
 * with result 1 reloads both parts. A withdrawal tap goes through a bank-binding check whose
 * answer arrives in isBind, which opens the point detail screen only once the summary has loaded.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.CheckIsBindBankAndAuth;
import com.branobex.shangchengpintaixiaomi.model.GxIncomeData;
import com.branobex.shangchengpintaixiaomi.model.GxUserIncomeAnalyseData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.popup_window.PopupWindowShareRevenueChoiceType;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.MPChartManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.widget.MPAndroidPieChart.MyPieChart;
import com.branobex.shangchengpintaixiaomi.widget.MyPopupWindow;

import java.util.ArrayList;

public class TaoKeRevenueSharingActivity extends BaseActivityPermisionActivity implements View.OnClickListener, PopupWindowShareRevenueChoiceType.ChoiceTypeListenner, CheckIsBindBankAndAuth.AuthAndBindInterface {

    private LinearLayout linear_all_detail;
    private ImageView image_back;
    private TextView tv_title, tv_all_revenue, tv_withdrawal_money, tv_last_month, tv_current_month_income, tv_current_month_order_num, tv_withdral_detail, tv_all_income, tv_choice_type;
    private MyPieChart mPieChart;
    private RelativeLayout relative_withdrawal, relative_income_detail;
    private MyPopupWindow mPopupWindow;
    private CheckIsBindBankAndAuth mCheckIsBindBankAndAuth;
    private Context mContext;
    private ArrayList<GxUserIncomeAnalyseData.DataBean.ScoreBean> list_pieChart = new ArrayList<>();
    private MPChartManager<GxUserIncomeAnalyseData.DataBean.ScoreBean> mpChartManager;
    private GxIncomeData.DataBean mGxIncomeDataData;
    private GxUserIncomeAnalyseData.DataBean mGxUserIncomeAnalyseDataData;

    /**
     * Starts this screen for a result with request code 320. It uses the fragment when one is
     * given, so the fragment receives the result; otherwise it uses mContext, which must then be
     * an Activity.
     */
    public static void openTaoKeRevenueSharingActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, TaoKeRevenueSharingActivity.class);
        if (mFragment == null) {
            ((Activity) mContext).startActivityForResult(intent, 320);
        } else {
            mFragment.startActivityForResult(intent, 320);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_tao_ke_revenue_sharing);
        init();
        findView();
        setUI();
        initRevenueSharingData();
    }

    /**
     * 初始收益分享页面数据
     */
    private void initRevenueSharingData() {
        // The two requests are independent; each callback fills only its own views.
        initTopGxIncomeData();
        getBottomReportData(false);//获取饼状图相关数据
    }

    private void initTopGxIncomeData() {
        RequestParams parmas = new RequestParams();
        parmas.put("userId", SettingUtiles.getUserId(mContext) + "");
        HttpUtiles.request_user_gx_income(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                GxIncomeData mGxIncomeData = GsonUtils.parseJSON(json, GxIncomeData.class);
                // The data is stored whether or not isResult is true, and the views are filled
                // only when it is; isBind reads this stored value.
                mGxIncomeDataData = mGxIncomeData.getData();
                if (mGxIncomeData.isResult()) {
                    setTopUIContent();
                }
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * -1 means no type filter, so no type parameter is sent; any other value is the type code set
     * by choiceType.
     */
    private int mChoiceType = -1;

    /**
     * 获取饼状图数据并绘制图形
     */
    private void getBottomReportData(boolean isShowDialog) {
        RequestParams parmas = new RequestParams();
        parmas.put("userId", SettingUtiles.getUserId(mContext) + "");
        if (mChoiceType != -1) {
            parmas.put("type", mChoiceType + "");
        }
        // isShowDialog is passed through to the request helper: false for the initial load, true
        // when the user changes the type.
        HttpUtiles.request_user_gx_income_analyse(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                GxUserIncomeAnalyseData gxUserIncomeAnalyseData = GsonUtils.parseJSON(json, GxUserIncomeAnalyseData.class);
                // Analysis data is kept only on a successful result, so a failed reload leaves the
                // last chart in place.
                if (gxUserIncomeAnalyseData.isResult()) {
                    mGxUserIncomeAnalyseDataData = gxUserIncomeAnalyseData.getData();
                    setUserIncomeAnalyseUIContent();
                }
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, isShowDialog, null);
    }

    private void setUserIncomeAnalyseUIContent() {
        tv_all_income.setText(mGxUserIncomeAnalyseDataData.getTotalShoppingScore() + "");
        // The chart list is replaced, not appended, and the whole pie is redrawn from it.
        list_pieChart.clear();
        list_pieChart.addAll(mGxUserIncomeAnalyseDataData.getScore());
        mpChartManager.usePieChartModule(mPieChart, list_pieChart);
    }

    private void setTopUIContent() {
        tv_all_revenue.setText(mGxIncomeDataData.getTotalShoppingScore() + "");
        tv_withdrawal_money.setText(mGxIncomeDataData.getShoppingScore() + "");
        tv_last_month.setText(mGxIncomeDataData.getTbkShoppingScore() + "");
        tv_current_month_income.setText(mGxIncomeDataData.getMonth_amount() + "");
        tv_current_month_order_num.setText(mGxIncomeDataData.getMonth_order() + "");
    }

    /**
     * Creates the type popup and registers this activity for its choice callback, sets up the
     * bank-binding check with this activity as its listener, and creates the chart manager used
     * when analysis data arrives.
     */
    private void init() {
        PopupWindowShareRevenueChoiceType popupWindowShareRevenueChoiceType = new PopupWindowShareRevenueChoiceType();
        mPopupWindow = popupWindowShareRevenueChoiceType.initPopupWindow(mContext);
        popupWindowShareRevenueChoiceType.choiceTypeListenner(this);
        mCheckIsBindBankAndAuth = new CheckIsBindBankAndAuth(mContext);
        mCheckIsBindBankAndAuth.setAuthAndBindListenner(this);
        mpChartManager = new MPChartManager<>();
    }

    private void findView() {
        linear_all_detail = (LinearLayout) findViewById(R.id.linear_all_detail);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_all_revenue = (TextView) findViewById(R.id.tv_all_revenue);
        tv_withdrawal_money = (TextView) findViewById(R.id.tv_withdrawal_money);
        relative_withdrawal = (RelativeLayout) findViewById(R.id.relative_withdrawal);
        tv_last_month = (TextView) findViewById(R.id.tv_last_month);
        tv_current_month_income = (TextView) findViewById(R.id.tv_current_month_income);
        tv_current_month_order_num = (TextView) findViewById(R.id.tv_current_month_order_num);
        tv_withdral_detail = (TextView) findViewById(R.id.tv_withdral_detail);
        relative_income_detail = (RelativeLayout) findViewById(R.id.relative_income_detail);
        tv_all_income = (TextView) findViewById(R.id.tv_all_income);
        tv_choice_type = (TextView) findViewById(R.id.tv_choice_type);
        mPieChart = (MyPieChart) findViewById(R.id.pieChart);
    }

    private void setUI() {
        tv_title.setText(R.string.share_revenue);
        image_back.setOnClickListener(this);
        relative_withdrawal.setOnClickListener(this);
        relative_income_detail.setOnClickListener(this);
        tv_choice_type.setOnClickListener(this);
        linear_all_detail.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 217 returning result 1 reloads the summary and the chart; other results are
        // ignored here.
        if (requestCode == 217 && resultCode == 1) {
            initRevenueSharingData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_income_detail:
                TaoKeIncomeWithdrawlDetailActivity.openTaoKeIncomeWithdrawlDetailActivity(mContext, 1);
                break;
            case R.id.relative_withdrawal:
                // The binding result comes back later through isBind.
                mCheckIsBindBankAndAuth.checkIsBindBank();
                break;
            case R.id.linear_all_detail:
                ProjectSelectionActivity.openProjectSelectionActivity(mContext, 2);
                break;
            case R.id.tv_choice_type:
                // Shows the type popup just below the label; the choice is delivered to
                // choiceType.
                mPopupWindow.showAsDropDown(tv_choice_type);
                break;
        }
    }

    @Override
    public void choiceType(int type, String typeName) {
        tv_choice_type.setText(typeName);
        // Maps the popup choice to the request type: 0 clears the filter (-1), 1 stays 1, 2
        // becomes 0; any other value keeps the previous filter but still relabels and reloads.
        switch (type) {
            case 0:
                mChoiceType = -1;
                break;
            case 1:
                mChoiceType = 1;
                break;
            case 2:
                mChoiceType = 0;
                break;
        }
        getBottomReportData(true);
    }

    @Override
    public void isAuth(boolean isAuth) {

    }

    @Override
    public void isBind(boolean isBind) {
        // Opens the point detail screen only when the account is bound and the summary reply has
        // arrived at least once, passing the shopping score as text; otherwise the tap does
        // nothing.
        if (isBind && mGxIncomeDataData != null) {
            ShoppingPointDetailActivity.openShoppingPointDetailActivityResult(mContext, 1, mGxIncomeDataData.getShoppingScore() + "");
        }
    }
}
