/*
 * Backs a photo-picking grid that shows up to nine chosen images, plus one trailing add cell while
 * fewer than nine are chosen. getView reuses cells through a Holder, stores the row position on it
 * and calls fillData. fillData shows either a cropped thumbnail with a remove button, or the add
 * icon, which reports its position to the listener. Removing an image edits the shared list in
 * place and redraws the grid, so the count and each cell's role are worked out again from the new
 * list size.
 */
package com.zalvonix.honey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.frg.personal.PublishPhotoFrg;
import com.zalvonix.honey.util.BitmapUtil;
import com.zalvonix.honey.util.ImageItem;
import com.branero.app.baby.R;

import java.util.ArrayList;

public class PublishPhotoGridAdapter extends AbsFitAdapter{

    private Context context;

    private ArrayList<ImageItem> urlList;

    private PublishPhotoFrg.ImClickListener listener;

    /**
     * The constructor replaces this with a third of the display width, so each square cell fills
     * one of three columns; on a display 1080 pixels wide it becomes 360.
     */
    private int cellHeight = 10;

    public PublishPhotoGridAdapter(Context context,ArrayList<ImageItem> urlList,final PublishPhotoFrg.ImClickListener listener){
        this.context = context;
        this.urlList = urlList;
        this.listener = listener;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        cellHeight = wm.getDefaultDisplay().getWidth() / 3;
    }

    @Override
    public int getCount() {
        // Nine images fill the grid; below that, one extra slot holds the add cell. For example,
        // four images give five cells and an empty list gives one.
        return urlList.size() == 9 ? urlList.size() : urlList.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder h;
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.cell_publish_grid,null);
            // The height is fixed to cellHeight only when a cell is first inflated; reused cells
            // keep the layout params they were given then.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,cellHeight);
            convertView.setLayoutParams(params);
            h = new Holder();
            ButterKnife.bind(h, convertView);
            convertView.setTag(h);
        }else{
            h = (Holder) convertView.getTag();
        }
        // The click listeners made in fillData read h.pos when tapped, so storing the position
        // here keeps them pointing at the row the reused cell now shows.
        h.pos = position;
        fillData(h);
        return convertView;
    }

    private void fillData(final Holder h){
        // First resets the reused cell to the thumbnail state with no tap action on the picture.
        // Setting a listener later makes the view clickable again, so only the add cell reacts to
        // taps on the picture.
        h.image_cancel.setVisibility(View.VISIBLE);
        h.image_image.setOnClickListener(null);
        h.image_image.setClickable(false);
        h.image_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes by the cell's current position and redraws, which shifts later images
                // down one slot and may bring the add cell back.
                urlList.remove(h.pos);
                PublishPhotoGridAdapter.this.notifyDataSetChanged();
            }
        });

        if(urlList.size() == 0){
            h.image_image.setImageResource(R.mipmap.post_photo_add_icon);
            h.image_cancel.setVisibility(View.GONE);
            h.image_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.imageClick(h.pos);
                }
            });
        }else if(urlList.size() > 0 && urlList.size() < 9){
           // The slot just after the last image is the add cell; with three images that is
           // position 3.
           if(h.pos == urlList.size()){
               h.image_image.setImageResource(R.mipmap.post_photo_add_icon);
               h.image_cancel.setVisibility(View.GONE);
               h.image_image.setOnClickListener(new View.OnClickListener() {

                   @Override
                   public void onClick(View v) {
                       listener.imageClick(h.pos);
                   }
               });
           }else{
               // Decodes and crops the file into a cellHeight square on each bind; no bitmap is
               // kept between binds.
               h.image_image.setImageBitmap(BitmapUtil.decodeCrop(urlList.get(h.pos).getImagePath(), cellHeight, cellHeight));
           }
        }else if(urlList.size() == 9){
            h.image_image.setImageBitmap(BitmapUtil.decodeCrop(urlList.get(h.pos).getImagePath(), cellHeight, cellHeight));
        }
    }

    public class Holder {
        int pos;
        @Bind(R.id.image_image)
        ImageView image_image;
        @Bind(R.id.image_cancel)
        ImageView image_cancel;
    }

    public interface ImageClickListener{
        void imageClick(int position);
    }

}
