/*
 * A RecyclerView adapter that shows photo URLs as 100dp thumbnails and reports each tap, with its
 * index and position, to a PhotoVideoClickListener. index chooses the margin pattern: a value of 1
 * puts the larger 10dp margin on top, and any other value puts it on the bottom. A single
 * LayoutParams object is given to every bound image and has its margins set again on each bind.
 */
package com.zalvonix.honey.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvonix.honey.util.FormatUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

import java.util.ArrayList;

/**
 * RecyclerView 适配器代码
 */
public class PhotoRecycAdapter extends RecyclerView.Adapter<PhotoRecycAdapter.MyViewHolder> {
    /**
     * Returned unchanged in every click callback, and also selects the margin pattern.
     */
    private int index;
    /**
     * Pixel sizes are converted from dip once, when the class is loaded.
     */
    private static final int PAD5=FormatUtil.pixOfDip(5);
    private static final int PAD10=FormatUtil.pixOfDip(10);
    private static final int PAD100=FormatUtil.pixOfDip(100);
    private ArrayList<String> list;
    private boolean isVideo;


    private PhotoRecycAdapter.PhotoVideoClickListener clickListener;
    /**
     * A single instance is shared by all item images, so every item carries whatever margins the
     * latest bind set.
     */
    private FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(PAD100,PAD100);

    public PhotoRecycAdapter(int index, ArrayList<String> list,PhotoRecycAdapter.PhotoVideoClickListener clickListener) {
        this.index = index;
        this.list = list;
        this.clickListener = clickListener;
    }

    /**
     * Returns this, so the call can be chained on construction.
     */
    public PhotoRecycAdapter setVideo() {
        isVideo = true;
        return this;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // 对应 cell_recyclerview_zone 布局文件
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_recyclerview_zone, parent, false)
        );

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // In both branches, position 0 and the other positions receive the same margins.
        if(index==1){
            if (position==0) {

                layoutParams.setMargins(PAD5,PAD10,PAD5,PAD5);

                holder.iv.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(PAD5,PAD10,PAD5,PAD5);
                holder.iv.setLayoutParams(layoutParams);
            }
        }else{
            if (position==0) {
                layoutParams.setMargins(PAD5,PAD5,PAD5,PAD10);
                holder.iv.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(PAD5,PAD5,PAD5,PAD10);
                holder.iv.setLayoutParams(layoutParams);
            }
        }
        PictureDisplayManager.drawThumbPhoto(list.get(position), holder.iv);

        // A new listener is attached on each bind, and it reports the position captured at that
        // bind.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onclick(index, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public MyViewHolder(View view) {
            super(view);
            // Looks up the image view once per holder instead of on every bind.
            iv = (ImageView) view.findViewById(R.id.image);
        }
    }

    public interface PhotoVideoClickListener {
        public void onclick(int index, int position);
    }
}
