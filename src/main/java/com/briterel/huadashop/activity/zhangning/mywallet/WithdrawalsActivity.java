/*
 * Withdraws money from the wallet. The screen gets the balance from a MywalletBean in the
 * launching intent. The user picks a preset amount in a grid or types one into the grid's last
 * cell, and chooses one of three payout methods. On submit it first checks that the user has a
 * payment password, then checks the amount, payee fields and balance, and only then opens a
 * PawsswordDialog; that dialog's inputFinish calls postPassword, which sends the request and opens
 * a result or login screen. The fields curront and before hold the highlighted preset cell and are
 * shared by the grid click handler, changeView, submit and postPassword.
 */
package com.briterel.huadashop.activity.zhangning.mywallet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.safe.ChangePhoneActivity;
import com.briterel.huadashop.adapter.WithdrawalsAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.view.MGridView;
import com.briterel.huadashop.view.PawsswordDialog;
import com.briterel.huadashop.vo.MywalletBean;
import com.briterel.huadashop.vo.WithdrawsResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件描述：提现
 */

public class WithdrawalsActivity extends BaseActivity implements WithdrawalsAdapter.ChangeItem, PawsswordDialog.OnPasswordInputFinish {

    /**
     * Grid built from list; its child views are fetched by list index to restyle cells and to read
     * the typed amount.
     */
    private MGridView mwithdrawals_gridview;
    /**
     * Selector icons for the three payout methods; each click in onClick marks one as checked and
     * the other two as unchecked.
     */
    private ImageView withdrawals_img_1, withdrawals_img_2, withdrawals_img_3;
    /**
     * The first two inputs belong to methods 1 and 2; the last four belong to method 3.
     */
    private EditText withdrawals_number, withdrawals_people_name, withdrawal_bank,
                    withdrawal_bank_name, withdrawal_bank_card, withdrawal_bank_people_name;
    /**
     * Amount choices shown in the grid; the final empty entry is the cell whose EditText holds a
     * typed amount.
     */
    private List<String> list;
    private TextView text_message;
    /**
     * Index of the highlighted preset cell, or -1 when none; at -1, submit and postPassword use
     * the typed amount instead of list.get(curront).
     */
    private int curront = -1;
    /**
     * Previously highlighted index, kept so charegeView can reset that cell's style; it equals
     * curront after each change.
     */
    private int before = -1;
    /**
     * Its result.wait_money is both shown as the balance and compared against the requested
     * amount.
     */
    private MywalletBean mMywalletBean;
    /**
     * A new dialog is made on each submit that passes every check; postPassword reads its
     * password, and the request callbacks write to its status text.
     */
    private PawsswordDialog confingCodeDialog;
    private LinearLayout alipay_linear_vi, bang_card_linear;
    private LinearLayout recharge_linearlayout;
    /**
     * Assigned in submit and read again in postPassword when no preset cell is selected.
     */
    private EditText recharge_item_edittext;
    /**
     * Trimmed texts captured in submit, so postPassword sends the same values that were checked.
     */
    private String accountNumber, accountName, bankName, bankBranch, bankCardNumber, cardHolderName;
    /**
     * Payout method: 1 and 2 use the fields in alipay_linear_vi (accountNumber, accountName), and 3
     * uses the bank card fields. The value is also sent as bank_name.
     */
    private int checkitem = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        // initviews reads mMywalletBean.result directly, so the launching intent must carry this
        // extra.
        mMywalletBean = (MywalletBean) getIntent().getSerializableExtra("MywalletBean");
        initviews();
    }

    /**
     * Binds the views, fills in the balance message and builds the amount grid, then attaches the
     * grid click listener.
     */
    @SuppressLint("StringFormatMatches")
    private void initviews() {

        mwithdrawals_gridview = (MGridView) findViewById(R.id.withdrawals_gridview);
        withdrawals_img_1 = (ImageView) findViewById(R.id.withdrawals_img_1);
        withdrawals_img_2 = (ImageView) findViewById(R.id.withdrawals_img_2);
        withdrawals_img_3 = (ImageView) findViewById(R.id.withdrawals_img_3);
        text_message = (TextView) findViewById(R.id.text_message);

        // An empty balance becomes "0", so the message shows a number and submit's Double.valueOf
        // on wait_money gets a parsable string.
        if (TextUtils.isEmpty(mMywalletBean.result.wait_money)) {
            mMywalletBean.result.wait_money = "0";
        }

        // The format string receives the balance and step_money_user as its two arguments.
        text_message.setText(String.format(getResources().getString(R.string.withdrawals_message), mMywalletBean.result.wait_money, mMywalletBean.result.step_money_user));
        withdrawals_img_1.setOnClickListener(this);
        withdrawals_img_2.setOnClickListener(this);
        withdrawals_img_3.setOnClickListener(this);
        alipay_linear_vi = (LinearLayout) findViewById(R.id.alipay_linear_vi);
        bang_card_linear = (LinearLayout) findViewById(R.id.bang_card_linear);
        findViewById(R.id.submit_button).setOnClickListener(this);

        withdrawals_number = (EditText) findViewById(R.id.withdrawals_number);
        withdrawals_people_name = (EditText) findViewById(R.id.withdrawals_people_name);
        withdrawal_bank = (EditText) findViewById(R.id.withdrawal_bank);
        withdrawal_bank_name = (EditText) findViewById(R.id.withdrawal_bank_name);
        withdrawal_bank_card = (EditText) findViewById(R.id.withdrawal_bank_card);
        withdrawal_bank_people_name = (EditText) findViewById(R.id.withdrawal_bank_people_name);

        // Nine entries: indexes 0 to 7 are preset amounts and index 8 is the free-entry cell.
        list = new ArrayList<>();
        list.add("100");
        list.add("200");
        list.add("300");
        list.add("500");
        list.add("1000");
        list.add("2000");
        list.add("3000");
        list.add("5000");
        list.add("");

        WithdrawalsAdapter mWithdrawalsAdapter = new WithdrawalsAdapter(this, list);
        // The adapter calls back through ChangeItem, and changeView then drops any preset
        // highlight.
        mWithdrawalsAdapter.setListener(this);
        mwithdrawals_gridview.setAdapter(mWithdrawalsAdapter);

        addlistener();
    }

    private void addlistener() {

        mwithdrawals_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every cell, including the last, is highlighted through charegeView, which sets
                // curront; for example, tapping position 2 makes curront 2 and the amount "300".
                charegeView(position);
                // Choosing a preset also clears focus from the typed-amount cell and restores its
                // normal background.
                if (position != list.size() - 1) {
                    removefouce();
                }
            }
        });
    }

    /**
     * Resets the look of the free-entry cell, found by the index of the last list entry.
     */
    private void removefouce() {
        View view = mwithdrawals_gridview.getChildAt(list.size() - 1);
        LinearLayout recharge_linearlayout = (LinearLayout) view.findViewById(R.id.recharge_linearlayout_1);
        EditText recharge_item_edittext = (EditText) view.findViewById(R.id.recharge_item_edittext);

        recharge_item_edittext.clearFocus();
        recharge_linearlayout.setBackgroundResource(R.drawable.withdrawal_shape);


    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Sets the screen title text to the word for withdrawal.
        mTvTitle.setText("提现");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        // The layout is set directly in onCreate with setContentView.
        return 0;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {

            // Methods 1 and 2 show the same account panel and differ only in the checkitem value
            // sent with the request.
            case R.id.withdrawals_img_1: {
                checkitem = 1;
                withdrawals_img_1.setImageResource(R.drawable.icon_checked);
                withdrawals_img_2.setImageResource(R.drawable.icon_checkno);
                withdrawals_img_3.setImageResource(R.drawable.icon_checkno);
                alipay_linear_vi.setVisibility(View.VISIBLE);
                bang_card_linear.setVisibility(View.GONE);
            }
            break;

            case R.id.withdrawals_img_2: {
                checkitem = 2;
                withdrawals_img_1.setImageResource(R.drawable.icon_checkno);
                withdrawals_img_2.setImageResource(R.drawable.icon_checked);
                withdrawals_img_3.setImageResource(R.drawable.icon_checkno);
                alipay_linear_vi.setVisibility(View.VISIBLE);
                bang_card_linear.setVisibility(View.GONE);
            }
            break;
            // Method 3 hides the account panel and shows the bank card fields instead.
            case R.id.withdrawals_img_3: {
                checkitem = 3;
                withdrawals_img_1.setImageResource(R.drawable.icon_checkno);
                withdrawals_img_2.setImageResource(R.drawable.icon_checkno);
                withdrawals_img_3.setImageResource(R.drawable.icon_checked);
                alipay_linear_vi.setVisibility(View.GONE);
                bang_card_linear.setVisibility(View.VISIBLE);

            }
            break;
            case R.id.submit_button: {

                Log.i("caazzc", "onClick: paypwd set " + !TextUtils.isEmpty(LoginHelper.getUserInfo().getPaypwd()));
                // A user without a payment password gets the set-password prompt instead of the
                // submit path.
                if (TextUtils.isEmpty(LoginHelper.getUserInfo().getPaypwd())) {
                    disPlayDialog();
                } else {
                    submit();
                }


            }
            break;
            default:
                break;
        }
    }

    /**
     * The field texts are read here into the six payee fields, and postPassword reads them after
     * the password dialog finishes. The password dialog is only opened at the end of this method once
     * every check passes.
     */
    private void submit() {
        // The typed-amount EditText is looked up again from the grid's last child on each submit.
        recharge_item_edittext = (EditText) mwithdrawals_gridview.getChildAt(list.size() - 1).findViewById(R.id.recharge_item_edittext);
        accountNumber = withdrawals_number.getText().toString().trim();
        accountName = withdrawals_people_name.getText().toString().trim();
        bankName = withdrawal_bank.getText().toString().trim();
        bankBranch = withdrawal_bank_name.getText().toString().trim();
        bankCardNumber = withdrawal_bank_card.getText().toString().trim();
        cardHolderName = withdrawal_bank_people_name.getText().toString().trim();

        // This fails only when no preset is selected and nothing is typed.
        if (curront == -1 && TextUtils.isEmpty(recharge_item_edittext.getText().toString().trim())) {

            displayMessage("请选择或填写充值金额");

        } else {

            // Any typed text must be a multiple of 100, even while a preset is highlighted: "250"
            // gives 250 % 100 = 50 and is rejected, while "300" passes.
            if (!TextUtils.isEmpty(recharge_item_edittext.getText().toString().trim())) {
                int i = Integer.parseInt(recharge_item_edittext.getText().toString().trim()) % 100;
                if (i != 0) {
                    displayMessage("提现的金额只能为100的倍数");
                    return;
                }
            }

            // Methods 1 and 2 need both the account number and the account name.
            if (checkitem == 1 || checkitem == 2) {
                if (TextUtils.isEmpty(accountNumber) || TextUtils.isEmpty(accountName)) {
                    displayMessage("请填写完整信息");
                    return;
                }
            }
            // Method 3 needs all four bank fields.
            if (checkitem == 3) {
                if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankBranch) || TextUtils.isEmpty(bankCardNumber) || TextUtils.isEmpty(cardHolderName)) {
                    displayMessage("请填写完整信息");
                    return;
                }
            }

            // Balance and amount are compared as doubles, using the typed amount when no preset is
            // selected; for example, a wait_money of "250" against a typed "300" gives
            // "insufficient balance".
            if (curront == -1 && Double.valueOf(mMywalletBean.result.wait_money) < Double.valueOf(recharge_item_edittext.getText().toString().trim())) {
                displayMessage("可用余额不足");
                return;
            } else if (curront != -1 && Double.valueOf(mMywalletBean.result.wait_money) < Double.valueOf(list.get(curront))) {
                displayMessage("可用余额不足");
                return;
            } else {
                // The dialog shows the current balance, and the finish listener is set after show;
                // its inputFinish leads to postPassword.
                confingCodeDialog = new PawsswordDialog(this);
                confingCodeDialog.getnowcan_usemoneyTextView().setText("当前可用余额:" + mMywalletBean.result.wait_money);

                confingCodeDialog.show();
                confingCodeDialog.setOnFinishInput(WithdrawalsActivity.this);
            }


        }


    }

    /**
     * Tapping the cell that is already selected does nothing; otherwise the new cell is
     * highlighted, the previous one is reset, and before takes the new index. For example, tapping
     * 1 and then 3 highlights 3, resets 1 and leaves before at 3.
     */
    public void charegeView(int curroutl) {
        if (curroutl != before) {
            curront = curroutl;
            View view = mwithdrawals_gridview.getChildAt(curront);
            LinearLayout recharge_linearlayout = (LinearLayout) view.findViewById(R.id.recharge_linearlayout_1);
            recharge_linearlayout.setBackgroundResource(R.drawable.with_check_item);

            TextView recharge_item_text_1 = (TextView) view.findViewById(R.id.recharge_item_text_1);
            recharge_item_text_1.setTextColor(getResources().getColor(R.color.white));

            if (before != -1) {
                View view1 = mwithdrawals_gridview.getChildAt(before);
                LinearLayout before_linearlayout = (LinearLayout) view1.findViewById(R.id.recharge_linearlayout_1);
                before_linearlayout.setBackgroundResource(R.drawable.withdrawal_shape);


                TextView recharge_item_text_2 = (TextView) view1.findViewById(R.id.recharge_item_text_1);
                recharge_item_text_2.setTextColor(getResources().getColor(R.color.app_text_color_33333));

            }
            before = curront;
        }

    }

    /**
     * Clears the preset highlight and sets both indexes to -1, so the typed amount becomes the
     * value used by submit and postPassword.
     */
    @Override
    public void changeView() {

        if (curront != -1) {
            View view = mwithdrawals_gridview.getChildAt(curront);
            LinearLayout recharge_linearlayout = (LinearLayout) view.findViewById(R.id.recharge_linearlayout_1);
            recharge_linearlayout.setBackgroundResource(R.drawable.withdrawal_shape);

            TextView recharge_item_text_2 = (TextView) view.findViewById(R.id.recharge_item_text_1);
            recharge_item_text_2.setTextColor(getResources().getColor(R.color.app_text_color_33333));

            curront = -1;
            before = -1;
        }


    }

    @Override
    public void inputFinish() {
        postPassword();

    }

    /**
     * Opens the same phone-verification screen, with the same isFrom extra, as the first option of
     * disPlayDialog.
     */
    @Override
    public void forgetPassword() {
        Intent it1 = new Intent(WithdrawalsActivity.this, ChangePhoneActivity.class);
        it1.putExtra("isFrom", "1");
        startActivity(it1);
    }

    private void postPassword() {
        dialogShow();

        // The token is sent both in the query string and as a form field.
        String url = URLAPI.Withdrawals + "&token=" + LoginHelper.getToken();
        Map<String, String> parms = new HashMap<>();
        parms.put("token", LoginHelper.getToken());
        parms.put("paypwd", confingCodeDialog.getStrPassword());

        // The amount follows the same rule as submit: the preset value when curront is set,
        // otherwise the typed text.
        if (curront != -1) {
            parms.put("money", list.get(curront));
        } else {

            parms.put("money", recharge_item_edittext.getText().toString().trim());

        }
        // The payout method number is sent as bank_name; for method 3 only the card number and the
        // holder name go out with it.
        parms.put("bank_name", checkitem + "");
        if (checkitem == 1 || checkitem == 2) {

            parms.put("bank_card",accountNumber);
            parms.put("realname",accountName);
        } else {

            parms.put("bank_card",bankCardNumber);
            parms.put("realname",cardHolderName);
        }


        // Each callback first dismisses the progress dialog opened at the start of this method.
        HttpActionImpl.getInstance().post_ActionLogin(this, url, parms, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                confingCodeDialog.getstatusTextView().setText("提交成功");
                Log.i("cazzcxcx", "onSuccess: " + result);
                Gson gson=new Gson();
                // The response body is parsed into a WithdrawsResultBean and handed to the result
                // screen; this activity is not finished here.
                WithdrawsResultBean mWithdrawsResultBean=gson.fromJson(result,WithdrawsResultBean.class);
                Intent intent=new Intent(WithdrawalsActivity.this,Withdraw_resultActivity.class);
                intent.putExtra("mWithdrawsResultBean",mWithdrawsResultBean);
                startActivity(intent);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                // A login response sends the user to LoginActivity and closes this screen.
                startActivity(new Intent(WithdrawalsActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // The failure message is shown in the password dialog's status text.
                confingCodeDialog.getstatusTextView().setText(strMsg);

            }
        });
    }

    /**
     * Prompt shown when no payment password is set: the first option opens phone verification to
     * set one, and the other two only close the prompt.
     */
    private void disPlayDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.setpatword);

        // The three text views are looked up from the window only after its content layout has
        // been set.
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);

        md_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent it = new Intent(WithdrawalsActivity.this, ChangePhoneActivity.class);
                it.putExtra("isFrom", "1");
                startActivity(it);
            }
        });

        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

    }


}
