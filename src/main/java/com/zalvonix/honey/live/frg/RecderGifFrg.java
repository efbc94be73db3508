/*
 * Drives the host's overlay on the camera preview. The host activity must implement AvListener,
 * which gets close, camera switch and beauty changes, and must call setParas with its group helper
 * before begin and showUserCard can work. begin only starts the animation timers: it joins no
 * group, and closeLive leaves none. The counters it keeps (praise, viewers, diamonds) are read
 * back through the getters. The LiveView notices for close, leave and ban do nothing here.
 */
package com.zalvonix.honey.live.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.dialog.InputTextMsgDialog;
import com.zalvonix.honey.dialog.LiveReportDlg;
import com.zalvonix.honey.dialog.ShareDlg;
import com.zalvonix.honey.dialog.UserInformationDialog;
import com.zalvonix.honey.dialog.UserInformationDialogRecder;
import com.zalvonix.honey.frg.chat.MessageFrg;
import com.zalvonix.honey.frg.personal.UserZoneFrg;
import com.zalvonix.honey.live.LiveShareHelper;
import com.zalvonix.honey.live.LiveSpeak;
import com.zalvonix.honey.live.control.av_stream.AvListener;
import com.zalvonix.honey.live.presenters.LiveImHelper;
import com.zalvonix.honey.live.presenters.view.LiveView;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

import java.util.TimerTask;

/**
 * 主播端直播浮层
 *
 * The broadcaster's layer over the camera preview: messages, praise, gifts and danmu of the
 * room's group, the counts (viewers, diamonds, praise) and the host's buttons. The hosting
 * activity implements AvListener for camera, beauty and close, and hands over the group's
 * LiveImHelper with setParas before begin.
 */
public class RecderGifFrg extends LiveGifFrg {

    ImageView face;
    TextView tv2;
    ImageView iv1;
    RelativeLayout closeRl;
    SeekBar verticalSeekbar;
    RelativeLayout rlSkinCare;
    ImageButton skinCare;
    ImageButton switchCameraIb;

    /**
     * A TimerTask that posts MSG_PRAISE only while no real praise is queued.
     */
    PraiseAnimationTaskNotReal praiseAnimationTaskNotReal;

    /**
     * The hosting activity cast in onCreateView. All camera and close actions go through it.
     */
    private AvListener avListener;

    /**
     * The group's helper (made by the host with this fragment as its LiveView), the room and the
     * host's diamonds at the start.
     */
    public void setParas(LiveImHelper imHelper, String roomid, int diamonds) {
        // The helper comes from the host, so this fragment never makes or joins a group itself.
        // MSG_COUNTS redraws the counters with the new diamonds.
        this.imHelper = imHelper;
        this.roomid = roomid;
        this.diamonds = diamonds;
        handler.sendEmptyMessage(MSG_COUNTS);
    }

    /**
     * Starts the animation timers once the room's group exists.
     */
    public void begin() {
        // The start is delayed a second by the handler. Unlike the viewer, nothing is joined here.
        handler.postDelayed(new RecderGifFrgStartTimers(this), 1000);
    }

    /**
     * Stops the animations; the host deletes the group.
     */
    public void closeLive() {
        // Only the animations stop. The group stays as long as the host keeps it.
        stopAnimations();
    }

    public int getZanCount() {
        return zanCount;
    }

    /**
     * The number of viewers who came during the show.
     */
    public int getViewCount() {
        // Counts the entries in viewers, so the value is only as distinct as that collection keeps
        // them.
        return viewers.size();
    }

    public int getDiamonds() {
        return diamonds;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflateLayer(inflater, container, R.layout.frg_live_recder_gif);
        // The cast throws ClassCastException if the activity does not implement AvListener, so the
        // overlay can only live in such an activity.
        avListener = (AvListener) getActivity();

        CurrentUser me = CurrentUser.getInstance();
        // The card shows the current user, since the broadcaster is the logged-in user.
        PictureDisplayManager.drawThumbFace(me.getUid(), me.getUserInfo().getFace(), face);
        showCounts();
        initClicks();
        return rootView;
    }

    private void initClicks() {
        closeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avListener.onClose();
            }
        });
        switchCameraIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avListener.onSwitchCamera();
            }
        });
        skinCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the beauty panel between visible and gone.
                rlSkinCare.setVisibility(rlSkinCare.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        verticalSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user reach the host, so setting the progress in code does not
                // change the beauty level.
                if (fromUser) {
                    avListener.onChangeBeauty(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        praiseIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise only queues a local heart. Unlike the viewer, nothing is sent to the
                // group.
                praiseAnimationQueue.offer(1);
            }
        });
        speakIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setParas hands over the helper there is nothing to send through, so the
                // tap is ignored.
                if (imHelper == null) {
                    return;
                }
                InputTextMsgDialog dlg = new InputTextMsgDialog(getActivity(), R.style.live_speak_translucent, imHelper, handler, roomid);
                dlg.setDialogEndListener(new InputTextMsgDialog.OnDialogEndListener() {
                    @Override
                    public void dialogMiss() {
                    }
                });
                dlg.show();
            }
        });
        shareIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = CurrentUser.getInstance().getUserInfo().getNickname();
                int uid = CurrentUser.getInstance().getUid();
                // The share target carries the host's uid as both uid and shareuid, the current
                // time in milliseconds and roomid, with an empty from value.
                ShareDlg.ShareBean bean = new ShareDlg.ShareBean()
                        .setTitle("我在宝贝来啦开直播了")
                        .setIsLive(true)
                        .setContent(LiveShareHelper.getRandomShareContent(nickname))
                        .setImgPath("http://media.example/icon/share.jpg?1")
                        .setTargetUrl("http://media.example/share.php?uid=" + uid + "&shareuid=" + uid
                                + "&time=" + System.currentTimeMillis() + "&roomid=" + roomid + "&from=");
                new ShareDlg().setShareBean(bean).show(getFragmentManager(), "share");
            }
        });
    }

    /**
     * The viewer's card, with the host's ban; follow, report, message and home page as in the
     * viewer's room.
     */
    @Override
    void showUserCard(int uid) {
        UserInformationDialogRecder card = new UserInformationDialogRecder();
        Bundle args = new Bundle();
        args.putInt("uuid", uid);
        // The group id comes from the helper, so this needs setParas to have run before a viewer's
        // card is opened.
        args.putString("groupid", imHelper.getGrpId());
        card.setArguments(args);
        card.setHandleUserInfo(new UserInformationDialog.HandleUserInfo() {
            @Override
            public void onFollow(final int touid, final int follow) {
                AsyncExecutor.doInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // The follow result is not checked, and the card is not updated from it.
                        AppHttpRequest.followLive(touid, roomid, follow);
                    }
                });
            }

            @Override
            public void onReport(final int touid) {
                LiveReportDlg report = new LiveReportDlg();
                report.setOnReportListener(new LiveReportDlg.OnReportListener() {
                    @Override
                    public void onReport() {
                        AsyncExecutor.doInBackground(new Runnable() {
                            @Override
                            public void run() {
                                // Reports with an empty reason and ignores the result. onShielding
                                // does nothing.
                                AppHttpRequest.report(touid, "");
                            }
                        });
                    }

                    @Override
                    public void onShielding() {
                    }
                });
                report.show(getFragmentManager(), "report");
            }

            @Override
            public void onHomepage(int touid, String nick) {
                Bundle b = new Bundle();
                b.putInt("user_uuid", touid);
                ActivitySwitcher.startFragment(getActivity(), UserZoneFrg.class, b);
            }

            @Override
            public void onPm(int touid, String nick, int face) {
                Bundle b = new Bundle();
                b.putInt("uid", touid);
                b.putString("nickname", nick);
                b.putInt("otherface", face);
                ActivitySwitcher.startFragment(getActivity(), MessageFrg.class, b);
            }
        });
        card.show(getFragmentManager(), "userInformationDialog");
    }

    /**
     * The host needs no reaction to close, leave or ban notices, so these callbacks do nothing.
     */
    @Override
    public void dialogs(LiveSpeak liveSpeak) {
    }

    @Override
    public void liveOutRooms(LiveSpeak liveSpeak) {
    }

    @Override
    public void liveJinYan(LiveSpeak liveSpeak) {
    }

    /**
     * A heart now and then while nobody praises, so the host's screen is not still.
     */
    class PraiseAnimationTaskNotReal extends TimerTask {
        @Override
        public void run() {
            // Posts a heart only when the animation helper exists and the real praise queue is
            // empty, so it never adds to real praise.
            if (aniHelper != null && praiseAnimationQueue.isEmpty()) {
                handler.sendEmptyMessage(MSG_PRAISE);
            }
        }
    }
}
