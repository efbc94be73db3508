/*
 * Adapts the gift list for the panel, with one ImageView cell per gift. A null list counts as zero
 * cells. getView recycles convertView or makes a bare ImageView, and sets nothing from the gift on
 * it.
 */
package com.zalvonix.honey.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvonix.honey.bean.GiftVO;

import java.util.ArrayList;

/**
 * One cell per gift in the gift panel.
 */
public class GiftPanelAdapter extends AbsFitAdapter {
    private final Activity act;
    private final ArrayList<GiftVO> gifts;

    public GiftPanelAdapter(Activity act, ArrayList<GiftVO> gifts) {
        this.act = act;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so getItem and getView are not reached for it.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ImageView(act);
        }
        return convertView;
    }
}
