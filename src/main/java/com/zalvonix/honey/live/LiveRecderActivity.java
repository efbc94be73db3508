/*
 * Runs a host's broadcast. onCreate reads the extras, adds the gift layer, starts the camera
 * stream and asks for a TIM group. When the group exists, onGroupCreated (on the UI thread) hands
 * it to the layer, reports it to the server through LiveMgr and binds HeartService. Pause and
 * resume tell the room the host is away or back through livechange(1) and livechange(0). The flags
 * heartBound, paused and closed keep teardown to one run: stopLive does the work once, whether it
 * is reached from endLive or from onDestroy, and later group callbacks or pauses do nothing.
 */
package com.zalvonix.honey.live;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.Service.HeartService;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.live.control.av_stream.AvListener;
import com.zalvonix.honey.live.control.av_stream.AvStreamCtrl;
import com.zalvonix.honey.live.control.av_stream.IStreamState;
import com.zalvonix.honey.live.control.av_stream.QiniuStreamCtrl;
import com.zalvonix.honey.live.control.im_ctrl.IMFeedback;
import com.zalvonix.honey.live.control.live_state.IResult;
import com.zalvonix.honey.live.control.live_state.LiveMgr;
import com.zalvonix.honey.live.frg.RecderGifFrg;
import com.zalvonix.honey.live.presenters.LiveImHelper;
import com.zalvonix.honey.util.ToastUtil;
import com.branero.app.baby.R;

/**
 * 主播直播页
 *
 * Started by ReadyLiveFrg with the room (roomnum), the host's uid (selfIdentifier), the host's
 * diamonds and the stream description (livStream, JSON). It streams the camera through
 * QiniuStreamCtrl, creates the room's TIM group, tells the server the group (LiveMgr), keeps the
 * room alive with HeartService and shows RecderGifFrg on top. Ending opens FinishLiveFrg.
 */
public class LiveRecderActivity extends FragmentActivity implements AvListener, IStreamState {

    private static final String TAG = "LiveRecderActivity";

    private String roomid;
    private int selfIdentifier;
    private int diamond;

    private AvStreamCtrl streamCtrl;
    private LiveImHelper imHelper;
    private LiveMgr liveMgr;
    private RecderGifFrg gifFrg;
    private String groupId;

    /**
     * This is true only while the heartbeat binding succeeded, so unbindService, which throws for
     * a connection that was never bound, is called only for a real binding.
     */
    private boolean heartBound = false;
    /**
     * It is set only by onPause, so the first onResume after creation sends no "back" change.
     */
    private boolean paused = false;
    /**
     * It is set once by stopLive. Afterwards a late group callback, a second endLive and an away
     * notice during teardown all return early.
     */
    private boolean closed = false;

    private final ServiceConnection heartConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "heart beat started for room " + roomid);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_liverecder);
        // The screen is kept on for the whole broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        roomid = getIntent().getStringExtra("roomnum");
        selfIdentifier = getIntent().getIntExtra("selfIdentifier", 0);
        diamond = getIntent().getIntExtra("diamond", 0);
        String livStream = getIntent().getStringExtra("livStream");

        gifFrg = new RecderGifFrg();
        // The layer is added before LiveImHelper receives it, and before the group callback calls
        // setParas and begin on it.
        getSupportFragmentManager().beginTransaction().add(R.id.recderGif, gifFrg).commit();

        streamCtrl = new QiniuStreamCtrl(this, findViewById(R.id.cameraPreview_afl),
                findViewById(R.id.cameraPreview_surfaceView), livStream, this);
        // Streaming starts at once, before the group exists, so the camera runs even if group
        // creation later fails.
        streamCtrl.start();

        imHelper = new LiveImHelper(this, gifFrg);
        imHelper.createAVGroup(new IMFeedback() {
            @Override
            public void onSuccess() {
                // The group callbacks are moved to the UI thread because they touch the layer and
                // the views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onGroupCreated();
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errDesc) {
                Log.e(TAG, "createAVGroup failed " + errCode + " " + errDesc);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("创建直播间失败");
                        // Failure finishes the activity. onDestroy then runs stopLive, and because
                        // groupId is still null no group is deleted.
                        finish();
                    }
                });
            }
        });
    }

    /**
     * The group exists: the room gets it (updateLive), the heart beat starts and the layer shows
     * the room.
     */
    private void onGroupCreated() {
        // The group can be created after the host has already ended the broadcast; in that case
        // nothing is started.
        if (closed) {
            return;
        }
        groupId = imHelper.getGrpId();
        // The layer receives its parameters before begin() is called.
        gifFrg.setParas(imHelper, roomid, diamond);
        gifFrg.begin();

        liveMgr = new LiveMgr(groupId, roomid, new IResult() {
            @Override
            public void onSucc(JSONObject obj) {
                Log.d(TAG, "updateLive ok, group " + groupId);
            }

            @Override
            public void onFail(int errno, final String errmsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(errmsg);
                    }
                });
            }
        });
        liveMgr.updateLive();

        // roomid is passed to the heart service. BIND_AUTO_CREATE starts the service if it is not
        // running, and the bind result decides whether stopLive will unbind.
        heartBound = bindService(new Intent(this, HeartService.class).putExtra("roomid", roomid),
                heartConn, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        streamCtrl.resume();
        // The "back" change is sent only after a real pause, and only once the room has been
        // reported.
        if (paused && liveMgr != null) {
            liveMgr.livechange(0);
        }
        paused = false;
    }

    /**
     * Leaving the screen pauses the stream and tells the room the host is away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        streamCtrl.pause();
        // No away notice is sent once the broadcast is closed or before the group exists.
        if (!closed && liveMgr != null) {
            liveMgr.livechange(1);
        }
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopLive runs before destroy, so the stream is stopped before it is released. After
        // endLive it returns at once.
        stopLive();
        streamCtrl.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; it asks for confirmation first.
        onClose();
    }

    @Override
    public void onSwitchCamera() {
        streamCtrl.switchCamera();
    }

    @Override
    public void onChangeBeauty(float beautyLevel) {
        streamCtrl.changeBeauty(beautyLevel);
    }

    /**
     * Asks first; ending opens the finish screen with the room's praise, viewers and diamonds.
     */
    @Override
    public void onClose() {
        ConfirmDialog dlg = new ConfirmDialog();
        dlg.setDesc("确定结束直播吗？").setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                endLive();
            }
        });
        dlg.show(getSupportFragmentManager(), "endLive");
    }

    private void endLive() {
        // Guards against a second confirmation, for example from a second dialog.
        if (closed) {
            return;
        }
        stopLive();
        Bundle b = new Bundle();
        // The counts are read from the layer after stopLive. Likes travel as an int, while viewers
        // and diamonds travel as strings.
        b.putInt("zan", gifFrg.getZanCount());
        b.putString("view", String.valueOf(gifFrg.getViewCount()));
        b.putString("curmoney", String.valueOf(gifFrg.getDiamonds()));
        ActivitySwitcher.startFragment(this, FinishLiveFrg.class, b);
        // finish() leads to onDestroy, where stopLive is a no-op because closed is already true.
        finish();
    }

    /**
     * Stops the stream, the animations and the heart beat and deletes the group; runs once.
     */
    private void stopLive() {
        if (closed) {
            return;
        }
        closed = true;
        gifFrg.closeLive();
        streamCtrl.stop();
        // groupId is null when group creation failed or has not finished, and then there is no
        // group to delete.
        if (groupId != null) {
            imHelper.deleteTim(groupId);
        }
        if (heartBound) {
            // heartBound is reset right after unbinding, so no later path unbinds again.
            unbindService(heartConn);
            heartBound = false;
        }
    }

    @Override
    public void onReady() {
        Log.d(TAG, "streaming ready, room " + roomid + ", host " + selfIdentifier);
    }

    @Override
    public void onShutDown() {
        Log.d(TAG, "streaming shut down, room " + roomid);
    }
}
