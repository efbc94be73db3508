/*
 * Shows a grid of photo URLs with an edit mode that adds a selection marker to each cell.
 * Selection state is kept in hashMap, keyed by URL, so two equal URLs share one state. resume
 * resets every entry to false, notifyDataSetChanged adds false entries for new URLs while editing,
 * and revert flips one entry. fillData reads this map to choose the selected or unselected icon.
 * The position-based methods only look up the URL in photoList and then call their URL forms.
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

import com.zalvonix.honey.util.TypeSafer;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoGridViewAdapter extends AbsFitAdapter {
    private boolean showPriv;
    /**
     * A placeholder value that the constructor replaces with a third of the display width.
     */
    int cellHeight = 10;

    public PhotoGridViewAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.photoList = list;
        this.editable = false;
        this.hashMap = new HashMap<String, Boolean>();

        // A null list becomes an empty one, so getCount never dereferences null.
        if (photoList == null) {
            this.photoList = new ArrayList<String>();
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Cell height is a third of the display width; for example, a 1080-pixel-wide display
        // gives 360-pixel cells.
        cellHeight = wm.getDefaultDisplay().getWidth() / 3;
    }

    public void setShowPriv(boolean showPriv) {
        this.showPriv = showPriv;
    }

    private Context context;
    private ArrayList<String> photoList;
    private boolean editable;

    private HashMap<String, Boolean> hashMap;

    public boolean isEditable() {
        return editable;
    }

    /**
     * Turning editing on clears all selections through resume before the refresh; turning it off
     * leaves the map unchanged.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editable) {
            resume();
        }
        notifyDataSetChanged();
    }

    /**
     * hashMap.get returns null for a URL that has no entry, and unboxing null throws. An entry
     * must therefore exist first, as it does after resume or an editing refresh.
     */
    public void revert(String url) {
        hashMap.put(url, !hashMap.get(url));
    }

    public void revert(int position) {
        revert(getUrl(position));
    }

    public boolean getIsSelected(int position) {
        return getIsSelected(getUrl(position));
    }

    /**
     * Unboxes the map value, so this throws for a URL that has no entry.
     */
    public boolean getIsSelected(String url) {
        return hashMap.get(url);
    }

    /**
     * Drops only the selection entry; photoList is not changed.
     */
    public void remove(String s) {
        hashMap.remove(s);
    }

    public void remove(int position) {
        remove(getUrl(position));
    }

    /**
     * Overwrites every current URL with false, discarding earlier selections.
     */
    public void resume() {
        for (String key : photoList) {
            hashMap.put(key, false);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // In edit mode, every refresh marks photos that have no entry yet as unselected. Calling
        // setEditable(true) still always starts with nothing selected.
        if (editable && photoList != null) {
            for (int i = 0; i < photoList.size(); i++) {
                if (!hashMap.containsKey(photoList.get(i))) {
                    hashMap.put(photoList.get(i), false);
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    public String getUrl(int position) {
        return photoList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.cell_photo_gridview, null);
            // Height is applied only when the cell is inflated; recycled cells keep the height
            // computed in the constructor.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    cellHeight));
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillData(position, holder);
        return convertView;
    }

    private void fillData(int position, ViewHolder holder) {
        PictureDisplayManager.drawMiddlePhoto(photoList.get(position), holder.image);
        if (this.editable) {
            holder.deletion.setVisibility(View.VISIBLE);
            // The map value may be null for a URL without an entry, so it goes through
            // TypeSafer.getBoolean instead of being unboxed directly.
            if (TypeSafer.getBoolean(hashMap.get(getUrl(position)))) {
                holder.deletion.setImageResource(R.mipmap.post_photo_choise_icon);
            } else {
                holder.deletion.setImageResource(R.mipmap.post_photo_choise_not);
            }
        } else {
            // Outside edit mode the marker is hidden but keeps its space.
            holder.deletion.setVisibility(View.INVISIBLE);
        }
    }

    public class ViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.grid_image_deletion)
        ImageView deletion;
        @Bind(R.id.grid_image_priv)
        View txtPriv;
    }
}
