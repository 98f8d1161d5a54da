/*
 * Shows the customer service page: a news ticker that scrolls upward and rows that open the mall
 * online service or dial fixed numbers. openCustomServiceActivity passes two service links as
 * extras, and onCreate stores them. onCreate then binds the views, creates the ViewFlipper adapter
 * and requests article data. The success callback appends the articles to list_gxw_news and hands
 * the whole list to the adapter to rebuild the ticker.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.ViewFlitterAdapter;
import com.branobex.shangchengpintaixiaomi.model.Acticle;
import com.branobex.shangchengpintaixiaomi.model.ArticleList;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import java.util.ArrayList;
import java.util.List;

//客户服务
public class CustomServiceActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    private ImageView image_back;
    private TextView tv_title;
    private ViewFlipper viewfilpper_new_letter;
    /**
     * Articles build up in this list; each successful response is appended to it, never replacing
     * what is already there.
     */
    private ArrayList<ArticleList> list_gxw_news = new ArrayList<>();
    private ViewFlitterAdapter<ArticleList> articleBeanViewFlitterAdapter;

    private TextView tv_more;
    private RelativeLayout relative_shaopping_online_service;
    private RelativeLayout relative_car_online_service;
    private RelativeLayout relative_phone_service;
    private String shoppingServiceLink;
    private String carServiceLink;

    //打开客户服务页面，传入商城在线服务与汽车在线服务链接
    public static void openCustomServiceActivity(Context mContext, String shoppingServiceLink, String carServiceLink) {
        Intent intent = new Intent(mContext, CustomServiceActivity.class);
        intent.putExtra("shoppingServiceLink", shoppingServiceLink);
        intent.putExtra("carServiceLink", carServiceLink);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_service);
        Intent intent = getIntent();
        shoppingServiceLink = intent.getStringExtra("shoppingServiceLink");
        carServiceLink = intent.getStringExtra("carServiceLink");
        initUI();
        setUI();
        // This runs after setUI, so the adapter already exists when the response arrives and
        // setGXWLetterData uses it.
        initLettersData();
    }

    //初始化新闻最新文章 的数据
    private void initLettersData() {
        // The request is sent with no parameters. The failure and reload callbacks are empty, so
        // on error the ticker simply stays empty.
        HttpUtiles.request_article_data(CustomServiceActivity.this, null, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                Acticle acticle = GsonUtils.parseJSON(json, Acticle.class);
                List<ArticleList> articleList = acticle.getArticleList();
                list_gxw_news.addAll(articleList);
                setGXWLetterData();
            }

            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    //初始化UI
    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        viewfilpper_new_letter = (ViewFlipper) findViewById(R.id.viewfilpper_new_letter);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        relative_shaopping_online_service = (RelativeLayout) findViewById(R.id.relative_shaopping_online_service);
        relative_car_online_service = (RelativeLayout) findViewById(R.id.relative_car_online_service);
        relative_phone_service = (RelativeLayout) findViewById(R.id.relative_phone_service);
    }

    //设置UI
    private void setUI() {
        tv_title.setText("客户服务");
        image_back.setOnClickListener(this);
        relative_shaopping_online_service.setOnClickListener(this);
        relative_car_online_service.setOnClickListener(this);
        relative_phone_service.setOnClickListener(this);

        // The adapter inflates item_viewflipper for each entry into the flipper and animates
        // changes with push_up_in and push_up_out. Until data arrives it has nothing to show.
        articleBeanViewFlitterAdapter = new ViewFlitterAdapter<ArticleList>(0, CustomServiceActivity.this, R.layout.item_viewflipper, viewfilpper_new_letter, R.anim.push_up_in, R.anim.push_up_out);
    }

    //设置滚动信息数据
    private void setGXWLetterData() {
        // The full list is passed in, then notifyData refreshes the flipper's content from it.
        articleBeanViewFlitterAdapter.setData(list_gxw_news, "", "");//滚动信息
        articleBeanViewFlitterAdapter.notifyData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_more:
                // "More" opens the full article list activity.
                GXWLettersActivity.openLettersActivity(this);
                break;
            case R.id.relative_shaopping_online_service://商城在线服务
                // The mall row opens the online service through SettingUtiles rather than through
                // the stored links.
                SettingUtiles.openMallOnlineService(this);
                break;
            case R.id.relative_car_online_service://汽车在线服务
                // The car row and the national hotline row each dial a fixed number through
                // SettingUtiles.callPhone.
                SettingUtiles.callPhone(this,"0555-0100000");
                break;
            case R.id.relative_phone_service://全国服务专线
                SettingUtiles.callPhone(this,"400-0000-000");
                break;
        }
    }
}
