/*
 * Shows a list of top-up options fetched from the server and starts a WeChat payment for the one
 * the user taps. onCreateView binds views, builds the lists, handler and adapter, and shows a
 * loading dialog. Each onResume runs getChargeOptions on a background thread, which posts the
 * reply to the main-thread handler as what 0 (fill texts and list) or -1 (only close the dialog).
 * An item tap calls charge, whose reply comes back as what 1 and is turned into a PayReq by wxpay.
 * The button text opens a chat screen.
 */
package com.zalvonix.honey.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.dialog.LoadingDlg;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.chat.MessageFrg;
import com.mellabex.baby.HandlerUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WxChargeFrg extends TitleFragment {
    private static final String TAG = "WxChargeFrg";
    @Bind(R.id.frg_alicharge_listview)
    ListView frgAlichargeListview;
    private Handler handler;
    private List<Chargement> chargementList;
    /**
     * Scratch list filled while parsing a reply; its contents are then copied into chargementList,
     * the list the adapter holds.
     */
    private List<Chargement> temporaryChargementList;
    private ChargeOptionsAdapter adapter;
    /**
     * Created in onCreateView and dismissed by handler cases 0 and -1, so the handler must not run
     * before onCreateView.
     */
    LoadingDlg loadingDlg;

    /**
     * 当前系统用户id 为1
     */
    public static final int SYSTEMUSERID  = 1;
    public static final String SYSTEMNICKNAME ="系统消息";
    @Bind(R.id.payTxtTv)
    TextView payTxtTv;
    @Bind(R.id.buttonTxtTv)
    TextView buttonTxtTv;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_chargeoptions, container, false);
        ButterKnife.bind(this, rootView);
        init();
        loadingDlg=new LoadingDlg();
        loadingDlg.setActivity(getActivity());
        // Shown on every view creation; the options request always sends what=0 or what=-1 to
        // close it.
        loadingDlg.show(getFragmentManager(), "loading");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getChargeOptions();
    }

    private void init() {
        // Each null guard keeps the list, handler or adapter from an earlier view of this same
        // fragment instance, so a recreated view reuses them; only setAdapter runs every time,
        // attaching the adapter to the newly bound ListView.
        if (temporaryChargementList ==null)
        {
            temporaryChargementList= new ArrayList<>();
            temporaryChargementList=  Collections.synchronizedList(temporaryChargementList);
        }

        if(chargementList==null){
            chargementList=new ArrayList<>();
            chargementList= Collections.synchronizedList(chargementList);
        }
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Messages are acted on only while isAlive() is true; otherwise they are
                    // dropped without touching views.
                    if(isAlive()){
                        switch (msg.what) {
                            case 0:
                                loadingDlg.dismiss();
                                // msg.obj is result.object from getChargeOptions; its "info"
                                // object carries optional "pay_txt", "button_txt" and "lst_ali"
                                // keys, each applied only when present.
                                JSONObject mappings = ((JSONObject) msg.obj).getJSONObject("info");
                                if(mappings.containsKey("pay_txt")){
                                    String pay_txt=mappings.get("pay_txt").toString();
                                    payTxtTv.setText(pay_txt);
                                }

                                if(mappings.containsKey("button_txt")){
                                    String button_txt=mappings.get("button_txt").toString();
                                    buttonTxtTv.setText(button_txt);
                                }

                                if(mappings.containsKey("lst_ali")){
                                    JSONArray jsonArray=(JSONArray) mappings.get("lst_ali");
                                    temporaryChargementList.clear();
                                    // Every element of lst_ali is cast to JSONObject and parsed
                                    // into a Chargement, so the displayed order follows the server
                                    // array.
                                    for(Object object:jsonArray){
                                        JSONObject chargementJson=(JSONObject)object;
                                        Chargement chargement=new Chargement();
                                        chargement.parse(chargementJson);
                                        temporaryChargementList.add(chargement);
                                    }
                                    // The adapter was built around chargementList, so the list is
                                    // refilled in place rather than replaced; a new list object
                                    // would not reach the adapter.
                                    chargementList.clear();
                                    adapter.notifyDataSetChanged();
                                    chargementList.addAll(temporaryChargementList);
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            case 1:
                                // Reply from charge; its "info" object holds the signed order
                                // fields that wxpay copies into the request.
                                JSONObject info = (JSONObject) msg.obj;
                                if (info.containsKey("info")) {
                                    JSONObject wc = (JSONObject) info.get("info");
                                    wxpay(wc);
                                }
                                break;
                            case -1:
                                loadingDlg.dismiss();
                                break;
                        }
                    }
                }
            };
        }
        if (adapter == null) {
            adapter = new ChargeOptionsAdapter(chargementList, new ChargeOptionsAdapter.ChargeItemClickListener() {
                @Override
                public void onChargeClick(float money) {
                    charge(money);
                }
            });
        }
        frgAlichargeListview.setAdapter(adapter);
    }

    /**
     * Builds a PayReq from the server's order and hands it to the WeChat SDK, which opens WeChat
     * to complete payment.
     */
    private void wxpay(JSONObject wc) {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.extData = "app data";
        // Any key missing from the reply leaves that PayReq field unset.
        if (wc.containsKey("package")) {
            req.packageValue = wc.get("package").toString();
        }
        if (wc.containsKey("timestamp")) {
            req.timeStamp = wc.get("timestamp").toString();
        }
        if (wc.containsKey("sign")) {
            req.sign = wc.get("sign").toString();
        }
        if (wc.containsKey("noncestr")) {
            req.nonceStr = wc.get("noncestr").toString();
        }
        if (wc.containsKey("partnerid")) {
            req.partnerId = wc.get("partnerid").toString();
        }
        if(wc.containsKey("prepayid")){
            req.prepayId=wc.get("prepayid").toString();
        }
        api.sendReq(req);
    }

    private void charge(final float money) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // The amount goes to the server in hundredths of the shown value, rounded to
                    // the nearest int; 12.5 becomes 1250.
                    Result result = AppHttpRequest.wxcharge(Math.round(money*100));
                    // Only errno 200 moves on to payment; any other result or an exception is
                    // logged or ignored with no message to the handler.
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 1, 0, 0, result.object);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取充值选项
     */
    private void getChargeOptions() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.getChargeOptions();
                    // Any result other than errno 200, and any exception below, sends -1 so the
                    // loading dialog is closed.
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                    }
                    else {
                        HandlerUtil.sendEmptyMessage(handler,-1);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                    HandlerUtil.sendEmptyMessage(handler,-1);
                }
            }
        });
    }

    @OnClick(R.id.buttonTxtTv)
    void contactServer()
    {
        // The bundle tells MessageFrg which conversation to open: uid 9000 with the fixed
        // nickname.
        Bundle uinfo=new Bundle();
        uinfo.putInt("uid",9000);
        uinfo.putString("nickname","系统消息");
        ActivitySwitcher.startFragment(act,
                MessageFrg.class, uinfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Drops messages already queued so that none reach the handler after the views were
        // unbound above.
        handler.removeCallbacksAndMessages(null);
    }
}
