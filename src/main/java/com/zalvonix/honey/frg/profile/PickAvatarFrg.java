/*
 * Prepares an avatar picture. The image at "SRC" is turned upright when needed and decoded as a
 * centre square no larger than SIZE. The confirm button writes that bitmap as a JPEG to "DST" and
 * sets RESULT_OK only if the write succeeded.
 */
package com.zalvonix.honey.frg.profile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.BitmapUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.branero.app.baby.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪头像: shows the picture of the "SRC" path turned upright and cut to its centre square;
 * confirming writes that square as a JPEG to the "DST" path and returns RESULT_OK.
 */
public class PickAvatarFrg extends TitleFragment implements NaviRightDecorator {

    /**
     * This sets both the width and the height of the square that decodeCrop produces.
     */
    private static final int SIZE = 640;

    private String dstPath;
    private Bitmap avatar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be started with arguments, because getArguments() is used without a
        // null check.
        String srcPath = getArguments().getString("SRC");
        dstPath = getArguments().getString("DST");

        // 修正照片方向：转正的副本先写到 DST，再从它裁剪
        if (BitmapUtil.fixRotate(srcPath, dstPath)) {
            // When a turned copy was written, the crop is read from that copy. DST is then written
            // twice: first with the turned photo, and later, on confirm, with the crop.
            srcPath = dstPath;
        }
        // If decoding fails, avatar is null; the screen then shows a toast and confirm closes it
        // without a result.
        avatar = BitmapUtil.decodeCrop(srcPath, SIZE, SIZE);

        ImageView iv = new ImageView(getActivity());
        iv.setBackgroundColor(Color.BLACK);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (avatar != null) {
            iv.setImageBitmap(avatar);
        } else {
            ToastUtil.show("图片读取失败");
        }
        rootView = iv;
        return rootView;
    }

    @Override
    public void decorRightTxtBtn(TextView btnTxt) {
        btnTxt.setText(R.string.confirm);
        btnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes either way. RESULT_OK is set only when there was a bitmap and
                // save() returned true.
                if (avatar != null && save()) {
                    act.setResult(Activity.RESULT_OK);
                }
                act.finishSelf();
            }
        });
    }

    private boolean save() {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dstPath);
            // Quality is 90. compress can also fail by returning false without throwing, and that
            // counts as failure too.
            return avatar.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            ToastUtil.show("图片保存失败");
            return false;
        } finally {
            // The stream is closed on every path. An error while closing is ignored, so the result
            // of compress stands.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    @Override
    public void decorRightTxtBtn2(TextView btnTxt) {

    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }
}
