/*
 * Plays the GIF for a chat action in a dialog. For a received express or propose, it then shows a
 * frame where the user can accept or refuse. setMsgArgs and setReplyer are called before showing.
 * onCreateView runs initAction, and a delayed task either reveals the answer frame or closes the
 * dialog. accept and refuse turn the action into a reply type through ActionManager and pass it to
 * the replyer.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.bean.ActionVO;
import com.zalvonix.honey.biz.ActionManager;
import com.zalvonix.honey.biz.EnumCenter.LoveStep;
import com.zalvonix.honey.biz.EnumCenter.MsgType;
import com.zalvonix.honey.biz.LoverManager;
import com.mellabex.baby.AppImageOptions;
import com.mellabex.baby.PictureDisplayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branero.app.baby.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ChatActionDlg extends BaseDialog {
    /**
     * The replyer is optional; when it is null, answering still closes the dialog but sends
     * nothing.
     */
    private ActionReplyer replyer;
    private final LoverManager loverManager = GlobalBeans.getSelf().getLoverManager();
    private LoveStep loveStep;
    private MsgType msgType;
    private String avatar;
    private boolean isRecv;

    public interface ActionReplyer {
        void sendAction(MsgType acceptMsgType);
    }

    /**
     * Must run before the view is created, because initAction reads msgType. The love step with
     * the other user is read once here, so later changes to it are not seen by this dialog.
     */
    public ChatActionDlg setMsgArgs(int otherId, MsgType msgType, String avatar, boolean isRecv) {
        this.msgType = msgType;
        this.avatar = avatar;
        this.isRecv = isRecv;
        loveStep = loverManager.getLoveStep(otherId);
        return this;
    }

    public ChatActionDlg setReplyer(ActionReplyer replyer) {
        this.replyer = replyer;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_chat_action, container, false);
        ButterKnife.bind(this, rootView);

        initAction();
        return rootView;
    }

    private void initAction() {
        ActionVO action = ActionManager.actionOfType(msgType);
        final GifDrawable gd = makeGif(action.getGifId());
        // A missing or undecodable GIF closes the dialog at once instead of leaving an empty one.
        if (null == gd) {
            dismiss();
        } else {
            // The GIF plays one loop only, so gd.getDuration() below is exactly the time the
            // animation takes to play through.
            gd.setLoopCount(1);
            gifView.setImageDrawable(gd);

            if (isRecv && (MsgType.express == msgType ||
                    MsgType.propose == msgType)) {
                // Back presses and outside taps cannot close the dialog until a result notice is
                // shown or the user answers.
                setCancelable(false);

                PictureDisplayManager.initImageLoader();
                ImageLoader.getInstance().displayImage(avatar, ivAvatar, AppImageOptions.avatarOpts);

                grpFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task may fire after the dialog is gone, and returning early
                        // then avoids touching a detached fragment.
                        if (isDetached()) return;
                        stopGif();
                    }
                }, gd.getDuration());
            } else {
                grpFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDetached()) return;
                        dismiss();
                    }
                }, gd.getDuration());
            }// else
        }// else
    }

    private void stopGif() {
        gifView.setVisibility(View.GONE);
        grpFrame.setVisibility(View.VISIBLE);

        // Relies on the order in which LoveStep is declared: any step at or after spouse counts as
        // married. Example: a received express when the step is lover shows the "already a couple"
        // note, and at spouse or later it shows the "already married" note. In any other case the
        // yes and no buttons stay for an answer.
        if (MsgType.express == msgType) {
            if (loveStep == LoveStep.lover)
                showResult("你们已经是情侣啦~");
            else if (loveStep.ordinal() >= LoveStep.spouse.ordinal())
                showResult("你们已经是夫妻啦~");
        }

        if (MsgType.propose == msgType) {
            if (loveStep.ordinal() >= LoveStep.spouse.ordinal())
                showResult("你们已经是夫妻啦~");
        }

        grpFrame.startAnimation(AnimationUtils.loadAnimation(act, R.anim.scale_in_center));
    }

    /**
     * Hiding both buttons turns the frame into a plain notice. frameClicked then closes the dialog
     * on a tap, and the dialog becomes cancelable again.
     */
    private void showResult(String str) {
        btnYes.setVisibility(View.INVISIBLE);
        btnNo.setVisibility(View.INVISIBLE);
        tvTip.setText(str);
        setCancelable(true);
    }

    @Override
    protected void animDisAppear() {
        grpFrame.startAnimation(AnimationUtils.loadAnimation(act, R.anim.scale_out_center));
        super.animDisAppear();
    }

    @Bind(R.id.action_gifview)
    GifImageView gifView;
    @Bind(R.id.action_avatar)
    ImageView ivAvatar;
    @Bind(R.id.action_frame)
    ViewGroup grpFrame;
    @Bind(R.id.action_tip)
    TextView tvTip;
    @Bind(R.id.btn_positive)
    TextView btnYes;
    @Bind(R.id.btn_negative)
    TextView btnNo;

    @OnClick(R.id.btn_cancel)
    void cancel(View v) {
        dismiss();
    }

    @OnClick(R.id.action_frame)
    void frameClicked(View v) {
        // While the yes button is visible, frame taps are ignored, so the user has to choose an
        // answer.
        if (btnYes.getVisibility() != View.VISIBLE)
            dismiss();
    }

    @OnClick(R.id.btn_positive)
    void accept() {
        // The reply is sent before the result GIF is loaded, so it goes out even if that GIF
        // fails.
        MsgType repType = ActionManager.getAcceptOf(msgType);

        if (replyer != null)
            replyer.sendAction(repType);

        final GifDrawable gd = makeGif(ActionManager.getResultGif(repType));
        if (gd != null) {
            grpFrame.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            gifView.setImageDrawable(gd);

            grpFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDetached()) return;
                    dismiss();
                }
            }, gd.getDuration());

            // The user may close the dialog early while the result plays; otherwise it closes
            // itself after the GIF's duration.
            setCancelable(true);
        } else {
            dismiss();
        }
    }

    @OnClick(R.id.btn_negative)
    void refuse() {
        MsgType repType = ActionManager.getRefuseOf(msgType);

        if (replyer != null)
            replyer.sendAction(repType);

        dismiss();
    }

    /**
     * Returns null for id 0, meaning there is no GIF, and for any exception while decoding, which
     * is only printed. Callers treat null as a reason to dismiss.
     */
    private GifDrawable makeGif(int id) {
        GifDrawable gd = null;
        try {
            if (id != 0)
                gd = new GifDrawable(getResources(), id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gd;
    }
}
