/*
 * Lets the user enter a withdrawal account and its account name, then saves them after a
 * confirmation dialog. setaccount checks that both fields are filled and opens WithdrawHintDialog
 * with the two values. The dialog's sure callback calls setaliaccount, which runs
 * AppHttpRequest.setaccount on AsyncExecutor and reports back through handler. The handler is
 * built in init; it shows a toast and finishes the activity on success. The pin from the fragment
 * arguments goes with the request, and onDestroyView unbinds the views and drops queued messages.
 */
package com.zalvonix.honey.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.actlink.NaviLeftListener;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.dialog.WithdrawHintDialog;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

/**
 * 设置提现账号frg
 */
public class SetWithdrawAccFrg extends TitleFragment implements NaviLeftListener {
    private static final String TAG="SetWithdrawAccFrg";
    @Bind(R.id.aliacc)TextView aliacc;
    @Bind(R.id.aliaccEt)EditText aliaccEt;
    @Bind(R.id.aliname)TextView aliname;
    @Bind(R.id.nameEt)EditText nameEt;
    /**
     * Read from the arguments under "pin". A missing key gives null, which is passed on to the
     * request as it is.
     */
    private String pin ;
    /**
     * Created in init on the main thread, so handleMessage runs there and may touch views and the
     * activity. The background task only posts messages to it.
     */
    private Handler handler;
    @Override
    public int getTitleId() {
        return R.string.setwithdrawacc;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.frg_setwithdrawacc, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        // The labels are built from HTML so the leading asterisk and the label text can have
        // different font colours.
        aliacc.setText(Html.fromHtml("<font color='#ff0000' size='16' >*</font>" + "<font color='#000000' size='16' >支付宝账号</font>"));
        aliname.setText(Html.fromHtml("<font color='#ff0000' size='16' >*</font>" + "<font color='#000000' size='16' >账号实名</font>"));
        pin = getArguments().getString("pin");
        // The null check keeps the existing handler when the view is recreated for the same
        // fragment instance.
        if (handler==null){
            handler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what){
                        // 0 is posted after a 200 reply, 1 after any failure. msg.obj is not
                        // read.
                        case 0:
                            ToastUtil.show("支付宝账号设置成功");
                            act.finish();
                            break;
                        case 1:
                            ToastUtil.show("支付宝账号设置失败");
                            break;
                    }
                }
            };
        }
    }

    @OnClick(R.id.okBt)
    void setaccount(){
       // check条件
        if (StringUtil.isEmpty(aliaccEt.getText().toString())) {
            ToastUtil.show("请输入支付宝账号");
            aliaccEt.requestFocus();
        } else if (StringUtil.isEmpty(nameEt.getText().toString())) {
            ToastUtil.show("请输入账户实名");
            nameEt.requestFocus();
        } else {
            // Nothing is sent yet. The dialog holds the two values under "aliaccount" and
            // "aliname", and only its sure callback starts the request.
            WithdrawHintDialog withdrawHintDialog = new WithdrawHintDialog();
            withdrawHintDialog.setActivity(getActivity());

            Bundle bundle = new Bundle();

            bundle.putString("aliaccount", aliaccEt.getText().toString());
            bundle.putString("aliname", nameEt.getText().toString());
            withdrawHintDialog.setArguments(bundle);

            withdrawHintDialog.setSureListener(sureListener);
            withdrawHintDialog.show(getFragmentManager(), "withdrawHint");
        }

    }

    /**
     * onSure reads the fields again rather than the bundled values, so the request sends whatever
     * the fields hold when the user confirms.
     */
    ConfirmDialog.SureListener sureListener = new ConfirmDialog.SureListener() {
        @Override
        public void onSure() {
            setaliaccount(aliaccEt.getText().toString(), nameEt.getText().toString(), pin);
        }


    };

    private void setaliaccount(final String account, final String name, final String pin) {
        // The network call runs off the main thread. Results come back only as handler messages;
        // views are never touched here.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result=AppHttpRequest.setaccount(account,name,pin);
                    // Only result_errno 200 counts as success. A null result, any other code or an
                    // exception posts message 1 to tell the user.
                    if (result!=null&&result.result_errno==200){
                        HandlerUtil.sendMessage(handler,0,0,0,result.object);
                    } else {
                        HandlerUtil.sendMessage(handler,1,0,0,null);
                    }
                }catch (Exception e){
                    // Only the exception's message is logged, not its stack trace.
                    Log.e(TAG,"-----Exception-----"+e.getMessage());
                    HandlerUtil.sendMessage(handler,1,0,0,null);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Removing queued messages stops a reply that is already posted from showing a toast or
        // finishing the activity after the views are unbound.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onLeftClicked() {
        return false;
    }
}
