/*
 * Pages a gift list supplied by the caller into 4-column grids of 8 gifts each. instantiateItem
 * builds an InsideGridView for each page, and its GiftAdapter shows that page's slice of the list.
 * Each cell shows the gift's price and an image loaded from the local file path GiftManager
 * returns for the gift's id. Clicking a cell passes that gift to the PickListener when one was
 * given.
 */
package com.zalvonix.honey.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.widget.InsideGridView;
import com.mellabex.baby.AppImageOptions;
import com.mellabex.baby.PictureDisplayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branero.app.baby.R;

import java.util.List;

public class ChatGiftAdapter extends PagerAdapter {

    private static final int NUM_COL = 4;
    private static final int PAGE_SIZE = 8;
    private static final int IMG_SIZE = FormatUtil.pixOfDip(80);

    private List<GiftLocal> gifts;

    private final int count;
    private final Context ctx;
    private final PickListener listener;

    public ChatGiftAdapter(Context ctx, List<GiftLocal> giftLocalList,PickListener listener) {
        super();
        gifts = giftLocalList;
        // The list must be non-null. Pages are rounded up: 9 gifts give 2 pages, and an empty list
        // gives 0.
        count = (int) Math.ceil(gifts.size() / (float) PAGE_SIZE);
        this.ctx = ctx;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        InsideGridView panel = new InsideGridView(ctx);
        panel.setNumColumns(NUM_COL);
        panel.setPadding(0, FormatUtil.pixOfDip(5), 0, 0);
        panel.setAdapter(new GiftAdapter(position));
        container.addView(panel);
        return panel;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private class GiftAdapter extends AbsFitAdapter {
        private final List<GiftLocal> gfs;

        public GiftAdapter(int page) {
            // end is clamped to the list size. Page 1 of 9 gifts is subList(8, 9), a single gift.
            int end = (page + 1) * PAGE_SIZE;
            if (end > gifts.size()) {
                end = gifts.size();
            }
            gfs = gifts.subList(page * PAGE_SIZE, end);
        }

        @Override
        public int getCount() {
            return gfs.size();
        }

        @Override
        public View getView(int position, View cView, ViewGroup parent) {
            // Recycled cells are not given a holder, so both child views are looked up by id on
            // every call.
            if (cView == null) {
                cView = View.inflate(ctx, R.layout.cell_grid_gift, null);
            }
            final GiftLocal giftVO = gfs.get(position);
            TextView tv = (TextView) cView.findViewById(R.id.gift_name);
            // The gift_name view shows the price, converted to text.
            tv.setText(String.valueOf(giftVO.getPrice()));
            ImageView iv = (ImageView) cView.findViewById(R.id.gift_img);
            PictureDisplayManager.initImageLoader();
            ImageLoader.getInstance().displayImage("file:///" + GiftManager.getPngLocalPathById(giftVO.getGift_id()), iv, AppImageOptions.noStubOptions);

            // A new listener replaces the old one on every bind. A recycled cell therefore reports
            // the gift it shows now.
            cView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onPickGift(giftVO);
                    }
                }
            });
            return cView;
        }
    }

    public interface PickListener {
        void onPickGift(GiftLocal gift);
    }
}
