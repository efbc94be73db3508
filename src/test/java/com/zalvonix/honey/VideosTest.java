/*
 * Covers videos: the owner records and publishes one, sets its cover from a picked and cropped
 * picture, plays it, and another logged-in user sees it in the owner's list before the owner
 * deletes it. The host has no camera surface or recorder output, so the test calls the surface
 * callbacks and writes the video file itself. The owner's screen stays open across the user switch
 * and is reused for the delete.
 */
package com.zalvonix.honey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.widget.AbsListView;

import com.branero.app.baby.R;
import com.zalvonix.honey.frg.personal.HisVideoListFrg;
import com.zalvonix.honey.frg.personal.PublishVideoFrg;
import com.zalvonix.honey.frg.personal.VideoListFrg;
import com.zalvonix.honey.frg.personal.VideoPlayFrg;
import com.zalvonix.honey.frg.profile.PickAvatarFrg;
import com.zalvonix.honey.widget.MovieRecorderView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Videos: my videos (record and publish, cover, play, delete) and another user's video list. */
public class VideosTest extends ScreenTestBase {

    @Test
    public void recordPublishCoverPlayDeleteAndOthersSeeThem() throws Exception {
        loginAs("13800000001");
        startMain();
        // Opened directly, with no arguments.
        FragmentActivity mine = open(VideoListFrg.class, null);    // its row in 编辑资料 is hidden
        AbsListView list = (AbsListView) mine.findViewById(R.id.list_video);
        click(mine, R.id.navi_right_img);
        FragmentActivity recorder = next(PublishVideoFrg.class);
        MovieRecorderView camera = (MovieRecorderView) recorder.findViewById(R.id.recorder_view);
        // Each callback the recorder view registered gets surfaceCreated with the view's own
        // holder, so its camera setup runs.
        for (SurfaceHolder.Callback c : shadowOf(camera).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(camera.getHolder());    // the host creates no surface by itself
        }
        click(recorder, R.id.text_start);
        click(recorder, R.id.text_stop);
        // the host's recorder writes no file: the test puts one where the device's recorder would
        Files.write(camera.getmVecordFile().toPath(), "recorded on a device".getBytes("UTF-8"));
        // Publishing uploads the file written above; the screen finishes once the upload is
        // answered.
        click(recorder, R.id.navi_right_txt);
        waitFor(recorder::isFinishing);
        // Hands the recorder's result to the list screen, which then reloads and shows the new
        // video.
        backTo(mine, recorder);
        waitFor(() -> list.getCount() == 1);

        // Tapping a row's cell opens the postphoto sheet for that video.
        click(list.getChildAt(0).findViewById(R.id.linear_cell));
        action(mine, "postphoto", 0);    // 上传封面
        action(mine, "ImagePickerDialog", 1);
        File cover = new File(mine.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A blank bitmap is enough: the picture only needs to decode and pass through the
            // crop.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        answer(mine, Intent.ACTION_GET_CONTENT, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        FragmentActivity crop = next(PickAvatarFrg.class);
        click(crop, R.id.navi_right_txt);
        backTo(mine, crop);
        // The cover upload finishes in the background and reports through this toast.
        waitFor(() -> "上传成功".equals(toast()));
        click(list.getChildAt(0).findViewById(R.id.image_play));
        next(VideoPlayFrg.class);

        // Switching the logged-in user while the owner's screen stays open in the background.
        loginAs("13800000002");    // 小美's videos are public
        Bundle b = new Bundle();
        // base_info names whose videos the screen lists, as JSON with the owner's uid and
        // nickname.
        b.putString("base_info", "{\"uid\":10001,\"nickname\":\"小美\"}");
        FragmentActivity his = open(HisVideoListFrg.class, b);
        waitFor(() -> ((AbsListView) his.findViewById(R.id.list_video)).getCount() == 1);
        // The title is built from the owner's nickname.
        assertTrue(texts(his.getWindow().getDecorView()).contains("小美的视频"));

        loginAs("13800000001");
        // Back as the owner, the same row opens the sheet again; row 1 deletes, and the list
        // empties once the call is answered.
        click(list.getChildAt(0).findViewById(R.id.linear_cell));
        action(mine, "postphoto", 1);    // 删除视频
        waitFor(() -> list.getCount() == 0);
    }
}
