/*
 * Shows a list of videos, one cell per VideoVO, with its cover, the uploader's avatar and
 * nickname, a visit count and a creation date. getView reuses cells through a Holder, and fillData
 * binds content and click handlers again for the stored position each time. A tap on the cover
 * area or the play icon opens the playback screen with the video passed as JSON. A tap elsewhere
 * on the cell goes to the VideoCellListener with the video's id and row position.
 */
package com.zalvonix.honey.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.bean.VideoVO;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.personal.VideoPlayFrg;
import com.zalvonix.honey.util.TypeSafer;
import com.mellabex.baby.AppImageOptions;
import com.mellabex.baby.PictureDisplayManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class VideoListAdapter extends AbsFitAdapter{

    private Context context;

    private ArrayList<VideoVO> vList;

    private Activity act;

    private VideoCellListener listener;

    public VideoListAdapter(Context context,ArrayList<VideoVO> vList,Activity act,VideoCellListener listener){
        this.context = context;
        this.vList = vList;
        this.act = act;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return vList == null ? 0 : vList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.cell_video,null);
            h = new Holder();
            ButterKnife.bind(h,convertView);
            convertView.setTag(h);
        }else{
            h = (Holder) convertView.getTag();
        }
        // fillData and its click handlers take the row from h.pos, so it must be set before
        // fillData runs.
        h.pos = position;
        fillData(h);
        return convertView;
    }

    private void fillData(final Holder h){
        final VideoVO vo = vList.get(h.pos);
        // Called before ImageLoader.getInstance() is used on this path.
        PictureDisplayManager.initImageLoader();
        ImageLoader.getInstance().displayImage(vo.getImageUrl(), h.image_video, AppImageOptions.noStubOptions);
        ImageLoader.getInstance().displayImage(vo.getAvatar(), h.image_avatar,AppImageOptions.avatarOpts);
        TypeSafer.text(h.text_nickname,vo.getNickname());
        // The number is followed by a fixed suffix in the same text view.
        h.text_visit.setText(vo.getVisitNum() + "人看过");
        h.text_date.setText(vo.getCreateDatetime());

        // The cover frame and the play icon use the same action, so both open the player for this
        // video.
        h.relative_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpPlay(vo);
            }
        });

        h.image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpPlay(vo);
            }
        });

        h.linear_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // h.pos is read at tap time, so a reused cell reports the row it shows now.
                listener.postPhoto(vo.getVideoUuid(),h.pos);
            }
        });

        //不用跳转
        h.image_avatar.setOnClickListener(new View.OnClickListener() {
            // Setting even an empty listener makes the avatar clickable, so a tap on it is handled
            // there and does not reach the whole-cell handler on linear_cell.
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The receiving screen gets the whole video as a JSON string under the key video_vo, and it is
     * started through the Activity given to the constructor, not the Context.
     */
    private void jumpPlay(VideoVO vo){
        Bundle b = new Bundle();
        b.putString("video_vo",JSON.toJSONString(vo));
        ActivitySwitcher.startFragment(act,VideoPlayFrg.class,b);
    }

    public class Holder{
        int pos;
        @Bind(R.id.relative_image)
        RelativeLayout relative_image;

        @Bind(R.id.image_video)
        RoundedImageView image_video;

        @Bind(R.id.image_avatar)
        CircleImageView image_avatar;

        @Bind(R.id.text_nickname)
        TextView text_nickname;

        @Bind(R.id.text_visit)
        TextView text_visit;

        @Bind(R.id.text_date)
        TextView text_date;

        @Bind(R.id.image_play)
        ImageView image_play;

        @Bind(R.id.linear_cell)
        LinearLayout linear_cell;
    }

    /**
     * Implemented by the list's owner to handle a tap on the whole cell.
     */
    public interface VideoCellListener{
        void postPhoto(String videoUid,int pos);
    }
}
