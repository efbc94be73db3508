/*
 * Checks the server for a newer app version, asks the user whether to update, downloads the
 * package on a worker thread and opens the system installer. checkUpdate stores the activity and
 * fragment manager, then runs the version request in the background. A handler local to
 * checkUpdate receives the reply, fills mUpdate and shows either an update prompt or a
 * latest/failed notice. Accepting the prompt builds the progress dialog and starts
 * mdownApkRunnable, which posts progress and completion to mHandler; mHandler refreshes the bar
 * and calls installApk. All of this state lives in fields of one shared instance, plus the static
 * cancelFlag.
 */
package com.mellabex.baby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.bean.Update;
import com.zalvonix.honey.cache.CacheCenter;
import com.zalvonix.honey.dialog.AlertDlg;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.util.FileUtil;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.branero.app.baby.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * [版本更新管理类]
 */
public class UpdateManager {

    public static final String TAG = "UpdateManager";

    /**回调常量*/
    public static final int UM_ERROR_CHECKSUCCESS = -97;//检查成功
    /**
     * Negative codes are check or download outcomes and positive codes are download progress; both
     * are used as Message.what, the check codes by checkUpdate's local handler and the rest by
     * mHandler.
     */
    public static final int UM_ERROR_UNKNOWN = -98;//未知错误
    public static final int UM_ERROR_CHECKFAIL = -99;//检查失败
    public static final int UM_ERROR_NOSDCARD = -100;
    public static final int UM_UPDATEING = 1;//更新中
    public static final int UM_UPDATEFINISH = 2;//更新结束
    /**弹框类型*/
    public static final int DIALOG_TYPE_FAIL = 100;//失败弹框
    /**
     * Only used to pick the text in showLatestOrFailDialog, where any value other than
     * DIALOG_TYPE_NEWEST gets the failure text.
     */
    public static final int DIALOG_TYPE_NEWEST = 101;//最新版本弹框

    /**
     * Created on the first getInstance call, so every later check reuses the same object and
     * whatever its fields still hold.
     */
    private static UpdateManager instance = null;
    private ProgressDialog mProDialog;
    private Activity mContext;
    private Update mUpdate;
    private String apkUrl = "";//apk下载地址
    private String savePath = "";//apk保存位置
    /**
     * Set by the download thread and read by installApk on the main thread once UM_UPDATEFINISH
     * arrives.
     */
    private String apkFilePath = "";//已下载好apk安装位置
    private String tmpFilePath = "";//临时下载文件的位置
    private Thread downLoadThread;
    private ProgressBar mProgress;
    private TextView mProgressText;
    /**
     * Set to true by the download dialog's cancel button and read by the download loop after each
     * chunk; getInstance sets it back to false.
     */
    private static boolean cancelFlag = false;
    /**
     * progress and the two size strings are written by the download thread and read by mHandler
     * when UM_UPDATEING is handled, so the values shown may already be a few chunks newer.
     */
    private int progress;
    private String tmpFileSize;
    private String apkFileSize;
    private NoFrameDialog downloadDialog;
    FragmentManager mFragmentManager;

    /**
     * Resetting cancelFlag here means a cancel from an earlier download dialog does not stop a
     * download started after this call.
     */
    public static UpdateManager getInstance() {
        if(instance == null) {
            instance = new UpdateManager();
        }
        cancelFlag = false;
        return instance;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance; it
     * touches views, so that has to be the main thread.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) { 
            switch (msg.what) { 
                case UM_UPDATEING:
                    mProgress.setProgress(progress); 
                    mProgressText.setText(tmpFileSize + "/" + apkFileSize); 
                    break; 
                case UM_UPDATEFINISH:
                    // The dialog is dismissed before the installer activity starts.
                    downloadDialog.dismiss();
                    installApk();
                    break;
                case UM_ERROR_NOSDCARD:
                	downloadDialog.dismiss();
                	ToastUtil.show("无法下载安装文件，请检查SD卡是否挂载");
                	break;
                case UM_ERROR_UNKNOWN:
                	downloadDialog.dismiss();
                	ToastUtil.show("下载失败，请稍后重试");
                	break;
            } 
        }; 
    };
    private Runnable mdownApkRunnable = new Runnable() { 
        @Override 
        public void run() { 
            FileOutputStream fos = null;
            InputStream is = null;
            HttpURLConnection conn = null;
            try { 
            	// The download goes to a .tmp file, and only a complete one is renamed to the .apk
            	// name, so installApk never sees a partial file.
            	String apkName = mUpdate.getVer() + ".apk";
            	String tmpApk = mUpdate.getVer()+ ".tmp";
            	String cacheDir = CacheCenter.getCacheRoot();
            	// An empty cache root means there is nowhere to save, so UM_ERROR_NOSDCARD is
            	// posted instead.
            	if (!StringUtil.isEmpty(cacheDir)){
            		savePath = cacheDir + File.separator + "update" + File.separator;
            		File file = new File(savePath);
            		if (!file.exists()) {
            			file.mkdirs();
                	}
            		apkFilePath = savePath + apkName;
            		tmpFilePath = savePath + tmpApk;
            		File ApkFile = new File(apkFilePath);
            		// Deletes a copy of this version left from an earlier download, so the fresh
            		// file takes its place.
            		if(ApkFile.exists()) {
            			ApkFile.delete();
            		}
            		File tmpFile = new File(tmpFilePath);
            		fos = new FileOutputStream(tmpFile);
            		URL urlConn = new URL(apkUrl);
            		//开启URL链接
            		conn = (HttpURLConnection)HttpInstrumentation.openConnection(urlConn.openConnection());
            		//连接
            		conn.connect();
            		//读入输出流
            		int length = conn.getContentLength();//文件大小
            		is = conn.getInputStream();
            		
            		DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        			// Example: a length of 5242880 bytes gives 5242880 / 1024 / 1024 = 5.0,
        			// formatted as "5.00MB".
        			apkFileSize = df.format((float) length / 1024 / 1024) + "MB";//文件大小
        			
        			int count = 0;//已下载文本
        			byte[] buf = new byte[1024];//缓存
        			do {
        				int numread = is.read(buf);//读入数据
        				count += numread;
        				tmpFileSize = df.format((float) count / 1024 / 1024) + "MB";//已下载文本大小
        				// Example: after 2621440 of 5242880 bytes, 0.5 * 100 = 50.
        				progress = (int) (((float) count / length) * 100);//更新下载进度
        				
        				//更新下载进度
        				HandlerUtil.sendEmptyMessage(mHandler, UM_UPDATEING);
        				
        				//下载完成
        				if (numread <=0) {
        					if (tmpFile.renameTo(ApkFile)) {
        						HandlerUtil.sendEmptyMessage(mHandler, UM_UPDATEFINISH);
        					}
        					break;
        				}
        				
        				fos.write(buf, 0, numread);
        			} while (!cancelFlag); //点击取消停止下载
            		fos.close();
        			is.close();
            	} else {
            		mHandler.sendEmptyMessage(UM_ERROR_NOSDCARD);
            	}
            } catch (IOException e) { 
            	Log.e(TAG, "download failed", e);
            	HandlerUtil.sendEmptyMessage(mHandler, UM_ERROR_UNKNOWN);
            } finally {
            	FileUtil.close(fos);
            	FileUtil.close(is);
            	if (conn != null) {
            		conn.disconnect();
            	}
            }
       } 
   }; 
    
    
   /**
    * 功能——————检查版本更新
    * 参数——————context:主窗体
    * 参数——————showUpdateInfor:点击手动检查时，显示进度条
    */
	@SuppressWarnings("static-access")
	public void checkUpdate(final Activity context, FragmentManager fragmentManager, final boolean showUpdateInfor){
		// Every later dialog and the download use these two fields, so checkUpdate has to run
		// before any of them.
		mContext = context;
		mFragmentManager = fragmentManager;
		//信息处理
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				//关闭弹出进度条
				if(showUpdateInfor&&null!=mProDialog&&mProDialog.isShowing()){
					mProDialog.dismiss();
					mProDialog = null;
				}
				
				//判断检测结果
				switch (msg.what) {
				case UM_ERROR_CHECKSUCCESS:
					// msg.obj is the Result object from the background request; its "info" object
					// is parsed into mUpdate, which the download runnable later reads for the
					// version name.
					if(msg.obj != null){
						JSONObject jsonObject = (JSONObject) msg.obj;
						JSONObject jsonObject0 = jsonObject.getJSONObject("info");
						mUpdate = JSON.parseObject(jsonObject0.toJSONString(),Update.class);
						
						// Update codes 2 and 3 offer a download (3 forces it, see
						// showUpdateingDialog); any other value counts as up to date, and the
						// notice appears only on a manual check.
						if (mUpdate.getUpdate() == 2 ||
								mUpdate.getUpdate() == 3){
							apkUrl = mUpdate.getUrl();
							String updateMsg = mUpdate.getMsg();
							showUpdateingDialog(mUpdate.getUpdate(), updateMsg, mFragmentManager);
						} else {
							if (showUpdateInfor) {
								showLatestOrFailDialog(DIALOG_TYPE_NEWEST, mFragmentManager);
							}
							//设置检查更新标志
							AppSharedPrefs.setCheckupdate(false);
						}
					}
					break;
				case UM_ERROR_CHECKFAIL:
					// Unlike the up-to-date notice, this one is shown on automatic checks too.
					showLatestOrFailDialog(DIALOG_TYPE_FAIL, mFragmentManager);
					break;
				}
			}
		};
		
		if(showUpdateInfor){
			mProDialog = ProgressDialog.show(mContext, null, "正在检测，请稍后...", true, true);
		}
		
		AsyncExecutor.doInBackground(new Runnable() {
			@Override
			public void run() {
				try {
					// A null result posts UM_ERROR_CHECKFAIL; an exception is only logged, so no
					// message reaches the handler.
					Result result = AppHttpRequest.ver("official");
					
					if(result != null){
						HandlerUtil.sendMessage(handler, UM_ERROR_CHECKSUCCESS, 0, 0, result.object);
					} else {
						HandlerUtil.sendEmptyMessage(handler, UM_ERROR_CHECKFAIL);
					}
				} catch (Exception e) {
					Log.e(TAG, "-----Exception-----"+e.getMessage());
				}
			}
		});
	}
	
	/**
	 * 功能——————弹出提示框(获取更新信息失败或已经是最新版本)
	 * 参数——————dialogType:弹框类型
	 * 参数——————fragmentManager:Fragment管理器
	 */
	private void showLatestOrFailDialog(int dialogType, FragmentManager fragmentManager){
		// Nothing is shown once the activity is finishing.
		if (!mContext.isFinishing()) {
			if (dialogType == DIALOG_TYPE_NEWEST) {
				AlertDlg dlg = new AlertDlg();
				dlg.setActivity(mContext);
				dlg.setShowTitle(false)
					.setDesc("您当前已经是最新版本")
					.show(fragmentManager, "newestDialog");
			} else {
				AlertDlg dlg = new AlertDlg();
				dlg.setActivity(mContext);
				dlg.setShowTitle(false)
					.setDesc("无法获取版本更新信息")
					.show(fragmentManager, "failDialog");
			}
		}
	}
	
	/**
	 * 功能——————弹出提示框（提示是否更新）
	 * 参数——————tip:判断是否强制更新
	 * 参数——————updateMsg:更新内容
	 * 参数——————fragmentManager:Fragment管理器
	 */
	private void showUpdateingDialog(int tip, String updateMsg, FragmentManager fragmentManager) {
		//强制更新
		if (tip == 3) {
			// Code 3: a dialog that cannot be dismissed and whose only button starts the download.
			AlertDlg dlg = new AlertDlg();
			dlg.setActivity(mContext);
			dlg.setShowTitle(false)
				.setDesc(updateMsg)
				.setDialogCancelable(false)
				.setSureListener(new AlertDlg.SureListener() {
					@Override
					public void onSure() {
						//重置检查更新标志
						AppSharedPrefs.setCheckupdate(false);
						//弹出下载进度框
						showDownloadDialog();
					}
				})
				.show(fragmentManager, "updateAlert");
		} else {
			// Any other code (only 2 reaches here): "later" sets the check-update flag to true and
			// "update now" clears it and starts the download.
			ConfirmDialog dlg = new ConfirmDialog();
			dlg.setActivity(mContext);
			dlg.setDesc(updateMsg)
				.setCancelLabel("以后再说")
			    .setSureListener(new ConfirmDialog.SureListener() {
					@Override
					public void onSure() {
						AppSharedPrefs.setCheckupdate(false);
						// 弹出下载进度框
						showDownloadDialog();
					}
				})
				.setCancelListener(new ConfirmDialog.CancelListener () {
					@Override
					public void onCancel() {
						AppSharedPrefs.setCheckupdate(true);
					}
				})
			    .setSureLabel("立即更新")
				.show(fragmentManager, "updateConfirm");
		}
		
	}
	
	/**
	 * 功能——————弹出进度条下载框
	 */
	private void showDownloadDialog() {
		// The views are looked up before downloadApk runs, so mProgress and mProgressText exist
		// when the first UM_UPDATEING message is handled.
		downloadDialog = new NoFrameDialog(mContext);
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_update_progress, null);
		mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
		mProgressText = (TextView) view.findViewById(R.id.update_progress_text);
		TextView dlgbtn_cancel = (TextView) view.findViewById(R.id.dlgbtn_cancel);
		dlgbtn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				downloadDialog.dismiss();
				// The worker thread notices the flag only after its current chunk, so a few more
				// bytes may still be written.
				cancelFlag = true;
			}
		});
		downloadDialog.setContentView(view);
		// The back key cannot close the dialog, so the cancel button is the only way to stop the
		// download from here.
		downloadDialog.setCancelable(false);
		
		downloadDialog.show();
		
		//开始下载
		downloadApk();
	}
	
	/**
	 * 功能——————下载新版本
	 */
	private void downloadApk() {
		// A new thread is started on each call, all running the same shared runnable and fields.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}
	
	/**
	 *功能—————安装新版本程序
	 */
	private void installApk() {
		File apkfile = new File(apkFilePath);
		// If the rename did not produce the file, nothing happens.
		if (!apkfile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
