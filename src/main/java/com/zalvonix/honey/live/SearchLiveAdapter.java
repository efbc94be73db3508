/*
 * Fills a ListView of search results about users, one row per LiveSearch item. getView inflates or
 * reuses a row, stores a ViewHolder in the row's tag, records the position and calls fillData.
 * fillData then sets the face, nickname, age badge, city, VIP and certification marks and live
 * state from the item at that position. The list is held by reference and getCount reads its size
 * on each call.
 */
package com.zalvonix.honey.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.adapter.AbsFitAdapter;
import com.zalvonix.honey.util.StringUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.mellabex.baby.TimeUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.branero.app.baby.R;

import java.util.List;

public class SearchLiveAdapter extends AbsFitAdapter{

    public final static String TAG = "SearchLiveAdapter";

    /**
     * Held by reference, so later changes to the caller's list are visible to getCount and
     * fillData.
     */
    private List<LiveSearch> searches;

    public SearchLiveAdapter(List<LiveSearch> liveSearchList){
        searches = liveSearchList;
    }

    @Override
    public int getCount(){
        return searches.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        // A null convertView means no row is being reused; the holder is created and bound once
        // and kept in the tag for later reuse.
        if (convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.cell_searchlive, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call because a reused holder still carries the position of the row it last
        // showed.
        holder.pos = position;
        fillData(holder);
        return convertView;
    }

    private void fillData(ViewHolder holder){
        // The holder must already have pos set, since fillData reads the item only through it.
        LiveSearch liveSearch = searches.get(holder.pos);
        PictureDisplayManager.drawThumbFace(liveSearch.getUid(), liveSearch.getFace(), holder.faceIv);

        holder.nicknameTv.setText(liveSearch.getNickname());


        // Only 0 selects the woman badge; any other value, not just 1, gets the man badge. The age
        // text is the same in both branches.
        if(liveSearch.getSex()==0){//0是女人  1 是男人
            holder.ageTv.setBackgroundResource(R.mipmap.sex_woman_icon);
            holder.ageTv.setText(String.valueOf(liveSearch.getAge()));
        }else{
            holder.ageTv.setBackgroundResource(R.mipmap.sex_man_icon);
            holder.ageTv.setText(String.valueOf(liveSearch.getAge()));
        }

        // An empty city falls back to a fixed placeholder label.
        if (!StringUtil.isEmpty(liveSearch.getLoc_city())){
            holder.locationTv.setText(liveSearch.getLoc_city());
        }else{
            holder.locationTv.setText("火星");
        }

        // VIP and certification share one slot: a valid VIP expiry shows vipIv and hides
        // certificationTv.
        if (TimeUtil.vipEnable(liveSearch.getVip_expiretime())){
            holder.vipIv.setVisibility(View.VISIBLE);
            holder.certificationTv.setVisibility(View.GONE);
        }else{
            holder.vipIv.setVisibility(View.GONE);
            holder.certificationTv.setVisibility(View.VISIBLE);
        }

        //认证
        if(liveSearch.getLive_signed()==1){
            // This only changes the background and never makes the view visible again. The badge
            // is therefore shown only for a non-VIP user with live_signed 1; a VIP user with
            // live_signed 1 keeps it hidden.
            holder.certificationTv.setBackgroundResource(R.mipmap.show_list_vip_certification_on);
        }else{
            holder.certificationTv.setVisibility(View.GONE);
        }

        // Only 1 counts as live. Any other value hides the live label and shows image_back_bg
        // instead.
        if(liveSearch.getLiving()==1){
            holder.liveingTxt.setText("直播中");
            holder.liveingTxt.setVisibility(View.VISIBLE);
            holder.image_back_bg.setVisibility(View.GONE);
        }else{
            holder.liveingTxt.setText("未直播");
            holder.liveingTxt.setVisibility(View.GONE);
            holder.image_back_bg.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Both pos and the bound views are reset or reused per row, so they describe whichever item
     * was filled last.
     */
    static class ViewHolder{
        int pos;
        @Bind(R.id.faceIv)
        RoundedImageView faceIv;
        @Bind(R.id.certificationTv)
        TextView certificationTv;
        @Bind(R.id.vipIv)
        ImageView vipIv;
        @Bind(R.id.nicknameTv)
        TextView nicknameTv;
        @Bind(R.id.ageTv)
        TextView ageTv;
        @Bind(R.id.locationTv)
        TextView locationTv;
        @Bind(R.id.liveingTxt)
        TextView liveingTxt;
        @Bind(R.id.image_back_bg)
        ImageButton image_back_bg;
    }
}
