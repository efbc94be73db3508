/*
 * Shares a ShareBean to WeChat chat, WeChat Moments, QQ or QZone through the UMeng social SDK. A
 * tap on a platform row chooses the SHARE_MEDIA value. shareType then works out the title and link
 * for that platform into shareTitle and shareUrl. A ShareAction is built from these, the bean's
 * content and the image genUmImg picks. Without a bean set through setShareBean, every tap only
 * dismisses the dialog. The outcome of the share is reported as a toast.
 */
package com.zalvonix.honey.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.branero.app.baby.R;

/**
 * 直播间的分享
 */
public class ShareDlg extends BaseDialog {

    /**
     * Holds what is to be shared, and every setter returns the bean so calls can be chained. Of
     * the three image fields, genUmImg uses only one, chosen by priority.
     */
    public static class ShareBean {
        boolean isLive;
        String title;
        String content;
        String targetUrl;
        String imgUrl;
        String imgPath;
        /**
         * A value of 0 or less means there is no resource image.
         */
        int imgResId;

        public ShareBean setIsLive(boolean isLive) {
            this.isLive = isLive;
            return this;
        }
        public ShareBean setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareBean setContent(String content) {
            this.content = content;
            return this;
        }

        public ShareBean setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public ShareBean setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public ShareBean setImgPath(String imgPath) {
            this.imgPath = imgPath;
            return this;
        }

        public ShareBean setImgResId(int imgResId) {
            this.imgResId = imgResId;
            return this;
        }
    }

    private ShareBean shareBean;
    /**
     * shareType writes these on each platform tap and onClick reads them straight after. They are
     * overwritten on every tap and never cleared.
     */
    private String shareTitle;
    private String shareUrl;

    public ShareDlg setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_live_share, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void animAppear() {
        super.animAppear();
        this.animPopup();
    }

    @Override
    protected void animDisAppear() {
        this.animPopDown();
        super.animDisAppear();
    }
    
    @OnClick({R.id.dlg_whole, R.id.dlg_frame, R.id.wxRl, R.id.momentsRl, R.id.qqRl, R.id.qqZoneRl})
    void onClick(View v) {
        // Stays null for dlg_whole and dlg_frame, which match no platform case, so the share below
        // is skipped for them.
        SHARE_MEDIA sharePlat = null;

        // With no bean there is nothing to share, so any tap just closes the dialog.
        if (shareBean == null) {
            dismiss();
            return;
        }

        switch (v.getId()) {
            case R.id.dlg_whole:

                dismiss();
                break;

            case R.id.wxRl:
                sharePlat = SHARE_MEDIA.WEIXIN;
                shareType("WXMessage", shareBean.isLive);
                break;
            case R.id.momentsRl:
                sharePlat = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareType("WXTimeline", shareBean.isLive);
                break;
            case R.id.qqRl:
                sharePlat = SHARE_MEDIA.QQ;
                shareType("QQMessage", shareBean.isLive);
                break;
            case R.id.qqZoneRl:
                sharePlat = SHARE_MEDIA.QZONE;
                shareType("Qzone", shareBean.isLive);
                break;
        }
        // Only a platform row sets sharePlat, so only those taps reach the SDK. For example, qqRl
        // with isLive true shares the title 宝贝来啦 and the link targetUrl + "QQMessage".
        if (null != sharePlat && shareBean != null) {
            new ShareAction(getActivity())
                    .setPlatform(sharePlat)
                    .setCallback(umShareListener)
                    .withTitle(shareTitle)
                    .withText(shareBean.content)
                    .withTargetUrl(shareUrl)
                    .withMedia(genUmImg(getActivity(), shareBean))
                    .share();
        }
        // The dialog closes as soon as the share starts, not when the callback reports the result.
        dismiss();
    }

    /**
     * Chooses the image by priority: imgUrl, then imgPath, then imgResId if it is above 0. For
     * example, a bean with both imgUrl and imgPath set uses imgUrl. Returns null when none of them
     * is set.
     */
    private static UMImage genUmImg(Activity act, ShareBean bean) {
        UMImage umImg = null;
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            umImg = new UMImage(act, bean.imgUrl);
        }else if (!TextUtils.isEmpty(bean.imgPath)){
            umImg = new UMImage(act, bean.imgPath);
        }else if (bean.imgResId > 0){
            umImg = new UMImage(act, bean.imgResId);
        }
        return umImg;
    }

    /**
     * Sets the title and url of this share from the bean, which is left as it is (callers share the
     * same bean again). For a live share the platform name is appended to targetUrl, so "abc"
     * becomes "abcWXMessage", and every platform except WXTimeline gets the fixed title.
     */
    private void shareType(String TypeName, boolean isLive) {
        shareTitle = shareBean.title;
        shareUrl = shareBean.targetUrl;
        if (isLive){
            if (!TypeName.equals("WXTimeline")){
                shareTitle = "宝贝来啦";
            }
            shareUrl = shareBean.targetUrl + TypeName;
        }
    }

    /**
     * Shows each outcome as a toast prefixed with the platform name. Only a successful result also
     * calls dismiss.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.show(share_media + " 分享成功！");
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.show(share_media + " 分享失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.show(share_media + " 分享取消了");
        }
    };
}
