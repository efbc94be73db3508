/*
 * Feeds a RecyclerView with rows built from a list of GiftAni entries, one row per entry. Each row
 * shows a face image loaded by URL from the entry's user uuid and the entry's nickname, alongside
 * a fixed gift text and count. The list is held by reference, so changes to it appear only after
 * the caller notifies the adapter.
 */
package com.zalvonix.honey.live;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvonix.honey.widget.StrokeTextView;
import com.mellabex.baby.PictureDisplayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GiftRecycAdapter extends RecyclerView.Adapter<GiftRecycAdapter.ViewHolder> {

    private List<GiftAni> mList;

    public GiftRecycAdapter(List<GiftAni> list){
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_recyclerview_live_gift, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position comes from RecyclerView and indexes mList directly, so it must stay within
        // getItemCount.
        GiftAni giftAni = mList.get(position);

        // initImageLoader runs on every bind, before ImageLoader.getInstance is used to load the
        // face into faceIv.
        PictureDisplayManager.initImageLoader();
        ImageLoader.getInstance().displayImage("http://images.example/app/sface/"
                + giftAni.getUser_uuid() + ".jpg?1000", holder.faceIv);
        holder.nicknameTv.setText(giftAni.getNickname());
        // The gift text and count are the same for every row; only the face and nickname depend on
        // the entry.
        holder.giftInfoTv.setText("送一个烟花雨");
        holder.giftNumberTv.setText("X22");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public  static class ViewHolder extends RecyclerView.ViewHolder{

        CircleImageView faceIv;
        TextView nicknameTv;
        TextView giftInfoTv;
        ImageView giftIv;

        StrokeTextView giftNumberTv;

        /**
         * Looks up the five views once per holder, so later binds of a recycled row reuse them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            faceIv = (CircleImageView)itemView.findViewById(R.id.faceIv);
            nicknameTv = (TextView)itemView.findViewById(R.id.nicknameTv);
            giftInfoTv = (TextView)itemView.findViewById(R.id.giftInfoTv);
            giftIv = (ImageView)itemView.findViewById(R.id.giftIv);
            giftNumberTv = (StrokeTextView)itemView.findViewById(R.id.giftNumberTv);
        }
    }
}
