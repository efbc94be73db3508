/*
 * Lists exchange options from two parallel arrays: a text label per row and a matching number.
 * getView reuses cells through a tagged Holder, records the row position in it and lets fillData
 * fill the texts and attach a click handler that reports that position to the ExListener.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.frg.account.ExchangeFrg;
import com.branero.app.baby.R;

public class ExchangeAdapter extends AbsFitAdapter {
    /**
     * Its length sets the row count, so jewel must have at least as many entries.
     */
    private String[] str;
    private int[] jewel;

    private ExchangeFrg.ExListener listener;

    public ExchangeAdapter(ExchangeFrg.ExListener listener, String[] str, int[] jewel) {
        this.listener = listener;
        this.str = str;
        this.jewel = jewel;
    }

    @Override
    public int getCount() {
        return str.length;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Holder h;
        if (v == null) {
            v = View.inflate(parent.getContext(), R.layout.cell_exchange, null);
            h = new Holder();
            ButterKnife.bind(h, v);
            v.setTag(h);
        } else {
            h = (Holder) v.getTag();
        }
        // The position is written into the holder before fillData, because both the texts and the
        // click handler read it from there.
        h.pos = position;
        fillData(h);
        return v;
    }

    private void fillData(final Holder h) {
        h.text_coin.setText(str[h.pos]);
        h.text_jewel.setText(jewel[h.pos]);
        // A new listener replaces the old one each time a cell is filled. Reading h.pos at click
        // time reports the row the recycled cell currently shows.
        h.relative_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the listener passed to the constructor must not
                // be null.
                listener.exchange(h.pos);
            }
        });
    }

    public class Holder {
        @Bind(R.id.text_coin)
        TextView text_coin;
        @Bind(R.id.relative_exchange)
        RelativeLayout relative_exchange;
        @Bind(R.id.text_jewel)
        TextView text_jewel;
        int pos;
    }

    public interface ExchangeListener {
        void exchange(int position);
    }
}
