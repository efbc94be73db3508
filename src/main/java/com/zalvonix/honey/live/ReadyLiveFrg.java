/*
 * Lets a user pick or shoot a live cover, crop it and upload it, then asks the server to open a
 * live room and hands off to LiveRecderActivity. init builds one click listener and one Handler;
 * the background work in startLive and upload reports back through message codes to that Handler,
 * which updates views or opens dialogs on the main thread. The cover flow chains activity results:
 * gallery (99) or camera (100) leads to a crop screen (103), whose output becomes coverPath and is
 * shown and uploaded. photoFile, destPath and coverPath carry state between these results.
 */
package com.zalvonix.honey.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.cache.CacheCenter;
import com.zalvonix.honey.dialog.AlertDlg;
import com.zalvonix.honey.dialog.BindPhoneDlg;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.dialog.ImagePickerDialog;
import com.zalvonix.honey.dialog.LoadingDlg;
import com.zalvonix.honey.dialog.TipEditInfoDlg;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.auth.BindPhoneFrg;
import com.zalvonix.honey.frg.profile.FillBaseInfoFrg;
import com.zalvonix.honey.frg.profile.PickAvatarFrg;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.util.UriUtil;
import com.zalvonix.honey.widget.SquareImageView;
import com.mellabex.baby.AppImageOptions;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.utdid2.android.utils.StringUtils;
import com.branero.app.baby.R;

import java.io.File;

public class ReadyLiveFrg extends TitleFragment {
	/**
	 * The camera permission request in onCamera uses this code, and doNext only acts on results
	 * that carry it.
	 */
	private static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0;
	
	public static final String TAG = "ReadyLiveFrg";

	@Bind(R.id.closeBt)
	ImageButton closeBt;
	@Bind(R.id.uploadImgIb)
	ImageButton uploadImgIb;
	@Bind(R.id.statusTv)
	TextView statusTv;
	@Bind(R.id.startBt)
	Button startBt;
	@Bind(R.id.img_bg)
	ImageView img_bg;

	@Bind(R.id.coverIv)
	SquareImageView coverIv;

	private Handler handler;
	private String livStream;
	private LoadingDlg loadingDlg;
	private View.OnClickListener mOnClickListener;
	private File photoFile;
	private String roomid;
	private String destPath;
	private String coverPath;
	private String live_min_speed;
	/**
	 * Time of the last accepted start click, in milliseconds. It is checked against
	 * CLICK_INTERVAL, and onResume resets it to 0.
	 */
	private long lastclicktime;
	private BindPhoneDlg bindPhoneDlg;
	private TipEditInfoDlg tipEditInfoDlg;
	private int diamond;
	public static final long CLICK_INTERVAL = 3000;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The order matters: ButterKnife.bind must run before init, because init attaches
		// listeners to the bound views. The cast requires the host to be a NaviActivity.
		rootView = inflater.inflate(R.layout.frg_live_ready, container, false);
		((NaviActivity) getActivity()).hideNavi();
		ButterKnife.bind(this, rootView);

		PictureDisplayManager.initImageLoader();
		ImageLoader.getInstance().displayImage("drawable://2130903328", img_bg, AppImageOptions.gaosiLiveFaceOpts);
		init();

		// A saved live face image shows the cover view in place of the upload button; with no user
		// info or an empty image URL, only the upload button shows.
		if (CurrentUser.getInstance().getUserInfo() != null && !StringUtil.isEmpty(CurrentUser.getInstance().getUserInfo().getLive_faceimage())) {
			coverIv.setVisibility(View.VISIBLE);
			uploadImgIb.setVisibility(View.GONE);
			PictureDisplayManager.drawTotalPhoto(curUser.getUserInfo().getLive_faceimage(), coverIv);
		}else {
			uploadImgIb.setVisibility(View.VISIBLE);
			coverIv.setVisibility(View.GONE);
		}

		return rootView;

	}

	@Override
	public void onResume() {
		super.onResume();

		// Resetting to 0 means the first tap after returning always passes the throttle, because
		// the current time is far above 3000 ms.
		lastclicktime = 0;
		startBt.setEnabled(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the references are dropped here. Any dialog still showing stays on screen.
		if (tipEditInfoDlg != null) {
			tipEditInfoDlg = null;
		}
		if (bindPhoneDlg != null) {
			bindPhoneDlg = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored apart from the super call.
		if (resultCode == Activity.RESULT_OK) {
			String path = null;
			switch (requestCode) {
			case 99:
				Uri uri = data.getData();
				path = UriUtil.getPath(act, uri);
				break;
			case 100:
				path = photoFile.getAbsolutePath();
				break;
			case 103:
				coverPath = destPath;
				break;
			}
			if (path != null) {
				// photoFile is reused as a fresh crop destination. For camera results, its old
				// path has already been copied into path, so nothing is lost.
				photoFile = CacheCenter.genCameraFile(act, genTempCameraFile());
				if (photoFile == null) {
					ToastUtil.show("不能拍照：存储卡空间不足！");
					return;
				}
				destPath = photoFile.getAbsolutePath();
				Bundle bundle = new Bundle();
				bundle.putString("SRC", path);
				bundle.putString("DST", destPath);
				// PickAvatarFrg is expected to read SRC and write the cropped image to DST. Its
				// result (103) then comes back here with a null path.
				ActivitySwitcher.startFrgForResult(act, PickAvatarFrg.class, bundle, 103);
			} else {
				// Any other OK result with no path also lands here. If an earlier coverPath is
				// set, that cover is shown and uploaded again.
				if (coverPath != null) {
					uploadImgIb.setVisibility(View.GONE);
					coverIv.setVisibility(View.VISIBLE);

					PictureDisplayManager.initImageLoader();
					ImageLoader.getInstance().displayImage("file:///" + coverPath, coverIv);
					// 上传图片
					if (coverPath != null) {
						upload(coverPath);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void takePhoto() {
		// The capture intent writes the full image to photoFile. Case 100 in onActivityResult then
		// reads it back from that field.
		photoFile = CacheCenter.genCameraFile(act, genTempCameraFile());
		if (photoFile == null) {
			ToastUtil.show("不能拍照：存储卡空间不足！");
			return;
		} else {
			Intent intent = new Intent();
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			act.startActivityForResult(intent, 100);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		doNext(requestCode, grantResults);
	}

	private void doNext(int requestCode, int[] grantResults) {
		if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
			// An empty grantResults array, as on a cancelled request, is handled as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.e("Permission", "Granted");
				takePhoto();
			} else {
				ToastUtil.show("请在系统设置里面打开应用拍照权限");
				Log.e("Permission", "Denied");
			}
		}
	}

	private void init() {
		if (mOnClickListener == null) {
			// The listener is built and attached only once per fragment instance.
			mOnClickListener = new View.OnClickListener() {
				public void onClick(View view) {
					switch (view.getId()) {
					case R.id.closeBt:
						act.finish();
						break;
					case R.id.uploadImgIb:
					case R.id.coverIv:
						ImagePickerDialog imagePickerDialog = new ImagePickerDialog();
						imagePickerDialog.setActivity(getActivity());
						imagePickerDialog.setHandleImage(new ImagePickerDialog.HandleImage() {
							@Override
							public void onPick() {
								Intent intent = new Intent();
								intent.setType("image/*");
								intent.setAction(Intent.ACTION_GET_CONTENT);
								act.startActivityForResult(intent, 99);
							}

							@Override
							public void onCamera() {
								if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
									requestPermissions(new String[] { Manifest.permission.CAMERA }, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
								} else {
									takePhoto();
								}

							}
						});
						imagePickerDialog.show(getFragmentManager(), "imagePickerDialog");
						break;

					case R.id.startBt:
						if (!GlobalBeans.getSelf().getNetState().isUnavailable()) {
							// Example: a tap at 10,000 ms starts a request and sets lastclicktime.
							// A tap at 12,000 ms (difference 2000, not over 3000) is ignored, and
							// a tap at 13,500 ms is accepted.
							if (System.currentTimeMillis() - lastclicktime > CLICK_INTERVAL) {
								ToastUtil.show("正在创建视频房间中...");
								startLive();
								lastclicktime = System.currentTimeMillis();
							}
						} else {
							ToastUtil.show("网络不可用");
						}
						break;
					}
				}
			};
			closeBt.setOnClickListener(mOnClickListener);
			coverIv.setOnClickListener(mOnClickListener);
			uploadImgIb.setOnClickListener(mOnClickListener);
			startBt.setOnClickListener(mOnClickListener);
		}

		if (handler == null) {
			// Messages are posted from worker threads in startLive and upload, and are handled
			// here on the thread that created this Handler.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Message codes: 0 room created, -1 error text, 2 hide loading and re-enable
					// start, 1 cover uploaded, 3 start refused by the server, 4 no bound phone, 5 no
					// profile. A reply that arrives after the view is gone is dropped.
					if (!isAlive()) return;
					switch (msg.what) {
					case 0:
						// A code-0 reply must carry a JSON object whose "info" holds stream,
						// live_min_speed and roomid. A missing info, roomid or stream shows the
						// failure dialog instead of starting.
						JSONObject info = ((JSONObject) msg.obj).getJSONObject("info");
						if (info == null) {
							showLiveFail();
							return;
						}
						livStream = info.getString("stream");
						live_min_speed = info.getString("live_min_speed");
						roomid = info.getString("roomid");
						if (StringUtils.isEmpty(roomid) || StringUtils.isEmpty(livStream)) {
							showLiveFail();
						} else {
							Log.d("ReadyLiveFrg", "XINTIAO startLive roomid:" + roomid);
							startLiveAct();
						}

						break;
					case -1:
						String errmsg = msg.obj.toString();
						if (!StringUtil.isEmpty(errmsg)) {
							ToastUtil.show(errmsg);
						}
						break;
					case 2:
						// Checking isResumed avoids dismissing a dialog that is not currently
						// active.
						if (loadingDlg != null && loadingDlg.isResumed()) {
							loadingDlg.dismiss();
						}

						startBt.setEnabled(true);
						break;
					case 1:
						Log.i(TAG, "封面上传成功");
						coverIv.setVisibility(View.VISIBLE);
						uploadImgIb.setVisibility(View.GONE);
						JSONObject json = (JSONObject) msg.obj;
						// Saving the returned image URL to the current user means the next
						// onCreateView shows this cover at once.
						if (json.containsKey("image")) {
							String imagePath = json.getString("image");
							curUser.getUserInfo().setLive_faceimage(imagePath);
						}
						break;
					case 3:
						ToastUtil.show("服务器推流异常，请检查网络后重连");
						break;
					case 4:
						unboundPhone();
						break;
					case 5:
						noMaterial();
						break;
					default:
						break;
					}
				};
			};
		}
	}

	/**
	 * Uses the activity's support fragment manager, unlike the other dialogs, which use
	 * getFragmentManager.
	 */
	private void showLiveFail() {
		AlertDlg dlg = new AlertDlg();
		dlg.setActivity(getActivity());
		dlg.setDesc("网络不稳定，开直播失败，请稍后重试");
		dlg.show(getActivity().getSupportFragmentManager(), "");
	}

	private String genTempCameraFile() {
		// Millisecond time keeps names distinct across calls, for example camera_123456.jpg.
		return "camera_" + System.currentTimeMillis() + ".jpg";
	}

	private void startLiveAct() {

		Intent liveIntent = new Intent(getActivity(), LiveRecderActivity.class);
		// The host activity is finished right after, so the ready screen is not left behind the
		// recorder.
		liveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		liveIntent.putExtra("roomnum", roomid);
		liveIntent.putExtra("selfIdentifier", GlobalBeans.getSelf().getCurUser().getUid());
		liveIntent.putExtra("diamond", diamond);
		liveIntent.putExtra("livStream", livStream);
		startActivity(liveIntent);
		act.finish();
	}

	private void startLive() {

		AsyncExecutor.doInBackground(new Runnable() {
			@Override
			public void run() {
				try {
					// The server code is mapped to a handler message: 200 sends 0 with the
					// payload, 10001 sends 4, 10026 sends 5, and other codes send 3. A null result
					// sends nothing.
					Result result = AppHttpRequest.startLive();
					if (result != null) {
						if (result.result_errno == 200) {
							HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
							Log.d("ReadyLiveFrg", "XINTIAO startLive");
						} else if (result.result_errno == 10001) {
							HandlerUtil.sendEmptyMessage(handler, 4);
						} else if (result.result_errno == 10026) {
							HandlerUtil.sendEmptyMessage(handler, 5);
						} else if (result.result_errno == 10026) {

						} else {
							Log.e("host_live", "startLive error:" + result.result_errno);
							HandlerUtil.sendMessage(handler, 3, 0, 0, result.object);
						}
					}

				} catch (Exception e) {
					// An exception is only logged. No message reaches the handler, so the user
					// sees only the earlier "creating" toast.
					Log.e("ReadyLiveFrg", "-----Exception-----" + e.getMessage());
				}
			}
		});
	}

	private void unboundPhone() {
		// The dialog is not cancelable. Confirming opens phone binding, and cancelling finishes
		// the host activity.
		bindPhoneDlg = new BindPhoneDlg();
		bindPhoneDlg.setActivity(getActivity());
		bindPhoneDlg.setCancelable(false);
		bindPhoneDlg.setSureListener(new ConfirmDialog.SureListener() {

			@Override
			public void onSure() {
				ActivitySwitcher.startFragment(getActivity(), BindPhoneFrg.class);
			}
		}).setCancelListener(new ConfirmDialog.CancelListener() {

			@Override
			public void onCancel() {
				act.finish();
			}
		}).show(getFragmentManager(), "bindphone");

	}

	private void noMaterial() {
		// Same pattern as unboundPhone. Confirming opens FillBaseInfoFrg, and cancelling finishes
		// the host activity.
		tipEditInfoDlg = new TipEditInfoDlg();
		tipEditInfoDlg.setActivity(getActivity());
		tipEditInfoDlg.setCancelable(false);
		tipEditInfoDlg.setSureListener(new ConfirmDialog.SureListener() {

			@Override
			public void onSure() {
				ActivitySwitcher.startFragment(getActivity(), FillBaseInfoFrg.class);
			}
		}).setCancelListener(new ConfirmDialog.CancelListener() {

			@Override
			public void onCancel() {
				act.finish();
			}
		}).show(getFragmentManager(), "editinfo");

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Pending messages are removed because unbind has just nulled the views the handler would
		// touch.
		handler.removeCallbacksAndMessages(null);
	}

	private void upload(final String coverPath) {
		AsyncExecutor.doInBackground(new Runnable() {

			@Override
			public void run() {
				// Progress is only logged. Only a 200 result posts message 1; any other outcome
				// leaves the local cover displayed with nothing saved to the user.
				Result result = AppHttpRequest.upload("liveface", new File(coverPath), new AppHttpRequest.OnUploadListener() {

					@Override
					public void onUpload(long process, long total) {
						Log.i(TAG, process + "/" + total);
					}
				});
				if (result != null && result.result_errno == 200) {
					HandlerUtil.sendMessage(handler, 1, 0, 0, result.object);
				}
			}
		});
	}

}
