/*
 * Demonstrates the app's helpers from buttons bound by ButterKnife; each handler sets up its call
 * and reports the outcome by toast or log from callbacks. The long-pull observer is registered for
 * the chat and token-error types only between onResume and onPause. The download buttons configure
 * the shared download singletons and start them, so their progress and finish callbacks run on
 * background threads. The write buttons share one folder under the cache root, and the encrypted
 * file is read back with the same key derived from the package name.
 */
package com.mellabex.baby;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branero.app.baby.R;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.act.BaseFragAct;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.cache.CacheCenter;
import com.zalvonix.honey.dialog.AlertDlg;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.util.Md5;
import com.zalvonix.honey.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 测试页面: tries the helper classes one button at a time (dialogs, downloads, location, device,
 * file writing, the recommend call) and shows the long-pull messages through
 * TestActivityObserver. Opened from the personal page.
 */
public class TestActivity extends BaseFragAct
{
    public static final String TAG = "TestActivity";
    /**
     * Prefix of every test text; the current time in milliseconds is appended so each write
     * differs from the last.
     */
    private static final String TEST_TEXT = "honey test ";

    @Bind(R.id.faceImg)
    ImageView faceImg;
    @Bind(R.id.photoImg)
    ImageView photoImg;

    /**
     * One instance per activity, and the same object is attached and detached, so detach removes
     * exactly what attach added.
     */
    private TestActivityObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test);
        ButterKnife.bind(this);
        observer = new TestActivityObserver(this);

        CurrentUser curUser = CurrentUser.getInstance();
        UserInfo info = curUser.getUserInfo();
        // A user whose info is not loaded yet falls back to face 0.
        int face = info != null ? info.getFace() : 0;
        PictureDisplayManager.drawThumbFace(curUser.getUid(), face, faceImg);
        PictureDisplayManager.drawTotalFace(curUser.getUid(), face, photoImg);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Attached on resume and detached on pause, so messages reach the observer only while the
        // page is in front; attach keeps one entry per type even after repeated resumes.
        OutLiveRoomMessageCenter.getInstance().attach("MSG_TYPE_CHAT", observer);
        OutLiveRoomMessageCenter.getInstance().attach("MSG_TYPE_ERROR_TOKEN", observer);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Must use the same type strings as onResume, or the observer stays registered after the
        // page leaves.
        OutLiveRoomMessageCenter.getInstance().detach("MSG_TYPE_CHAT", observer);
        OutLiveRoomMessageCenter.getInstance().detach("MSG_TYPE_ERROR_TOKEN", observer);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the views bound in onCreate.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.alertBt)
    void showAlertDialog()
    {
        AlertDlg dlg = new AlertDlg();
        dlg.setActivity(this);
        dlg.setShowTitle(true)
                .setTitle("提示")
                .setDesc("这是一个提示框")
                .show(getSupportFragmentManager(), "testAlert");
    }

    @OnClick(R.id.confirmBt)
    void showConfirmDialog()
    {
        ConfirmDialog dlg = new ConfirmDialog();
        dlg.setActivity(this);
        // Each button of the confirm box only shows a toast naming the choice.
        dlg.setDesc("这是一个确认框")
                .setSureListener(new ConfirmDialog.SureListener()
                {
                    @Override
                    public void onSure()
                    {
                        ToastUtil.show("确定");
                    }
                })
                .setCancelListener(new ConfirmDialog.CancelListener()
                {
                    @Override
                    public void onCancel()
                    {
                        ToastUtil.show("取消");
                    }
                })
                .show(getSupportFragmentManager(), "testConfirm");
    }

    /**
     * Downloads the rose's picture into the gift cache.
     */
    @OnClick(R.id.singleDownloadBt)
    void singleDownload()
    {
        // The rose's gift id gives both the remote PNG URL and the local path, so the file is
        // saved at the path GiftManager gives for that same id.
        String giftId = GiftManager.getRose().getGift_id();
        SingleDownloadTaskManager.getInstance()
                .setDownloadUrl(GiftManager.getPngUrlById(giftId))
                .setOutFilePath(GiftManager.getPngLocalPathById(giftId))
                .setBinLoadListener(new SingleDownloadTaskManager.BinLoadListener()
                {
                    @Override
                    public void onStart()
                    {
                        Log.d(TAG, "单个下载开始");
                    }

                    @Override
                    public void onLoad(long loadedLength, long totalLength)
                    {
                        Log.d(TAG, "单个下载 " + loadedLength + "/" + totalLength);
                    }

                    @Override
                    public void onFinish()
                    {
                        ToastUtil.show("单个下载完成");
                    }

                    @Override
                    public void onError(String msg)
                    {
                        ToastUtil.show(msg);
                    }
                })
                .startDownLoad();
    }

    /**
     * Downloads the pictures of every known gift (the rose when the list is not stored yet).
     */
    @OnClick(R.id.multipleDownloadBt)
    void multipleDownload()
    {
        List<GiftLocal> gifts = GiftManager.getGifts();
        // A null gift list becomes a one-item list holding the rose, so the batch always has at
        // least one URL.
        if (gifts == null)
        {
            gifts = new ArrayList<>();
            gifts.add(GiftManager.getRose());
        }
        // Final so onFinish can compare the success count with it, for example 9 files saved out
        // of 10 shows 9/10.
        final List<String> urls = new ArrayList<>();
        for (GiftLocal gift : gifts)
        {
            urls.add(GiftManager.getPngUrlById(gift.getGift_id()));
        }
        // Files go to <cache root>/gift/png, each named by the last part of its URL; the manager
        // empties its queue when the batch starts, so pressing again queues only this press's
        // URLs.
        MultipleDownloadTaskManager.getInstance()
                .setTargetDirectory("gift/png")
                .addDownloadTask(urls)
                .setBinLoadListener(new MultipleDownloadTaskManager.BinLoadListener()
                {
                    @Override
                    public void onStart()
                    {
                        Log.d(TAG, "批量下载开始");
                    }

                    @Override
                    public void onLoadingProgress(int downLoadingIndex, int downloadTotalCount, long downloadLength, long totalLength)
                    {
                        // The index counts from 0, so adding 1 gives a position from 1: index 2 of
                        // 5 logs 3/5; totalLength is -1 when the server sends no length.
                        Log.d(TAG, "批量下载 " + (downLoadingIndex + 1) + "/" + downloadTotalCount + " " + downloadLength + "/" + totalLength);
                    }

                    @Override
                    public void onError(String downLoadFailUrl, String reason)
                    {
                        Log.e(TAG, downLoadFailUrl + " " + reason);
                    }

                    @Override
                    public void onFinish(boolean isAbsoluteSuccess, List<String> successedPath)
                    {
                        ToastUtil.show("批量下载完成 " + successedPath.size() + "/" + urls.size());
                    }
                })
                .startDownLoad();
    }

    @OnClick(R.id.locationBt)
    void loaction()
    {
        // A new listener is added on each press; when a fix is already pending, start() does not
        // begin a second request and this listener is told together with the others when the fix
        // arrives.
        LocationManager.getInstance().addOnLocationListener(new LocationManager.OnLocationListener()
        {
            @Override
            public void onReceiveLocation(double longitude, double latitude, String cityCode, String city,
                                          String province, String country, String district, String address)
            {
                ToastUtil.show("经度:" + longitude + " 纬度:" + latitude + " " + address);
            }

            @Override
            public void onFailLocation(int errorCode, String errorInfo)
            {
                ToastUtil.show("定位失败:" + errorCode + " " + errorInfo);
            }
        }).start();
    }

    @OnClick(R.id.deviceBt)
    void device()
    {
        // The device identifier object is logged and toasted as the same JSON text.
        JSONObject device = DeviceManager.getInstance().getJSONDevideIdentifier(this);
        Log.d(TAG, device.toJSONString());
        ToastUtil.show(device.toJSONString());
    }

    @OnClick(R.id.writeStringBt)
    void writeStringBt()
    {
        // Replaces test.txt with one fresh line.
        writeTest("test.txt", TEST_TEXT + System.currentTimeMillis(), false);
    }

    @OnClick(R.id.writeAppendStringBt)
    void writeAppendStringBt()
    {
        // Appends on a new line, so each press grows the file by one line.
        writeTest("test.txt", "\n" + TEST_TEXT + System.currentTimeMillis(), true);
    }

    /**
     * Writes the text AES-encrypted (Base64 in the file) with a key made from the package name.
     */
    @OnClick(R.id.writeCryptoStringBt)
    void writeCryptoStringBt()
    {
        try
        {
            // PKCS5 padding rounds the text up to whole 16-byte blocks: the 11-character prefix
            // plus a 13-digit time is 24 bytes, which encrypts to 32 bytes and 44 Base64
            // characters.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, testKey());
            byte[] data = cipher.doFinal((TEST_TEXT + System.currentTimeMillis()).getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line, and readCryptoStringBt decodes the whole file
            // text with the same flag.
            writeTest("crypto.txt", Base64.encodeToString(data, Base64.NO_WRAP), false);
        }
        catch (Exception e)
        {
            // Any failure, from cipher setup to encoding, ends in this toast, and nothing is
            // written because writeTest comes after doFinal.
            ToastUtil.show("加密失败:" + e.getMessage());
        }
    }

    @OnClick(R.id.readCryptoStringBt)
    void readCryptoStringBt()
    {
        String text = com.zalvonix.honey.util.FileUtil.readFile(testPath("crypto.txt"));
        // A null text is taken to mean no encrypted file has been written yet.
        if (text == null)
        {
            ToastUtil.show("没有加密文件");
            return;
        }
        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, testKey());
            // Reverses writeCryptoStringBt: Base64 decoding first, then AES with the same
            // package-derived key.
            byte[] data = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
            ToastUtil.show(new String(data, "UTF-8"));
        }
        catch (Exception e)
        {
            ToastUtil.show("解密失败:" + e.getMessage());
        }
    }

    @OnClick(R.id.randomRecommendBt)
    void randomRecommendBt()
    {
        // The request runs off the main thread, so both toasts below are shown from that
        // background thread.
        AsyncExecutor.doInBackground(new Runnable()
        {
            @Override
            public void run()
            {
                Result result = AppHttpRequest.randomrecommend();
                // Success needs a non-null result with errno 200; a missing info array is counted
                // as 0 users.
                if (result != null && result.result_errno == 200)
                {
                    JSONArray users = result.object.getJSONArray("info");
                    ToastUtil.show("推荐用户 " + (users == null ? 0 : users.size()) + " 个");
                }
                else
                {
                    ToastUtil.show("推荐失败");
                }
            }
        });
    }

    /**
     * Both outcomes toast the full path; append chooses between adding to the file and replacing
     * it.
     */
    private void writeTest(String name, String text, boolean append)
    {
        String path = testPath(name);
        if (com.zalvonix.honey.util.FileUtil.writeFile(path, text, append))
        {
            ToastUtil.show("已写入 " + path);
        }
        else
        {
            ToastUtil.show("写入失败 " + path);
        }
    }

    private String testPath(String name)
    {
        // Every test file sits in <cache root>/test/, for example test.txt becomes <cache
        // root>/test/test.txt.
        return CacheCenter.getCacheRoot() + File.separator + "test" + File.separator + name;
    }

    /**
     * Depends only on the package name, so the write and the read buttons of one app derive the
     * same key.
     */
    private SecretKeySpec testKey() throws Exception
    {
        // The first 16 hex digits of the MD5 give a 128-bit key.
        return new SecretKeySpec(Md5.encode(getPackageName()).substring(0, 16).getBytes("UTF-8"), "AES");
    }
}
