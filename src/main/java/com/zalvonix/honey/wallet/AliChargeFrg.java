/*
 * Shows Alipay recharge options fetched from the server and starts a payment for the chosen one.
 * onCreateView shows a loading dialog and runs init, which builds the synchronized lists, the
 * main-thread handler and the adapter. Each onResume fetches the options in the background and
 * posts message 0 with the JSON, or -1 on failure. The handler then fills the texts and refreshes
 * the list. A tapped option goes to charge, whose order reply (message 1) reaches alipay. alipay
 * runs PayTask on its own thread and reports back through aliPayHandler, which shows a toast and
 * may open a success or fail page.
 */
package com.zalvonix.honey.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.alipay.sdk.app.PayTask;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.dialog.LoadingDlg;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.chat.MessageFrg;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AliChargeFrg extends TitleFragment {
	private static final String TAG = "AliChargeFrg";
	private List<Chargement> temporaryChargementList;// 临时存储充值项列表，避免错误数据刷新UI
	private List<Chargement> chargementList;// 充值项列表
	private ChargeOptionsAdapter adapter;// 充值项适配器
	@Bind(R.id.frg_alicharge_listview)
	ListView frgAlichargeListview;

	@Bind(R.id.payTxtTv)
	TextView payTxtTv;
	@Bind(R.id.buttonTxtTv)
	TextView buttonTxtTv;
	/**
	 * 用于充值和查询充值选项回调
	 */
	private Handler handler;
	/**
	 * Shown in onCreateView and dismissed only by handler messages -1 and 0, that is, when the
	 * option request started in onResume has ended.
	 */
	LoadingDlg loadingDlg;

	/** 支付宝支付业务 */
	public static final int ALI_SDK_PAY_FLAG = 1;
	public static final int ALI_SDK_CHECK_FLAG = 2;
	private Handler aliPayHandler;
	public static final String SYSTEMNICKNAME = "系统消息";

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_chargeoptions, container, false);
		ButterKnife.bind(this, rootView);
		loadingDlg = new LoadingDlg();
		loadingDlg.setActivity(getActivity());
		loadingDlg.show(getFragmentManager(), "loading");
		init();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		getChargeOptions();
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// The lists, handler and adapter are created once per fragment instance and survive view
		// recreation. Only setAdapter runs every time, because each new view brings a new
		// ListView.
		if (temporaryChargementList == null) {
			temporaryChargementList = new ArrayList<Chargement>();
			temporaryChargementList = Collections.synchronizedList(temporaryChargementList);
		}
		if (chargementList == null) {
			chargementList = new ArrayList<Chargement>();
			chargementList = Collections.synchronizedList(chargementList);
		}
		if (handler == null) {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Messages that arrive once isAlive() is false are dropped without touching
					// any view.
					if (isAlive()) {
						switch (msg.what) {
						// Codes: -1 means the option request failed, 0 carries the options JSON,
						// and 1 carries the order reply from charge.
						case -1:
							loadingDlg.dismiss();
							break;
						case 0:
							loadingDlg.dismiss();
							// pay_txt and button_txt are optional keys; each overwrites its view
							// only when present, so a missing key keeps the layout's text.
							JSONObject msgJson = (JSONObject) msg.obj;
							JSONObject infoJson = msgJson.getJSONObject("info");
							// 显示界面数据
							if (infoJson.containsKey("pay_txt")) {
								String pay_txt = infoJson.get("pay_txt").toString();
								payTxtTv.setText(pay_txt);
							}
							if (infoJson.containsKey("button_txt")) {
								String button_txt = infoJson.get("button_txt").toString();
								buttonTxtTv.setText(button_txt);
							}
							// 获取充值金额列表数据
							if (infoJson.containsKey("lst_ali")) {
								JSONArray aliArray = (JSONArray) infoJson.get("lst_ali");
								// The parsed items are collected in the temporary list first, so
								// the shown list changes only after the whole lst_ali array has
								// been read.
								temporaryChargementList.clear();
								for (Object object : aliArray) {
									JSONObject itemJson = (JSONObject) object;
									Chargement chargement = new Chargement();
									chargement.parse(itemJson);
									temporaryChargementList.add(chargement);
								}

								// 避免不能更新数据
								chargementList.clear();
								adapter.notifyDataSetChanged();

								chargementList.addAll(temporaryChargementList);
								adapter.notifyDataSetChanged();
							}
							break;
						case 1:
							JSONObject charhementJson = (JSONObject) msg.obj;
							// Without an info key, no payment starts and the tap has no visible
							// result.
							if (charhementJson.containsKey("info")) {
								JSONObject orderJson = (JSONObject) charhementJson.get("info");
								alipay(orderJson);
							}
							break;
						default:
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
	 * 支付宝支付方式
	 * 
	 * @param orderJson
	 */
	private void alipay(JSONObject orderJson) {
		// Created on the first payment and reused afterwards, so each pay result lands on the main
		// thread.
		if (aliPayHandler == null) {
			aliPayHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case ALI_SDK_PAY_FLAG: {
						// msg.obj is the raw result string that payRunnable got from PayTask.pay.
						PayResult payResult = new PayResult((String) msg.obj);
						// 支付宝返回此次支付结果及加签
						payResult.getResult();
						String resultStatus = payResult.getResultStatus();
						// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
						if (TextUtils.equals(resultStatus, "9000")) {
							ToastUtil.show("支付成功");
							Bundle bundle = new Bundle();
							bundle.putInt("type", 0);
							ActivitySwitcher.startFragment(getActivity(), PaySuccessFrg.class, bundle);
						} else {
							// 判断resultStatus 为非“9000”则代表可能支付失败
							// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
							if (TextUtils.equals(resultStatus, "8000")) {
								ToastUtil.show("支付结果确认中");
							} else {
								// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
								ToastUtil.show("支付失败");
								Bundle bundle = new Bundle();
								bundle.putInt("type", 0);
								if (getActivity() != null) {
									ActivitySwitcher.startFragment(getActivity(), PayFailFrg.class, bundle);
								}

							}
						}
						break;
					}
					case ALI_SDK_CHECK_FLAG: {
						ToastUtil.show("支付宝检查结果为：" + msg.obj);
						break;
					}
					default:
						break;
					}
				}
			};
		}
		// The order fields are flattened into a single pay string on the main thread, before the
		// worker thread starts.
		final String payInfo = StringUtil.montageJSONObject(orderJson);
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask payTask = new PayTask(getActivity());
				String result = payTask.pay(payInfo, true);
				// The result goes back through aliPayHandler because the toasts and page switches
				// must run on the main thread.
				HandlerUtil.sendMessage(aliPayHandler, ALI_SDK_PAY_FLAG, 0, 0, result);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();// 在子线程中调用支付
	}

	/**
	 * 请求充值
	 * 
	 * @param money
	 */
	private void charge(final float money) {
		// The amount is cast to int, so 9.9 is sent as 9. Only errno 200 posts message 1; any
		// other result or exception posts nothing and just logs.
		AsyncExecutor.doInBackground(new Runnable() {
			@Override
			public void run() {
				try {
					Result result = AppHttpRequest.alicharge((int) money, null);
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
		// Runs on every onResume, so the options refresh whenever the page returns. Each failing
		// path posts -1, so the loading dialog is dismissed even when no data comes back.
		AsyncExecutor.doInBackground(new Runnable() {
			@Override
			public void run() {
				try {
					Result result = AppHttpRequest.getChargeOptions();
					if (result != null && result.result_errno == 200) {
						HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
					} else {
						HandlerUtil.sendEmptyMessage(handler, -1);
					}
				} catch (Exception e) {
					Log.e(TAG, "-----Exception-----" + e.getMessage());
					HandlerUtil.sendEmptyMessage(handler, -1);
				}
			}
		});
	}

	/** 联系客服 */
	@OnClick(R.id.buttonTxtTv)
	void contactServer() {
		// Opens the chat page for the fixed uid and the SYSTEMNICKNAME title.
		Bundle bundle = new Bundle();
		bundle.putInt("uid", 9000);
		bundle.putString("nickname", SYSTEMNICKNAME);
		ActivitySwitcher.startFragment(act, MessageFrg.class, bundle);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// After unbind the view fields are null, so pending messages on both handlers are removed
		// before they can reach those fields.
		handler.removeCallbacksAndMessages(null);
		if (aliPayHandler != null) {
			aliPayHandler.removeCallbacksAndMessages(null);
		}
	}
}
