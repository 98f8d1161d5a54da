/*
 * Shows one of two screens depending on an integer extra: mode 0 is a paged list of shopping-point
 * records fetched from the server, with a load-more footer, and mode 1 is a withdrawal form. In
 * mode 1 the screen fetches the withdrawal rules and the user's default bank card, checks the
 * typed amount on every edit, and checks it again when the button is pressed. If it passes, a
 * pay-password dialog opens, and its sure callback sends the cash request. The fields for the
 * balance, min, max and bankId are shared by the text watcher, commitWithdrawl and sure. A
 * successful withdrawal sets result code 1 and finishes.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.RecyclerViewTransactAdapter;
import com.branobex.shangchengpintaixiaomi.dialog.InPutPayPasswordDialog;
import com.branobex.shangchengpintaixiaomi.model.MyShoppingIntegralData;
import com.branobex.shangchengpintaixiaomi.model.ResultMoneyData;
import com.branobex.shangchengpintaixiaomi.model.WithdrawlRuleData;
import com.branobex.shangchengpintaixiaomi.model.mobileshop.ListBankcard;
import com.branobex.shangchengpintaixiaomi.model.mobileshop.MyBankData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class ShoppingPointDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener, InPutPayPasswordDialog.DialogClickOnListenner {

    /**
     * Intent extra for the mode: 0 builds the record list, 1 builds the withdrawal form, and any
     * other value builds neither.
     */
    private static final String FROM_TYPE_KEY = "from_type";
    private ImageView image_back;
    private Context mContext;
    private TextView tv_title, tv_load_more, tv_tixian_rule, tv_tixian_recode;
    /**
     * Holds records from every page loaded so far; setUIContent replaces it on a first load and
     * appends to it on load-more.
     */
    private ArrayList<Object> list_detail = new ArrayList<>();
    private RecyclerView mRecyclerShoppingPoint;
    private LoadMoreWrapper mRecyclerViewTransactAdapter;
    /**
     * Set to true by the load-more listener; setUIContent reads it to choose between replacing and
     * appending, and onFailure reads it to roll back the page.
     */
    private boolean isLoadMore;
    /**
     * Page numbers start at 1; allPage is the server's totalPage from the latest response.
     */
    private int currentPage = 1;
    private int allPage;
    private MyShoppingIntegralData myShoppingIntegralData;
    private int mFromType;
    private LinearLayout linear_operate, relative_withdrawl;
    /**
     * Position returned by the bank picker; stays -1 until a card is picked there.
     */
    private int selectPosition = -1;
    private RelativeLayout relative_choice_bank;
    private Button btn_withdrawl;
    private TextView tv_bank_name;
    /**
     * 0 means no card is chosen yet, and commitWithdrawl refuses to continue while it is 0.
     */
    private int bankId = 0;
    private InPutPayPasswordDialog mInPutPayPasswordDialog;
    private boolean isWithdrawlSuccess = false;
    /**
     * Extra that carries the withdrawable balance as a string.
     */
    private static final String WITHDRAW_MONEY = "canWithdrawMoney";
    private ArrayList<WithdrawlRuleData.RuleBean> list_rule = new ArrayList<>();
    private TextView tv_poundage;
    private EditText edit_money;
    /**
     * Stays 0 when the extra is missing or empty.
     */
    private double canWithdrawlMoney = 0;
    /**
     * min comes from the first rule's min and max from the last rule's max; both stay 0 until
     * initRule succeeds with a non-empty list.
     */
    private double minWithdrawlMoney = 0;
    private double maxWithdrawlMoney = 0;
    private String mH5Url;

    public static void openShoppingPointDetailActivity(Context mContext, int fromType) {
        Intent intent = new Intent(mContext, ShoppingPointDetailActivity.class);
        intent.putExtra(FROM_TYPE_KEY, fromType);
        mContext.startActivity(intent);
    }

    /**
     * The context must be an Activity because of the cast; the caller receives result code 1 for
     * request 217 after a successful withdrawal.
     */
    public static void openShoppingPointDetailActivityResult(Context mContext, int fromType, String canWithdrawMoney) {
        Intent intent = new Intent(mContext, ShoppingPointDetailActivity.class);
        intent.putExtra(FROM_TYPE_KEY, fromType);
        intent.putExtra(WITHDRAW_MONEY, canWithdrawMoney);
        ((Activity) mContext).startActivityForResult(intent, 217);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_point_detail);
        mContext = this;
        mFromType = getIntent().getIntExtra(FROM_TYPE_KEY, 0);
        // If present, the extra must parse as a double, because Double.valueOf throws on other
        // text; a missing or empty extra leaves the balance at 0.
        String stringExtra = getIntent().getStringExtra(WITHDRAW_MONEY);
        if (!TextUtils.isEmpty(stringExtra)) {
            canWithdrawlMoney = Double.valueOf(stringExtra);
        }
        // findUIViews must run before setViewListenner, which uses the views it binds; in mode 0
        // it already sends the first page request through setKindUI.
        findUIViews();
        setViewListenner();
        // Both requests run only in mode 1, after withdrawlOperateUI has bound edit_money,
        // tv_poundage and tv_bank_name, which their callbacks write to.
        if (mFromType == 1) {
            initRule();
            initMyBankData();
        }
    }

    private void initMyBankData() {
        RequestParams params = new RequestParams();
        long timeTamp = SettingUtiles.getTimeTamp();
        params.put("user_id", "" + SettingUtiles.getUserId(mContext));
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        // The access token is an MD5 derived from the same timestamp that is sent alongside it.
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        HttpUtiles.request_my_bank(this, params, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                MyBankData myBankData = GsonUtils.parseJSON(json, MyBankData.class);
                String status = myBankData.getStatus();
                // Only for status "2" is the first card of the list taken as the default; a card
                // picked later through onActivityResult replaces it.
                if ("2".equals(status)) {
                    //默认显示第一张银行卡
                    ListBankcard bankcard = myBankData.getListBankcard().get(0);
                    bankId = bankcard.getId();
                    String bankTailCode = bankcard.getBankTailCode();
                    tv_bank_name.setText(bankcard.getBankName() + "(尾号" + bankTailCode + ")");
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    private void initRule() {
        RequestParams parmas = new RequestParams();
        parmas.put("type", "1");
        HttpUtiles.request_user_cash_rule(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                WithdrawlRuleData mWithdrawlRuleData = GsonUtils.parseJSON(json, WithdrawlRuleData.class);
                mH5Url = mWithdrawlRuleData.getH5Url();
                List<WithdrawlRuleData.RuleBean> mWithdrawlRuleDataRule = mWithdrawlRuleData.getRule();
                list_rule.clear();
                list_rule.addAll(mWithdrawlRuleDataRule);
                // If the server sends no rules, min and max keep their previous values, which are
                // 0 at first.
                if (list_rule.size() > 0) {
                    minWithdrawlMoney = list_rule.get(0).getMin();
                    maxWithdrawlMoney = list_rule.get(list_rule.size() - 1).getMax();
                }
                // The hint shows the default amount, and the fee is computed for that amount, so
                // an untouched field already shows the fee of what would be withdrawn.
                edit_money.setHint("" + getHintMoney());
                //默认的时候，计算手续费
                tv_poundage.setText("" + SettingUtiles.calculatePoundage("" + getHintMoney(), list_rule));
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    private void findUIViews() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        linear_operate = (LinearLayout) findViewById(R.id.linear_operate);
        tv_tixian_rule = (TextView) findViewById(R.id.tv_tixian_rule);
        tv_tixian_recode = (TextView) findViewById(R.id.tv_tixian_rulerecode);
        mRecyclerShoppingPoint = (RecyclerView) findViewById(R.id.recycler_shopping_point);
        relative_withdrawl = (LinearLayout) findViewById(R.id.relative_withdrawl);
        setKindUI();
    }

    private void setKindUI() {
        if (mFromType == 0) {
            tv_title.setText(R.string.more_recode);
            mRecyclerShoppingPoint.setVisibility(View.VISIBLE);
            withdrawlDetailUI();
        } else if (mFromType == 1) {
            tv_title.setText(R.string.withdrawl);
            mInPutPayPasswordDialog = new InPutPayPasswordDialog();
            mInPutPayPasswordDialog.setListenner(mContext, this);
            relative_withdrawl.setVisibility(View.VISIBLE);
            withdrawlOperateUI();
        }
    }

    /**
     * Returns the smaller of balance and max: a balance of 500 with a max of 200 gives 200, and a
     * balance of 80 gives 80.
     */
    private double getHintMoney() {
        return canWithdrawlMoney > maxWithdrawlMoney ? maxWithdrawlMoney : canWithdrawlMoney;
    }

    private void withdrawlOperateUI() {
        relative_choice_bank = (RelativeLayout) findViewById(R.id.relative_choice_bank);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        edit_money = (EditText) findViewById(R.id.edit_money);
        tv_poundage = (TextView) findViewById(R.id.tv_poundage);
        btn_withdrawl = (Button) findViewById(R.id.btn_withdrawl);


        relative_choice_bank.setOnClickListener(this);
        btn_withdrawl.setOnClickListener(this);

        // The cursor stays hidden until the field is tapped (see the click listener below).
        edit_money.setCursorVisible(false);
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String inputMoney = s.toString();
                // When the field is cleared, the fee falls back to the one for the hint amount.
                if (TextUtils.isEmpty(inputMoney)) {
                    tv_poundage.setText("" + SettingUtiles.calculatePoundage("" + getHintMoney(), list_rule));
                } else {
                    if (SettingUtiles.checkMoney(inputMoney)) {
                        // The balance is checked before max, and each setText fires this watcher
                        // again with the clamped text; with a balance of 500 and a max of 200,
                        // typing 600 becomes 500, then 200, and the third pass computes the fee.
                        if (Double.valueOf(inputMoney) > canWithdrawlMoney) {
                            ToastUtiles.makeToast(ShoppingPointDetailActivity.this, Gravity.CENTER, "提现金额不足", 0);
                            edit_money.setText("" + canWithdrawlMoney);
                            // Moving the selection to the end lets typing continue after the
                            // replaced text.
                            edit_money.setSelection(edit_money.length());
                        } else if (Double.valueOf(inputMoney) > maxWithdrawlMoney) {
                            ToastUtiles.makeToast(ShoppingPointDetailActivity.this, Gravity.CENTER, "每次最多只能提现" + maxWithdrawlMoney, 0);
                            edit_money.setText("" + maxWithdrawlMoney);
                            edit_money.setSelection(edit_money.length());
                        } else {
                            tv_poundage.setText("" + SettingUtiles.calculatePoundage(edit_money.getText().toString(), list_rule));
                        }
                    } else {
                        // Badly formatted text stays in the field, and the fee label keeps its
                        // last value.
                        ToastUtiles.makeToast(ShoppingPointDetailActivity.this, Gravity.CENTER, "您输入的金额格式有误", 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_money.setCursorVisible(true);
            }
        });
    }

    /**
     * Wraps the record adapter in a LoadMoreWrapper whose footer text reports whether more pages
     * exist.
     */
    private void withdrawlDetailUI() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerShoppingPoint.setLayoutManager(linearLayoutManager);

        RecyclerViewTransactAdapter mAdapter = new RecyclerViewTransactAdapter(mContext, R.layout.item_cash_coupons_recyclerview, list_detail);
        mRecyclerViewTransactAdapter = new LoadMoreWrapper(mAdapter);
        View moreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) moreView.findViewById(R.id.tv_load_more);
        mRecyclerViewTransactAdapter.setLoadMoreView(moreView);

        mRecyclerShoppingPoint.setAdapter(mRecyclerViewTransactAdapter);

        mRecyclerViewTransactAdapter.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With currentPage 2 and allPage 3, page 3 is requested; once currentPage reaches
                // allPage, only the footer changes and no request is sent.
                if (currentPage < allPage) {
                    currentPage++;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    isLoadMore = true;
                    initShoppingPointData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });

        // Requests the first page as soon as the list is set up.
        initShoppingPointData();
    }

    private void setViewListenner() {
        image_back.setOnClickListener(this);
        tv_tixian_rule.setOnClickListener(this);
        tv_tixian_recode.setOnClickListener(this);
    }

    private void initShoppingPointData() {
        RequestParams parmas = new RequestParams();
        parmas.put("user_id", "" + SettingUtiles.getUserId(mContext));
        parmas.put("page", "" + currentPage);
        HttpUtiles.request_get_my_shopping_integral(mContext, parmas, new DisposeDataListener() {

            @Override
            public void onFailure(Object responseObj) {
                // Undoes the increment from load-more, so the next scroll asks for the same page
                // again; page 1 is never decremented.
                if (isLoadMore && currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                String json = responseObj.toString();
                myShoppingIntegralData = GsonUtils.parseJSON(json, MyShoppingIntegralData.class);
                setUIContent();
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    private void setUIContent() {
        // totalPage from each response updates the limit that the load-more listener compares
        // against.
        allPage = myShoppingIntegralData.getTotalPage();
        if (!isLoadMore) {
            list_detail.clear();
        }
        list_detail.addAll(myShoppingIntegralData.getPoint_list());
        mRecyclerViewTransactAdapter.notifyDataSetChanged();
        // Passes the list size and page counters with the footer view so the footer text matches
        // the current paging state.
        SettingUtiles.setLoadType(list_detail.size(), tv_load_more, currentPage, allPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the bank picker started in onClick; a null data leaves the
        // current card unchanged.
        if (data != null) {
            if (requestCode == 2) {
                String bank_name = data.getStringExtra("bankName");
                bankId = data.getIntExtra("bankId", 0);
                String bankTailCode = data.getStringExtra("bankTailCode");
                selectPosition = data.getIntExtra("position", -1);
                tv_bank_name.setText(bank_name + "(尾号" + bankTailCode + ")");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_tixian_rule:
                // The rule page needs the URL that initRule delivers, so taps before that response
                // arrives do nothing.
                if (mH5Url == null) {
                    break;
                }
                Intent intent_rule = new Intent(this, UserLevelActivity.class);
                intent_rule.putExtra("fromType", 3);
                intent_rule.putExtra("actionUrl", mH5Url);
                startActivity(intent_rule);
                break;
            case R.id.tv_tixian_rulerecode:
                // Opens the withdrawal record screen with type 2.
                TaoKeIncomeWithdrawlDetailActivity.openTaoKeIncomeWithdrawlDetailActivity(mContext, 2);
                break;
            case R.id.relative_choice_bank:
                Intent intent = new Intent(mContext, MobileShopBindBankActivity.class);
                // The picker is opened with type 3, and its reply comes back through
                // onActivityResult with request code 2.
                intent.putExtra("type", 3);
                startActivityForResult(intent, 2);
                break;
            case R.id.btn_withdrawl:
                commitWithdrawl();
                break;
            default:
                break;
        }
    }

    private void commitWithdrawl() {
        // An empty filtered entry falls back to the hint, that is min(balance, max), so pressing
        // the button without typing withdraws the default amount.
        String withdrawlMoney = SettingUtiles.getFilterContent(edit_money.getText().toString());
        if (TextUtils.isEmpty(withdrawlMoney)) {
            withdrawlMoney = edit_money.getHint().toString();
        }
        // The checks run in order (card, minimum, balance, maximum), and the first one that fails
        // shows its toast; with min 10, an entry of 5 stops at the minimum check even if a card is
        // chosen.
        if (bankId == 0) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "请选择银行卡", 0);
        } else if (Double.valueOf(withdrawlMoney) < minWithdrawlMoney) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "提现金额不能低于" + minWithdrawlMoney, 0);
        } else if (Double.valueOf(withdrawlMoney) > canWithdrawlMoney) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "提现金额不足", 0);
        } else if (Double.valueOf(withdrawlMoney) > maxWithdrawlMoney) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "每次最多只能提现" + maxWithdrawlMoney, 0);
        } else {
            // The dialog exists only in mode 1, where this button is shown; the request itself is
            // sent from sure.
            mInPutPayPasswordDialog.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * The dialog returns only the password, so the amount is read again from the field, with the
     * same hint fallback as in commitWithdrawl.
     */
    @Override
    public void sure(String password) {
        String withdrawlMoney = SettingUtiles.getFilterContent(edit_money.getText().toString());
        if (TextUtils.isEmpty(withdrawlMoney)) {
            withdrawlMoney = edit_money.getHint().toString();
        }
        RequestParams parmas = new RequestParams();
        parmas.put("userId", "" + SettingUtiles.getUserId(mContext));
        parmas.put("money", withdrawlMoney);
        parmas.put("payPw", password);
        HttpUtiles.request_user_cash(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                ResultMoneyData resultMoneyData = GsonUtils.parseJSON(json, ResultMoneyData.class);
                // The server's message is shown whether the withdrawal succeeded or not.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, resultMoneyData.getMessage(), 0);
                boolean result = resultMoneyData.isResult();
                // Only a true result sets result code 1 and closes the screen; on a false result
                // the form stays open for another try.
                if (result) {
                    isWithdrawlSuccess = true;
                    if (isWithdrawlSuccess) {
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    }

                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * Cancelling the dialog leaves the form as it was, and nothing is sent.
     */
    @Override
    public void cancel() {

    }

}
