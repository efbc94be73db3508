/*
 * Lets the user turn a balance into coins by picking one of six fixed amounts from a list. The
 * balance arrives in onCreate as the "exchange_coin" argument and is shown in text_jewel. When a
 * row is tapped, ExchangeAdapter calls ExListener.exchange, which asks for confirmation, checks
 * the balance and sends the request on a background thread. The result comes back through handler,
 * which uses pos, the row saved before the request, to deduct the cost from income and refresh the
 * label.
 */
package com.zalvonix.honey.frg.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.adapter.ExchangeAdapter;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

public class ExchangeFrg extends TitleFragment{

    /**
     * str and jewel are parallel arrays: row i offers str[i] coins and shows the label jewel[i],
     * so both must keep the same length and order.
     */
    private String[] str = {"100", "500", "1000", "2000", "5000", "10000"};
    private int[] jewel = {R.string.jewel_1, R.string.jewel_5, R.string.jewel_10, R.string.jewel_20, R.string.jewel_50, R.string.jewel_100};

    @Bind(R.id.text_jewel)
    TextView text_jewel;

    @Bind(R.id.list_exchange)
    ListView list_exchange;

    private ExchangeAdapter adapter;

    private ExListener listener;

    /**
     * Balance in the units the cost is measured in; each coin costs 100 of them.
     */
    private long income;

    @Override
    public int getTitleId() {
        return R.string.exchange_coin;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments bundle must be set before the fragment is created.
        income = getArguments().getLong("exchange_coin");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_exchange, container, false);
        ButterKnife.bind(this, rootView);

        init();

        return rootView;
    }

    private void init(){
        listener = new ExListener();
        adapter = new ExchangeAdapter(listener, str, jewel);
        list_exchange.setAdapter(adapter);

        // Shows the balance as passed in; it changes only after a successful exchange.
        text_jewel.setText("" + income);
    }
    /**
     * Row of the exchange in progress. It is written just before the request starts and read by
     * handler on success to work out the cost.
     */
    int  pos = 0;
    public class ExListener implements ExchangeAdapter.ExchangeListener {

        @Override
        public void exchange(final int position) {

            ConfirmDialog dlg = new ConfirmDialog();
            dlg.setActivity(getActivity());


            // Builds the prompt from the chosen amount and shows the dialog under the tag
            // "charge_tip".
            dlg.setDesc("确定要兑换" + Integer.valueOf(str[position]) + "金币吗？").setSureLabel("确定").
                    setSureListener(new ConfirmDialog.SureListener() {
                        @Override
                        public void onSure() {

                            // isEnough returns true on a shortage. For example, row "500" costs
                            // 50000, so with income 30000 the shortage toast shows and no request
                            // is sent.
                            if(isEnough(position)){
                                ToastUtil.show("钻石不足.");
                            }else {
                                pos = position;
                                showProgressDialog("兑换金币", "正在兑换...");
                                AsyncExecutor.doInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Sends the coin count, for example 1000 for row 2,
                                            // not the cost.
                                            Result result = AppHttpRequest.exchangegold(Integer.valueOf(str[position]));
                                            if (null != result && result.result_errno == 200) {
                                                HandlerUtil.sendEmptyMessage(handler, 0);
                                            } else {
                                                HandlerUtil.sendEmptyMessage(handler, -1);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            HandlerUtil.sendEmptyMessage(handler, -1);
                                        }
                                    }
                                });


                            }

                        }
                    }).

                    show(getFragmentManager(), "charge_tip");
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips toasts and view updates once the fragment is no longer alive.
            if (isAlive()) {
                switch (msg.what) {
                    case -1:
                        ToastUtil.show("兑换失败");
                        // A failure leaves income unchanged.
                        dismissDialog();
                        break;

                    case 0:
                        ToastUtil.show("兑换成功");
                        // Deducts locally instead of reloading: with income 120000 and row "1000",
                        // change is 100000 and the label shows 20000.
                        int change = Integer.valueOf(str[pos])*100;
                        income -= change;
                        text_jewel.setText("" + income);
                        dismissDialog();
                        break;
                    default:
                        break;
                }
            }
        }
    };


    // True when the balance cannot cover the exchange.
    private boolean isEnough(int position){
        int change = Integer.valueOf(str[position])*100;
        return change > income;

    }


}
