/*
 * Splits a list of face texts into pages of 24 for a ViewPager, showing each page as a six-column
 * grid of emotion images. instantiateItem builds a fresh InsideGridView per page with an
 * EmotionAdapter over that page's slice of the shared list. Each cell resolves its drawable from
 * the face text, and a click reports the full face text to the PickListener given to the
 * constructor.
 */
package com.zalvonix.honey.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.zalvonix.honey.HoneyApp;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.widget.InsideGridView;
import com.mellabex.baby.DeviceHelper;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class EmotionPanelAdapter extends PagerAdapter {
    private static final int IMG_SIZE = FormatUtil.pixOfDip(25);
    private static final int CELL_H = FormatUtil.pixOfDip(42);
    private static final int NUM_COL = 6;
    /**
     * With six columns, a full page is four rows.
     */
    private static final int PAGE_SIZE = 24;

    private final PickListener listener;
    private final List<String> emotions;
    private final int count;
    private final Context ctx;

    public EmotionPanelAdapter(Context ctx, List<String> faceTexts, PickListener listener) {
        emotions = faceTexts;
        // Uses float division so a partly filled last page still counts. For example, 50 faces
        // give 50 / 24 = 2.08, rounded up to 3 pages. An empty list gives 0 pages.
        count = (int) Math.ceil(emotions.size() / (PAGE_SIZE * 1f));
        this.ctx = ctx;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * No page views are cached: a page is rebuilt from scratch each time the pager asks for it,
     * and destroyItem removes it again.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        InsideGridView panel = new InsideGridView(ctx);
        panel.setNumColumns(NUM_COL);
        panel.setAdapter(new EmotionAdapter(position));
        container.addView(panel);
        return panel;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Shrinks a loaded bitmap to an IMG_SIZE square without filtering before putting it in the
     * ImageView.
     */
    private class EmotionScaler extends SimpleImageLoadingListener {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            ((ImageView) view).setImageBitmap(Bitmap.createScaledBitmap(loadedImage, IMG_SIZE,
                    IMG_SIZE, false));
        }
    }

    private class EmotionAdapter extends BaseAdapter {
        private final List<String> ems;

        /**
         * Clamps the slice end so the last page stops at the list size. With 50 faces, page 2
         * covers indexes 48 up to but not including 50, which is 2 cells.
         */
        public EmotionAdapter(int page) {
            int end = (page + 1) * PAGE_SIZE;
            if (end > emotions.size()) {
                end = emotions.size();
            }
            // subList is a view backed by the shared list, so that list must not change size while
            // a page is shown.
            ems = emotions.subList(page * PAGE_SIZE, end);
        }

        @Override
        public int getCount() {
            return ems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call builds a new ImageView and decodes its bitmap
            // again.
            ImageView iv = new ImageView(ctx);
            iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CELL_H));
            iv.setScaleType(ImageView.ScaleType.CENTER);
            final String faceText = ems.get(position);
            // Face texts are wrapped in one delimiter character on each side; the inner part is the drawable name
            String imgName = faceText.substring(1, faceText.length() - 1);
            int resourcesId = HoneyApp.getInstance().getResources().getIdentifier(imgName, "drawable", HoneyApp.getInstance().getPackageName());
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(HoneyApp.getInstance().getResources(), resourcesId);
            // The decoded resource is scaled to a 26dp square with filtering, whatever size the
            // drawable has.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) DeviceHelper.dp2pixels(26), (int) DeviceHelper.dp2pixels(26), true);
            iv.setImageBitmap(bitmap);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the face text with its delimiters intact, not the drawable name
                        // taken from it. A null listener makes clicks do nothing.
                        listener.onPickEmotion(faceText);
                    }
                }
            });
            return iv;
        }
    }

    public interface PickListener {
        void onPickEmotion(String faceText);
    }
}
