/*
 * Loads the flash-sale list through GetCommonRequest. On each answer it replaces the goods grid,
 * shows when the next sale starts and starts a new SecondKillHome countdown on the remaining
 * seconds. When that countdown reports onFinish the list is requested again, so the screen moves
 * from one sale to the next by itself. cancelCountDown stops and detaches the old countdown before
 * a new one is made, and onDestroy stops it along with the request helper and the adapter.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterHomeRecyclerSecondKill;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.HomeShoppingMallBean;
import com.branobex.shangchengpintaixiaomi.model.SplikGoodData;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SecondKillHome;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;

import java.util.ArrayList;

/**
 * 每日抢购: the current flash sale's goods with the time left, and when the next one starts.
 */
public class EveryDaySnapUpActivity extends BaseActivityPermisionActivity implements GetCommonDataJsonListenner, SecondKillHome.SecondKillListenner {
    /**
     * Shared with the adapter, which reads this same list; it is cleared and refilled in place and
     * never replaced.
     */
    private final ArrayList<SplikGoodData> list_good = new ArrayList<>();
    private AdapterHomeRecyclerSecondKill mAdapter;
    private GetCommonRequest mCommonRequest;
    private TextView tv_left_time;
    private TextView tv_next_second_kill_time;
    private SecondKillHome mSecondKillHome;

    public static void openEveryDaySnapUpActivity(Context context) {
        context.startActivity(new Intent(context, EveryDaySnapUpActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_day_snap_up);
        tv_left_time = (TextView) findViewById(R.id.tv_left_time);
        tv_next_second_kill_time = (TextView) findViewById(R.id.tv_next_second_kill_time);
        RecyclerView recyclerSecondKill = (RecyclerView) findViewById(R.id.recyclerSecondKill);
        recyclerSecondKill.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new AdapterHomeRecyclerSecondKill(this, R.layout.item_recycler_second_kill_home, list_good);
        recyclerSecondKill.setAdapter(mAdapter);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCommonRequest = new GetCommonRequest(this, this);
        mCommonRequest.getSplikListData();
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // Every response is read as flash-sale data; this screen makes no other request through
        // its GetCommonRequest.
        HomeShoppingMallBean data = GsonUtils.parseJSON(json, HomeShoppingMallBean.class);
        list_good.clear();
        if (data.getSpike() != null) {
            list_good.addAll(data.getSpike());
        }
        mAdapter.notifyDataSetChanged();
        tv_next_second_kill_time.setText(getResources().getString(R.string.next_second_kill_time) + data.getNext_spike_time());
        // The old countdown is cancelled first, so two timers never run against tv_left_time or
        // both call onFinish.
        cancelCountDown();
        String leftTime = data.getCur_spike_time();
        // The remaining time arrives in seconds and becomes milliseconds with a one-second tick;
        // for example, 90 gives 90000 ms, and an empty value counts as 0.
        mSecondKillHome = new SecondKillHome(Long.valueOf(TextUtils.isEmpty(leftTime) ? "0" : leftTime) * 1000, 1000, tv_left_time);
        mSecondKillHome.setSecondKillListenner(this);
        mSecondKillHome.start();
    }

    private void cancelCountDown() {
        if (mSecondKillHome != null) {
            mSecondKillHome.cancel();
            // Detaching the listener keeps a cancelled timer from calling back into this screen.
            mSecondKillHome.setSecondKillListenner(null);
            mSecondKillHome = null;
        }
    }

    /**
     * Empty, because tv_left_time was handed to SecondKillHome and nothing is drawn here.
     */
    @Override
    public void onTicking(String[] time) {
    }

    @Override
    public void onFinish() {
        // The sale is over: the next one is loaded.
        mCommonRequest.getSplikListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps its onFinish from sending a request after the screen
        // is gone.
        cancelCountDown();
        mCommonRequest.onDestory();
        mAdapter.onDestory();
    }
}
