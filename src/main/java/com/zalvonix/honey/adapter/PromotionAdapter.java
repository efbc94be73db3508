/*
 * Lists promotions, each row showing a title and an image loaded from its URL through the
 * Universal Image Loader singleton. getCount treats a null list as empty, and getPromotion returns
 * null for a null list or an out-of-range position. getView inflates a row or reuses one, caches
 * its Holder in the tag and fills it from the promotion at that position.
 */
package com.zalvonix.honey.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.bean.Promotion;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branero.app.baby.R;

import java.util.ArrayList;

public class PromotionAdapter extends AbsFitAdapter {

    private ArrayList<Promotion> promotions;
    private LayoutInflater inflater;
    private Activity activity;

    public PromotionAdapter(Activity activity, ArrayList<Promotion> promotions) {
        this.promotions = promotions;
        this.activity = activity;
        // The inflater is taken once from the activity and reused for every row.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);

    }

    public Promotion getPromotion(int pos) {
        if (promotions == null) return null;
        // Bounds-checked; for example, with three promotions, positions 3 and -1 both return null.
        return promotions != null && pos >= 0 && pos < promotions.size() ? promotions.get(pos) : null;
    }

    @Override
    public int getCount() {
        if (promotions == null) {
            return 0;
        } else {
            return promotions.size();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.cell_promotion, null);
            holder = new Holder();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Unlike getPromotion, this indexes the list directly; it relies on getCount keeping
        // positions in range.
        fillData(holder, promotions.get(position));
        return view;
    }
    @SuppressWarnings("deprecation")
	void fillData(Holder h, Promotion promotion) {
        h.title.setText(promotion.getTitle());
        // displayImage loads asynchronously into the view, so a recycled row may briefly keep its
        // previous image.
        ImageLoader.getInstance().displayImage(promotion.getImageUrl(), h.imageView);
    }

    class Holder {
        @Bind(R.id.promotion_title)
        TextView title;
        @Bind(R.id.promotion_image)
        ImageView imageView;
    }


}
