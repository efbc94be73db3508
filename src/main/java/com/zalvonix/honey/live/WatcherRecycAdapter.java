/*
 * Shows the faces of users in a live room in a RecyclerView. Each bind picks a face-drawing call
 * by uid, sets or clears a click handler, and shows a certification icon for some levels. A face
 * click passes the bound position to the listener given at construction.
 */
package com.zalvonix.honey.live;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WatcherRecycAdapter extends RecyclerView.Adapter<WatcherRecycAdapter.ViewHolder> {
    private List<UserListItem> mList;
    private WatcherItemClickListener itemClickListener;

    public WatcherRecycAdapter(List<UserListItem> list, WatcherItemClickListener watcherItemClickListener) {
        this.mList = list;
        this.itemClickListener = watcherItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_recyclerview_live_watcher, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        UserListItem userListItem = mList.get(position);
        // Uids above 900000000 are drawn with drawThumbFaceJiQi; all others use drawThumbFace.
        if(userListItem.getUid()>900000000){
            PictureDisplayManager.drawThumbFaceJiQi(userListItem.getUid(), userListItem.getFace(), holder.faceIv);
        }else {
            PictureDisplayManager.drawThumbFace(userListItem.getUid(), userListItem.getFace(), holder.faceIv);
        }
        // Only positive uids are clickable. Otherwise the listener is cleared so a reused holder
        // cannot keep the click of the row it showed before.
        if(userListItem.getUid()>0){
            holder.faceIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed when the row is bound; if the list changes without a
                    // rebind, the reported position can point at another item.
                    itemClickListener.onItemClick(position);
                }
            });
        }else {
            holder.faceIv.setOnClickListener(null);
        }

        // Levels 1 and 11 are the only ones that show the certification icon.
        if(userListItem.getLv()==1||userListItem.getLv()==11){//实名认证
            holder.certificationIv.setVisibility(View.VISIBLE);

        }else {
            holder.certificationIv.setVisibility(View.GONE);

        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface WatcherItemClickListener {
        void onItemClick(int position);
    }



    /**
     * Looks up the face and certification views once per holder so binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView faceIv;
        ImageView certificationIv;
        public ViewHolder(View view) {
            super(view);
            faceIv = (CircleImageView) view.findViewById(R.id.faceIv);
            certificationIv = (ImageView) view.findViewById(R.id.certificationIv);
        }
    }

}
