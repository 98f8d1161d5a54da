/*
 * Lists the user's bound bank cards and returns the tapped one to the caller. onCreate builds the
 * list and its click handler, then initBankData fetches the cards. The success callback refills
 * list_bank and the adapter's strings together, so a tapped row's position indexes the same card
 * in list_bank. The position passed in by the opener only decides which row carries the check
 * mark.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.mobileshop.ListBankcard;
import com.branobex.shangchengpintaixiaomi.model.mobileshop.MyBankData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡: the bound cards; the one tapped goes back to the fragment that asked (request 2).
 */
public class ChoiceBankCardActivity extends BaseActivityPermisionActivity {
    /**
     * Card objects behind the adapter's text rows; both are filled in the same order, position for
     * position, which the click handler relies on.
     */
    private final List<ListBankcard> list_bank = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Row to mark as chosen; it is -1 when the opener gave no position, which matches no row.
     */
    private int selectPosition;

    public static void openChoiceBankActivity(Context mContext, Fragment mFragment, int selectPosition) {
        Intent intent = new Intent(mContext, ChoiceBankCardActivity.class);
        intent.putExtra("position", selectPosition);
        // The fragment must not be null: the result goes back to it under request code 2.
        mFragment.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_bank_card);
        selectPosition = getIntent().getIntExtra("position", -1);
        ((TextView) findViewById(R.id.tv_title)).setText("选择银行卡");
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.list_bank_card);
        mAdapter = new ArrayAdapter<>(this, R.layout.item_choice_bank_card, R.id.tv_bank_card_name);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListBankcard card = list_bank.get(position);
                Intent data = new Intent();
                data.putExtra("bank_name", card.getBankName());
                // A null card id is sent as 0, so the receiver never finds bank_id missing.
                data.putExtra("bank_id", card.getId() == null ? 0 : card.getId());
                data.putExtra("bankTailCode", card.getBankTailCode());
                // The tapped position is returned as well; passed back in as the opener's
                // selectPosition, it puts the check mark on this row.
                data.putExtra("position", position);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        initBankData();
    }

    private void initBankData() {
        RequestParams params = new RequestParams();
        // One timestamp feeds both the MD5 access_token and the timestamp field, so the two
        // describe the same moment.
        long timeTamp = SettingUtiles.getTimeTamp();
        params.put("user_id", "" + SettingUtiles.getUserId(this));
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        HttpUtiles.request_my_bank(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                MyBankData myBankData = GsonUtils.parseJSON(reasonObj.toString(), MyBankData.class);
                // Both lists are emptied before refilling, so a repeat load does not duplicate
                // rows.
                list_bank.clear();
                mAdapter.clear();
                // Cards are taken only when the status is the string 2; any other status shows an
                // empty list.
                if ("2".equals(myBankData.getStatus())) {
                    list_bank.addAll(myBankData.getListBankcard());
                }
                for (int i = 0; i < list_bank.size(); i++) {
                    ListBankcard card = list_bank.get(i);
                    // Each row is the bank name plus the tail digits. For example, a card with
                    // tail 1234 at the selected position reads name(尾号1234) ✓.
                    mAdapter.add(card.getBankName() + "(尾号" + card.getBankTailCode() + ")" + (i == selectPosition ? " ✓" : ""));
                }
            }

            // A failed request leaves the list as it was, which is empty on the first load.
            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }
}
