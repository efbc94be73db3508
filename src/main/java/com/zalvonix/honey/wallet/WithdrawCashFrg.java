/*
 * Shows the user's withdrawable balance and lets them withdraw to a bound account after entering a
 * payment password. Each onResume fetches the balance on a background thread and posts it to a
 * main-thread Handler. The Handler fills the text views and enables or disables the confirm button
 * depending on whether an account is present. Tapping the add-account row runs a two-entry
 * password setup and then opens SetWithdrawAccFrg with the pin. Tapping confirm validates the
 * amount, asks for the password and calls exchange; the same Handler turns the outcome into
 * PaySuccessFrg or PayFailFrg.
 */
package com.zalvonix.honey.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.dialog.SetPaymentPwdDialog;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.widget.passwordBox.GridPasswordView;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

/**
 * 提现(控制界面显示)
 */
public class WithdrawCashFrg extends TitleFragment {
    /**
     * Tag used for the exception logs of both background tasks.
     */
    private static final String TAG = "WithdrawCashFrg";

    @Bind(R.id.moneyTv)
    TextView moneyTv;
    @Bind(R.id.moneyEt)
    EditText moneyEt;
    @Bind(R.id.addAlipayRl)
    RelativeLayout addAlipayRl;
    @Bind(R.id.alipayAccountTv)
    TextView alipayAccountTv;
    @Bind(R.id.alipayRl)
    RelativeLayout alipayRl;
    @Bind(R.id.diamondTv)
    TextView diamondTv;
    @Bind(R.id.limitTv)
    TextView limitTv;
    @Bind(R.id.realnameTv)
    TextView realnameTv;
    @Bind(R.id.tipTv)
    TextView tipTv;
    @Bind(R.id.confirmBt)
    Button confirmBt;

    /**
     * Created once by init and shared by balance and exchange. It is built on the thread running
     * init, the main thread during onCreateView, so handleMessage may touch views.
     */
    private Handler handler;

    /**
     * Together with firstPwd this drives the setup dialog: true means the next full entry is the
     * first one, and firstPwd keeps it for comparison with the second.
     */
    private boolean isFirst = true;
    private String firstPwd; // 设置交易密码---保存第一次输入密码
    /**
     * Holds the account view's text as read right after inflation, before any balance reply has
     * arrived.
     */
    private String AccountTv;//支付宝账号


    @Override
    public int getTitleId() {
        return R.string.withdraw;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is inherited. Binding must follow inflation so the fields are set before init
        // and before the text read below.
        rootView = inflater.inflate(R.layout.frg_withdraw, container, false);
        ButterKnife.bind(this, rootView);

        init();

        // At this point the text comes only from the layout. If it is empty, the button starts
        // disabled with a prompt; a later balance reply that contains an account re-enables it.
        AccountTv = alipayAccountTv.getText().toString();
        if(AccountTv.equals("")){
            confirmBt.setTextColor(Color.parseColor("#666666"));
            confirmBt.setText("请先绑定提现账号");
            confirmBt.setEnabled(false);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from SetWithdrawAccFrg or a result screen
        // refreshes the balance and account.
        balance();
    }

    /**
     * 初始化
     */
    private void init(){
        // Only the first call creates the Handler; a recreated view reuses it.
        if (handler == null) {
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // Drops the message when isAlive() is false, so replies that arrive after the
                    // fragment is gone change nothing.
                    if (isAlive()) {
                        switch (msg.what) {
                            case 0://余额
                                // msg.obj is the result object posted by balance. Each key is
                                // optional, and an absent key leaves its view unchanged.
                                JSONObject info = ((JSONObject) msg.obj).getJSONObject("info");

                                if(info.containsKey("limit_txt")) {
                                    limitTv.setText(info.get("limit_txt").toString());
                                }

                                if(info.containsKey("tip_txt")) {
                                    tipTv.setText(info.get("tip_txt").toString());
                                }

                                if (info.containsKey("diamond")) {
                                    // diamond must be an integer string and money a float string.
                                    // A money value of "150" is displayed as "150.0", and
                                    // verifyPaymentPwd later parses that text back as the balance.
                                    int diamond = Integer.parseInt(info.get("diamond").toString());
                                    diamondTv.setText(String.valueOf(diamond));
                                }
                                if (info.containsKey("money")) {
                                    float money = Float.parseFloat(info.get("money").toString());
                                    moneyTv.setText(String.valueOf(money));
                                }

                                //设置提现账号
                                if(info.containsKey("account")){
                                    String account = info.get("account").toString();
                                    // An empty account shows the add row, hides the account row
                                    // and disables confirm. Otherwise the reverse happens, with
                                    // confirm restyled and enabled.
                                    if(StringUtil.isEmpty(account)){
                                        addAlipayRl.setVisibility(View.VISIBLE);
                                        alipayRl.setVisibility(View.GONE);

                                        confirmBt.setBackgroundColor(Color.parseColor("#666666"));
                                        confirmBt.setEnabled(false);
                                    }else{
                                        alipayRl.setVisibility(View.VISIBLE);
                                        //设置账号
                                        alipayAccountTv.setText(account);
                                        //不显示 添加提现账号
                                        addAlipayRl.setVisibility(View.GONE);

                                        confirmBt.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_chargeoptions_contactservice));
                                        confirmBt.setTextColor(Color.WHITE);
                                        confirmBt.setText("确认提现");
                                        confirmBt.setEnabled(true);
                                    }
                                }

                                if(info.containsKey("realname")){
                                    String realname = info.get("realname").toString();
                                    realnameTv.setText("（"+realname+"）");
                                }
                                break;

                            case 1: // 提现成功
                                // The posted object is ignored; the success screen opens with type
                                // 1.
                                ToastUtil.show("提现成功");

                                Bundle b = new Bundle();
                                b.putInt("type", 1);
                                ActivitySwitcher.startFragment(getActivity(), PaySuccessFrg.class, b);
                                break;

                            case -1: // 提现失败
                                // exchange posts -1 without an object, so this toast is skipped in
                                // that path and only the failure screen appears.
                                if (msg.obj != null) {
                                    String result_msg = msg.obj.toString();
                                    ToastUtil.show(result_msg);
                                }

                                Bundle bu = new Bundle();
                                bu.putInt("type", 1);
                                ActivitySwitcher.startFragment(getActivity(), PayFailFrg.class, bu);
                                break;
                        }
                    }
                }
            };
        }
    }

    /**
     * 设置交易密码
     */
    @OnClick(R.id.addAlipayRl)
    void showSetPaymentPwd(){
        // Resets the two-entry state so that a dialog abandoned midway does not leave a stale
        // first password.
        isFirst = true;
        firstPwd = null;
        final SetPaymentPwdDialog paymentPwdDialog = new SetPaymentPwdDialog();
        paymentPwdDialog.setActivity(getActivity());
        paymentPwdDialog.setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                // The sure button forwards the current box contents as the pin once they have at
                // least six characters.
                String passWord = paymentPwdDialog.getPassWord();
                if (StringUtil.isEmpty(passWord) || passWord.length() < 6) {
                    ToastUtil.show("密码不完整");
                    return;
                }

                Bundle b = new Bundle();
                b.putString("pin", paymentPwdDialog.getPassWord());//支付PIN
                ActivitySwitcher.startFragment(getActivity(), SetWithdrawAccFrg.class, b);
            }
        });

        paymentPwdDialog.setPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {

            }

            @Override
            public void onMaxLength(String psw) {
                // The first full entry is stored and the box cleared for a repeat. On the second,
                // a match opens SetWithdrawAccFrg and a mismatch restarts from the first entry.
                // For example, 123456 then 123456 proceeds, while 123456 then 654321 shows a toast
                // and asks again.
                if (isFirst) {
                    //保存第一次输入密码然后清除当前密码
                    paymentPwdDialog.clearPassword();
                    isFirst = false;
                    firstPwd = psw;
                    paymentPwdDialog.updatedlgDesc("再次输入支付密码");
                } else {
                    //密码相同时绑定支付密码
                    if (psw.equals(firstPwd)) {
                        paymentPwdDialog.dismiss();

                        Bundle b = new Bundle();
                        b.putString("pin", paymentPwdDialog.getPassWord());//支付PIN
                        ActivitySwitcher.startFragment(getActivity(), SetWithdrawAccFrg.class, b);

                        //重置
                        firstPwd = null;
                        isFirst = true;
                    } else {
                        ToastUtil.show("两次输入密码不一致，请重新输入");
                        paymentPwdDialog.clearPassword();
                        isFirst = true;
                        paymentPwdDialog.updatedlgDesc(getString(R.string.setpaymentpwd));
                    }
                }
            }
        });
        paymentPwdDialog.show(getFragmentManager(), "setpaymentPwdDialog");
    }

    /**
     * 验证交易密码
     */
    @OnClick(R.id.confirmBt)
    void verifyPaymentPwd() {
        // Checks run in order and stop at the first failure: positive, not above the balance in
        // moneyTv, at least 100, then a multiple of 100. With a balance of 500.0, 600 fails the
        // balance check, 250 fails the multiple check and 300 passes.
        if (StringUtil.isEmpty(moneyEt.getText().toString()) || Float.parseFloat(moneyEt.getText().toString()) <= 0) {
            ToastUtil.show("请输入提现金额");
            moneyEt.requestFocus();
            return;
        }
        if (Float.parseFloat(moneyEt.getText().toString()) > Float.parseFloat(moneyTv.getText().toString())) {
            ToastUtil.show("提现可用余额不足");
            moneyEt.requestFocus();
            return;
        }
        if (Float.parseFloat(moneyEt.getText().toString()) < 100) {
            ToastUtil.show("提现金额至少100元");
            moneyEt.requestFocus();
            return;
        }
        // Float remainder, so 300.5 leaves 0.5 and is rejected.
        if (Float.parseFloat(moneyEt.getText().toString()) % 100 != 0) {
            ToastUtil.show("提现金额须是100的整数倍");
            moneyEt.requestFocus();
            return;
        }
        final SetPaymentPwdDialog paymentPwdDialog = new SetPaymentPwdDialog();
        paymentPwdDialog.setActivity(getActivity());
        paymentPwdDialog.setDesc(getString(R.string.inputaymentpwd));
        paymentPwdDialog.setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                String passWord = paymentPwdDialog.getPassWord();
                if (StringUtil.isEmpty(passWord) || passWord.length() < 6) {
                    ToastUtil.show("密码不完整");
                    return;
                }

                paymentPwdDialog.dismiss();
                // The amount has passed the multiple-of-100 check, so the int cast loses nothing;
                // for example, 300.0 becomes 300.
                exchange((int) Float.parseFloat(moneyEt.getText().toString()), paymentPwdDialog.getPassWord());
            }
        });
        paymentPwdDialog.setPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {

            }

            @Override
            public void onMaxLength(String psw) {
                // A full password box submits at once without waiting for the sure button; both
                // paths end in exchange.
                paymentPwdDialog.dismiss();
                exchange((int) Float.parseFloat(moneyEt.getText().toString()), paymentPwdDialog.getPassWord());
            }
        });
        paymentPwdDialog.show(getFragmentManager(), "verifypaymentPwdDialog");
    }

    /**
     * 提现
     */
    private void exchange(final int money, final String passWord){
        // The network call runs off the main thread. Only errno 200 counts as success. Any other
        // result, a null result or an exception posts -1; exceptions are also logged.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.exchange(money, passWord);
                    if (result != null && result.result_errno == 200) {
                        // Posts code 1 to the handler, which shows the success screen.
                        HandlerUtil.sendMessage(handler, 1, 0, 0, result.object);
                    } else {
                        HandlerUtil.sendEmptyMessage(handler,-1);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                    HandlerUtil.sendEmptyMessage(handler,-1);
                }
            }
        });
    }

    /**
     * 获取余额
     */
    private void balance(){
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.balances();
                    // A null or non-200 result posts nothing, so the views keep their previous
                    // values.
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields. Removing every pending callback and message afterwards
        // keeps a queued balance or result message from reaching those null fields.
        ButterKnife.unbind(this);
        handler.removeCallbacksAndMessages(null);
    }
}
