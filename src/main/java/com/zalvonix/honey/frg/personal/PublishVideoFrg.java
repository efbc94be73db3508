/*
 * Records a video with MovieRecorderView and publishes it in two network steps. movieStart's
 * finish callback and movieStop both store the recorded file's absolute path in path, and the
 * right title button refuses to upload until path is set. uploadVideoFile sends the file through
 * FileUploader, and passes a non-null URL from it to publishVideo. publishVideo calls
 * VideoPublisher and, on success, returns RESULT_OK to the activity and closes it.
 */
package com.zalvonix.honey.frg.personal;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.loader.FileUploader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.loader.user.VideoPublisher;
import com.zalvonix.honey.model.base.InBody;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.widget.MovieRecorderView;
import com.branero.app.baby.R;

public class PublishVideoFrg extends TitleFragment implements NaviRightDecorator {
    @Bind(R.id.text_start)
    TextView textStart;
    @Bind(R.id.recorder_view)
    MovieRecorderView recorder_view;
    /**
     * Absolute path of the last recorded file. It stays null until a recording has ended and is
     * the gate for the upload button.
     */
    private String path;

    @Override
    public int getTitleId() {
        return R.string.publish_video;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_publish_video, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void decorRightTxtBtn(TextView btnTxt) {
        btnTxt.setText("上传");
        btnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (path != null) {
                    uploadVideoFile();
                } else {
                    ToastUtil.show("请先录一段视频");
                }
            }
        });
    }

    @Override
    public void decorRightTxtBtn2(TextView btnTxt) {

    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    @OnClick(R.id.text_start)
    void movieStart() {
        // The start button is disabled while recording. It is enabled again by either the finish
        // callback or movieStop once a file exists.
        textStart.setEnabled(false);
        recorder_view.record(new MovieRecorderView.OnRecordFinishListener() {
            @Override
            public void onRecordFinish() {
                recorder_view.stop();
                path = recorder_view.getmVecordFile().getAbsolutePath();
                ToastUtil.show("视频录制成功!");
                textStart.setEnabled(true);
            }
        });
    }

    @OnClick(R.id.text_stop)
    void movieStop() {
        recorder_view.stop();
        // If no file exists yet, stopping leaves path unchanged and the start button disabled.
        if (recorder_view.getmVecordFile() != null) {
            path = recorder_view.getmVecordFile().getAbsolutePath();
            ToastUtil.show("视频录制成功!");
            textStart.setEnabled(true);
        }
    }

    private void uploadVideoFile() {
        // This dialog stays up across both steps. A null URL closes it with a failure toast;
        // otherwise publishVideo replaces its message.
        showProgressDialog("发布视频", "正在上传视频...");
        FileUploader uploader = new FileUploader();
        uploader.upload(path, new FileUploader.UploadReactor() {
            @Override
            public void onResult(String url) {
                if (url != null) {
                    publishVideo(url);
                } else {
                    dismissDialog();
                    ToastUtil.show("上传失败");
                }
            }
        });
    }

    private void publishVideo(String url) {
        showProgressDialog("发布视频", "正在发布视频...");
        VideoPublisher publisher = new VideoPublisher();
        publisher.publish(url, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody inBody) {
                dismissDialog();
                ToastUtil.show("发布成功");
                // RESULT_OK is set on the hosting activity before finishSelf. A failure only
                // closes the dialog and shows the reason text, so path is kept and the user can
                // tap upload again.
                act.setResult(Activity.RESULT_OK);
                act.finishSelf();
            }

            @Override
            public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show(reason);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
