/*
 * Builds the rows of a list of followed broadcasters, choosing one of two row layouts by whether
 * each LiveRoom is live. getItemViewType picks the type from the room's living flag; getView
 * inflates a row with a new holder or reuses a recycled row and its tagged holder, stores the
 * position in the holder, and calls the matching fill method, which reads the room at that
 * position into the views. The list given to the constructor is kept by reference, so getCount and
 * the fill methods always read its current contents.
 */
package com.zalvonix.honey.live;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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

import java.util.List;

public class FollowLiveAdapter extends AbsFitAdapter{
    private Context mContext;
    private List<LiveRoom> followLiveInfos;
    /**
     * The list view also uses these two values as recycling slots, so they must stay within 0 to
     * getViewTypeCount() minus 1.
     */
    final int TYPE_LIVE_ON = 1;
    final int TYPE_LIVE_OFF = 0;

    public FollowLiveAdapter(Context context,
                             List<LiveRoom> followLiveInfoList){
        mContext = context;
        followLiveInfos = followLiveInfoList;
    }

    @Override
    public int getCount() {
        return followLiveInfos.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, here 1 and 0.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        LiveRoom liveRoom= followLiveInfos.get(position);
        // Only a living value of exactly 1 counts as live; any other value, such as 2 or -1, gets
        // the offline layout.
        int type = liveRoom.getLiving() == 1 ? TYPE_LIVE_ON : TYPE_LIVE_OFF;
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder_type1 = null;
        ViewHolder2 holder_type2 = null;
        // The type is found before the null check because the list view only passes back a
        // convertView built for the same type, so the holder cast from the tag matches that type.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_LIVE_ON:
                    // Inflating with a null parent leaves the root layout parameters from the XML
                    // unapplied; the list view gives the row its own.
                    convertView = View.inflate(parent.getContext(), R.layout.cell_followlive_liveon, null);
                    holder_type1 = new ViewHolder1();
                    ButterKnife.bind(holder_type1, convertView);
                    convertView.setTag(holder_type1);
                    break;
                case TYPE_LIVE_OFF:
                    convertView = View.inflate(parent.getContext(), R.layout.cell_followlive_liveoff, null);
                    holder_type2 = new ViewHolder2();
                    ButterKnife.bind(holder_type2, convertView);
                    convertView.setTag(holder_type2);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case TYPE_LIVE_ON:
                    holder_type1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_LIVE_OFF:
                    holder_type2 = (ViewHolder2) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        switch (type) {
            case TYPE_LIVE_ON:
                // The position goes into the holder because the fill methods read the room through
                // holder.pos rather than taking it as an argument.
                holder_type1.pos = position;
                fillLiveOnData(holder_type1);
                break;
            case TYPE_LIVE_OFF:
                holder_type2.pos = position;
                fillLiveOffData(holder_type2);
                break;
            default:
                break;
        }
        return convertView;
    }


    /**
     * Holds the views of an offline row; pos is the list position the row was last filled for.
     */
    static class ViewHolder2{
        @Bind(R.id.faceIv)
        ImageView faceIv;
        @Bind(R.id.certificationTv)
        TextView certificationTv;
        @Bind(R.id.nicknameTv)
        TextView nicknameTv;
        @Bind(R.id.ageTv)
        TextView ageTv;
        @Bind(R.id.locationTv)
        TextView locationTv;
        int pos;
    }

    /**
     * Holds the views of a live row; pos is the list position the row was last filled for.
     */
    static class ViewHolder1 {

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
        int pos;
    }

    /**
     * The live indicator's background must be an AnimationDrawable or the cast throws; its
     * animation is started on every fill, for new and reused rows alike.
     */
    private void fillLiveOnData(ViewHolder1 holder) {
        LiveRoom liveRoom = followLiveInfos.get(holder.pos);
        AnimationDrawable anim = (AnimationDrawable) holder.liveonIv.getBackground();
        anim.start();

        //大图
        if (!StringUtil.isEmpty(liveRoom.getLive_faceimage())){

            PictureDisplayManager.drawTotalPhotoLive(liveRoom.getLive_faceimage(), holder.coverIv);

        }else {

            // With no live cover image set, the cover falls back to the broadcaster's face image
            // for the same uid.
            PictureDisplayManager.drawTotalFaceLive(liveRoom.getUid(), liveRoom.getFace(), holder.coverIv);
        }

        PictureDisplayManager.drawMiddleFace(liveRoom.getUid(), liveRoom.getFace(), holder.faceIv);

        holder.watchernumTv.setText("观看：" + liveRoom.getOnline() + "人");

        // An empty city shows the fixed place name "火星" (Mars) instead.
        if (!StringUtil.isEmpty(liveRoom.getLoc_city())) {

            holder.locationTv.setText(liveRoom.getLoc_city());
        } else {

            holder.locationTv.setText("火星");
        }

        holder.nameTv.setText(liveRoom.getNickname());

        // Sex 1 gets the man icon and any other value the woman icon; the offline row tests 0
        // instead, so a value such as 2 gets the man icon there but the woman icon here.
        if (liveRoom.getSex() == 1) {

            holder.ageTv.setBackgroundResource(R.mipmap.sex_man_icon);
            holder.ageTv.setText(String.valueOf(liveRoom.getAge()));

        } else {

            holder.ageTv.setBackgroundResource(R.mipmap.sex_woman_icon);
            holder.ageTv.setText(String.valueOf( liveRoom.getAge()));
        }

        // Only live_signed 0 deselects the badge and any other value selects it, whereas the
        // offline row shows its badge only for exactly 1.
        if (liveRoom.getLive_signed()==0){

            holder.certificationTv.setSelected(false);
        }else {

            holder.certificationTv.setSelected(true);
        }

        // The VIP badge is selected only while TimeUtil.vipEnable accepts the room's expiry time.
        if (!TimeUtil.vipEnable(liveRoom.getVip_expiretime())) {

            holder.vipTv.setSelected(false);
        } else {

            holder.vipTv.setSelected(true);
        }

        // The tag string is turned into a list twice, once for the emptiness test and once for
        // display, which passes through ListUtil.cutIfLong with a limit of 3; an empty result
        // hides the tag group.
        if(ListUtil.isEmpty(ListAndStringFormatUtil.stringFormatList(liveRoom.getTag()))){

            holder.tagListView.setVisibility(View.GONE);
        }else {
            holder.tagListView.setVisibility(View.VISIBLE);
            holder.tagListView.setTexts(ListUtil.cutIfLong(ListAndStringFormatUtil.stringFormatList(liveRoom.getTag()), 3));
        }

    }

    /**
     * Fills an offline row with avatar, certification badge, nickname, age and city; this row has
     * no cover, watcher count, VIP badge or tags, and its badge is hidden or shown instead of
     * selected.
     */
    private void fillLiveOffData(ViewHolder2 holder) {
        LiveRoom liveRoom = followLiveInfos.get(holder.pos);
        PictureDisplayManager.drawMiddleFace(liveRoom.getUid(), liveRoom.getFace(), holder.faceIv);
        if (liveRoom.getLive_signed()==1){

            holder.certificationTv.setVisibility(View.VISIBLE);
        }else {

            holder.certificationTv.setVisibility(View.GONE);
        }
        holder.nicknameTv.setText(liveRoom.getNickname());
        if (liveRoom.getSex()==0){// 0 女  1 男

            holder.ageTv.setBackgroundResource(R.mipmap.sex_woman_icon);
            holder.ageTv.setText(String.valueOf(liveRoom.getAge()));

        }else{

            holder.ageTv.setBackgroundResource(R.mipmap.sex_man_icon);
            holder.ageTv.setText(String.valueOf(liveRoom.getAge()));
        }

        // As in the live row, an empty city falls back to the same fixed place name.
        if (!StringUtil.isEmpty(liveRoom.getLoc_city())){

            holder.locationTv.setText(liveRoom.getLoc_city());
        }else {

            holder.locationTv.setText("火星");
        }
    }

}
