/*
 * Opens a share dialog for the app. The title comes from a string resource, the content is one of
 * three fixed lines picked at random, and the target link carries the current user's uid.
 */
package com.zalvonix.honey.biz;

import android.support.v4.app.FragmentActivity;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.dialog.ShareDlg;
import com.branero.app.baby.R;

public class ShareHelper {
    private static final String[] contentList = new String[] {
        "我已经在【宝贝来啦】开启全民手机直播时代！就等你了！",
        "全民当主播，手机直播时代开启！下载APP来当个见证吧！",
        "女神男模、明星网红的直播根据地，下一个就是你！熬扫熬扫！"
    };

    public static void shareApp(FragmentActivity act) {
        if (act == null) {
            return;
        }
        // Requires a current user to be set, because cu is read for the uid without a null check.
        CurrentUser cu = GlobalBeans.getSelf().getCurUser();
        ShareDlg.ShareBean shareBean = new ShareDlg.ShareBean()
                .setTitle(act.getString(R.string.share_title))
                .setContent(randomContent())
                .setImgResId(R.mipmap.ic_launcher)
                .setTargetUrl(String.format("https://web.example/m/?service=Web.register&uid=" + cu.getUid()));
        ShareDlg dlg = new ShareDlg();
        dlg.setActivity(act);
        dlg.setShareBean(shareBean).show(act.getSupportFragmentManager(), "share");
    }

    private static final String randomContent() {
        // Math.random() is below 1, so i is always 0, 1 or 2. For example, 0.7 * 3 = 2.1 truncates
        // to index 2.
        int i = (int) (Math.random() * contentList.length);
        return contentList[i];
    }
}
