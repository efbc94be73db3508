/*
 * Shows the summary screen at the end of a broadcast. onCreateView inflates the layout, hides the
 * host activity's navigation, binds the views, then fills them from the argument bundle (viewer
 * count, praise count and diamond total) and from the current user's nickname and avatar. A
 * handler made in init shows a success toast for message 0. The back button finishes the host
 * activity and sends a live-close broadcast, and onDestroyView releases the views and clears the
 * handler's queue.
 */
package com.zalvonix.honey.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

public class FinishLiveFrg extends TitleFragment{

    @Bind(R.id.praiseNumberTv)
    TextView praiseNumberTv;
    @Bind(R.id.giftNumberTv)
    TextView giftNumberTv;
    @Bind(R.id.peopleNumberTv)
    TextView peopleNumberTv;
    @Bind(R.id.image_avatar)
    ImageView image_avatar;
    @Bind(R.id.nameNumberTv)
    TextView nameNumberTv;

    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_live_finish,container,false);
        ((NaviActivity)getActivity()).hideNavi();
        ButterKnife.bind(this,rootView);

        init();

        // The arguments must be set before the view is created, since a null bundle throws here; a
        // missing int key reads as 0, and a missing string reads as null, which the concatenations
        // below print as the text "null".
        int zan = getArguments().getInt("zan");
        String money = getArguments().getString("view");
        String curmoney = getArguments().getString("curmoney");

        peopleNumberTv.setText(money+"人看过");
        praiseNumberTv.setText("获得"+zan+"个赞");
        giftNumberTv.setText("获得"+curmoney+"个钻石");
        nameNumberTv.setText(CurrentUser.getInstance().getUserInfo().getNickname());
        PictureDisplayManager.drawThumbFace(CurrentUser.getInstance().getUid(),CurrentUser.getInstance().getUserInfo().getFace(),
                image_avatar);

        return rootView;
    }

    /**
     * The handler is created only when none exists yet, so repeated calls keep the same instance;
     * message 0 shows the toast and every other code is ignored.
     */
    private void init() {
        if(handler == null){
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            ToastUtil.show("成功结束直播");
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    /**
     * Finishes the activity held in act, then sends the live-close action as a broadcast for any
     * registered receiver.
     */
    @OnClick(R.id.backBt) void back(){
        act.finish();
        getContext().sendBroadcast(new Intent("com.branero.app.baby.ACTION_LIVE_CLOSE"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // handler is not null here because onCreateView always calls init; removing everything
        // queued keeps a late message from showing a toast after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
