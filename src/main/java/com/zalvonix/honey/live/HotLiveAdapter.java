/*
 * Supplies list rows for live rooms, one per LiveRoom in the list given to the constructor.
 * getView inflates cell_hotlive once per recycled row, binds a ViewHolder to it with ButterKnife
 * and keeps the holder in the view's tag. fillData then rewrites every field from the room at the
 * holder's position. Because rows are reused, each branch in fillData sets both the on and the off
 * state, so nothing from a previous room remains.
 */
package com.zalvonix.honey.live;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.adapter.AbsFitAdapter;
import com.zalvonix.honey.util.ListAndStringFormatUtil;
import com.zalvonix.honey.util.ListUtil;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.widget.AutoWrapTextGroup;
import com.mellabex.baby.PictureDisplayManager;
import com.mellabex.baby.TimeUtil;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.List;

public class HotLiveAdapter extends AbsFitAdapter {
    public static final String TAG = "HotLiveAdapter";
    private List<LiveRoom> hotLiveRooms;
    private Context mContext;
    private Handler handler;

    public HotLiveAdapter(Context context,List<LiveRoom> hotLiveRoomArrayList) {
        this.mContext = context;
        // The list is kept by reference; getCount and fillData read it at call time.
        this.hotLiveRooms = hotLiveRoomArrayList;
        handler = new Handler();
    }

    @Override
    public int getCount() {
        return hotLiveRooms.size();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = View.inflate(parent.getContext(), R.layout.cell_hotlive, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // The position is stored on the holder because fillData reads the room through it.
        holder.pos = position;
        fillData(holder);
        return v;
    }

    private void fillData(ViewHolder h) {
        LiveRoom liveRoom = hotLiveRooms.get(h.pos);
        // liveonIv's background must be an AnimationDrawable or the cast throws; start is called
        // again on every bind.
        AnimationDrawable animationDrawable = (AnimationDrawable) h.liveonIv.getBackground();
        animationDrawable.start();
        // A non-empty live_faceimage becomes the cover; otherwise the cover is drawn from the
        // user's uid and face.
        if (!StringUtil.isEmpty(liveRoom.getLive_faceimage())) {
            PictureDisplayManager.drawTotalPhotoLive(liveRoom.getLive_faceimage(), h.coverIv);
        } else {
            PictureDisplayManager.drawTotalFaceLive(liveRoom.getUid(), liveRoom.getFace(), h.coverIv);
        }
        PictureDisplayManager.drawMiddleFace(liveRoom.getUid(), liveRoom.getFace(), h.faceIv);
        h.watchernumTv.setText("观看：" + liveRoom.getOnline() + "人");
        h.nameTv.setText(liveRoom.getNickname());
        // Sex 1 gets the man icon; any other value, including 0, gets the woman icon, and the age
        // is shown in both cases.
        if (liveRoom.getSex() == 1) {
            h.ageTv.setBackgroundResource(R.mipmap.sex_man_icon);
            h.ageTv.setText(String.valueOf(liveRoom.getAge()));
        } else {
            h.ageTv.setBackgroundResource(R.mipmap.sex_woman_icon);
            h.ageTv.setText(String.valueOf(liveRoom.getAge()));
        }
        // An empty city is replaced by a fixed text.
        if (StringUtil.isEmpty(liveRoom.getLoc_city())) {
            h.locationTv.setText("火星");
        } else {
            h.locationTv.setText(liveRoom.getLoc_city());
        }
        if (liveRoom.getLive_signed() == 1) {
            h.certificationTv.setSelected(true);
        } else {
            h.certificationTv.setSelected(false);
        }
        // The vip badge is selected only when TimeUtil.vipEnable accepts the expiry time.
        if (TimeUtil.vipEnable(liveRoom.getVip_expiretime())) {
            h.vipTv.setSelected(true);
        } else {
            h.vipTv.setSelected(false);
        }
        // Hidden first so a reused row drops the previous room's tags; the literal "[]" skips
        // parsing, and the row is shown again only if parsing yields a non-empty list, which
        // passes through ListUtil.cutIfLong with 3.
        h.tagListView.setVisibility(View.GONE);
        if (!"[]".equals(liveRoom.getTag())) {
            List<String> tagList = ListAndStringFormatUtil.stringFormatList(liveRoom.getTag());
            tagList = Collections.synchronizedList(tagList);
            if (!ListUtil.isEmpty(tagList)) {
                h.tagListView.setTexts(ListUtil.cutIfLong(tagList,3));
                h.tagListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row views found by ButterKnife plus the row's position; one instance lives in the tag of
     * each inflated row.
     */
    static class ViewHolder {
        int pos;
        @Bind(R.id.coverIv)
        ImageView coverIv;
        @Bind(R.id.liveonIv)
        ImageView liveonIv;
        @Bind(R.id.watchernumTv)
        TextView watchernumTv;
        @Bind(R.id.locationTv)
        TextView locationTv;
        @Bind(R.id.faceIv)
        CircleImageView faceIv;
        @Bind(R.id.nameTv)
        TextView nameTv;
        @Bind(R.id.ageTv)
        TextView ageTv;
        @Bind(R.id.vipTv)
        TextView vipTv;
        @Bind(R.id.certificationTv)
        TextView certificationTv;
        @Bind(R.id.tagListView)
        AutoWrapTextGroup tagListView;
    }
}
