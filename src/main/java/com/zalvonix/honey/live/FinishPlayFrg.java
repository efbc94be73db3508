/*
 * Shows the screen a viewer sees when a watched broadcast has ended. It shows the anchor's avatar
 * and nickname, both read from the argument bundle, and its back button finishes the host
 * activity. The views are bound in onCreateView and released in onDestroyView.
 */
package com.zalvonix.honey.live;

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

import com.zalvonix.honey.frg.TitleFragment;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

public class FinishPlayFrg extends TitleFragment{

    @Bind(R.id.image_avatar)
    ImageView image_avatar;
    @Bind(R.id.nameNumberTv)
    TextView nameNumberTv;
    private int uid;
    private String anchorNickname;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_play_finish,container,false);
        ButterKnife.bind(this,rootView);
        // A missing uid key reads as 0 and a missing nickname as null, and a null bundle throws
        // here.
        uid=getArguments().getInt("uid");
        anchorNickname=getArguments().getString("anchorNickname");

        PictureDisplayManager.drawThumbFace(uid,uid, image_avatar);
        nameNumberTv.setText(anchorNickname);

        return rootView;
    }

    @OnClick(R.id.backBt) void back(){
        act.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
