/*
 * Queries MediaStore for the file paths of external images, newest modified first, and shows them
 * in a grid through ImageAdapter. Tapping a cell toggles its path in picked and refuses new picks
 * once max is reached. The adapter redraws the tick overlay from picked, and refreshDone updates
 * the navi button text. The right text button, handed over through decorRightTxtBtn, returns the
 * picks as JSON through act.setResult and closes the screen. The adapter reads paths by grid
 * position, so paths and the grid stay in the same order.
 */
package com.zalvonix.honey.frg;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.util.ImageItem;
import com.zalvonix.honey.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: a grid of the pictures on the device, newest first. Up to "max" of them can be
 * ticked; "完成" returns RESULT_OK with "images", a JSON array of ImageItem.
 */
public class ChooseImage extends TitleFragment implements NaviRightDecorator, AdapterView.OnItemClickListener {

    /**
     * Grid position i shows paths[i]; only loadPaths appends to it.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Kept in tap order, so the returned JSON lists the pictures in the order they were picked.
     * onItemClick removes a path that is already present, so no path appears twice.
     */
    private final ArrayList<ImageItem> picked = new ArrayList<>();
    /**
     * Taken from the "max" argument, or 1 when that argument or the whole Bundle is missing; with
     * max 0 every new pick is refused.
     */
    private int max;
    private TextView btnDone;
    private ImageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        max = args != null ? args.getInt("max", 1) : 1;
        String title = args != null ? args.getString("title") : null;
        // Uses the "title" argument when it is given, otherwise the default title.
        act.setNaviTitle(title != null ? title : "选择图片");

        rootView = inflater.inflate(R.layout.frg_choose_image, container, false);
        GridView grid = (GridView) rootView.findViewById(R.id.choose_image_grid);
        loadPaths();
        // The empty hint also shows when the permission was refused and no path was read.
        rootView.findViewById(R.id.choose_image_empty)
                .setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);

        // Runs before the grid gets its adapter, ahead of any getView that loads thumbnails.
        PictureDisplayManager.initImageLoader();
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        // btnDone may still be null here; refreshDone then does nothing until the button is handed
        // over.
        refreshDone();
        return rootView;
    }

    private void loadPaths() {
        Cursor c = null;
        try {
            // The projection holds only DATA, so column 0 of each row is the file path.
            c = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (c != null && c.moveToNext()) {
                paths.add(c.getString(0));
            }
        } catch (SecurityException e) {
            ToastUtil.show("请在系统设置授予应用读取存储的权限");
        } finally {
            // The finally block closes the cursor on every path, the exception included.
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Matches on ImageItem.getImagePath and returns -1 when the path is not picked. It runs for
     * every cell drawn, which is cheap while max stays small.
     */
    private int indexOfPicked(String path) {
        for (int i = 0; i < picked.size(); i++) {
            if (path.equals(picked.get(i).getImagePath())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = paths.get(position);
        int idx = indexOfPicked(path);
        // Example: with max 3 and 3 picked, tapping a new cell shows the limit toast and returns
        // without redrawing; tapping a picked cell removes it and leaves 2.
        if (idx >= 0) {
            picked.remove(idx);
        } else if (picked.size() >= max) {
            ToastUtil.show("最多选择" + max + "张图片");
            return;
        } else {
            ImageItem item = new ImageItem();
            item.setImagePath(path);
            picked.add(item);
        }
        adapter.notifyDataSetChanged();
        refreshDone();
    }

    private void refreshDone() {
        if (btnDone != null) {
            // Example text: "完成(2/9)".
            btnDone.setText("完成(" + picked.size() + "/" + max + ")");
        }
    }

    @Override
    public void decorRightTxtBtn(TextView btnTxt) {
        // Kept so refreshDone can update the count later.
        btnDone = btnTxt;
        btnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, the user gets a hint and no result is set.
                if (picked.isEmpty()) {
                    ToastUtil.show("请选择图片");
                    return;
                }
                Intent data = new Intent();
                // fastjson serialises the ImageItem list; the caller reads it from the "images"
                // extra.
                data.putExtra("images", JSON.toJSONString(picked));
                act.setResult(Activity.RESULT_OK, data);
                act.finishSelf();
            }
        });
    }

    @Override
    public void decorRightTxtBtn2(TextView btnTxt) {

    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell already holds its children: the ImageView at index 0 and the tick
            // overlay at index 1.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(parent.getContext());
                // The height matches the column width to make square cells; before the grid knows
                // its column width it reports 0, and the cell falls back to WRAP_CONTENT.
                int side = ((GridView) parent).getColumnWidth();
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        side > 0 ? side : ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView iv = new ImageView(parent.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setBackgroundColor(Color.LTGRAY);
                cell.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(parent.getContext());
                mark.setText("✓");
                mark.setTextColor(Color.WHITE);
                mark.setTextSize(18);
                mark.setGravity(Gravity.CENTER);
                // The ARGB alpha byte 0x66 makes the tint translucent, so the picture shows
                // through.
                mark.setBackgroundColor(0x661aa2e0);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            String path = paths.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, (ImageView) cell.getChildAt(0));
            // Set on every bind, because a recycled cell keeps the tick state of its previous
            // position.
            cell.getChildAt(1).setVisibility(indexOfPicked(path) >= 0 ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
