/*
 * Shows a fixed four rows of the gift-record cell, inflating or reusing a row and keeping a Holder
 * with its position in the tag, while fillData writes nothing into the row.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.branero.app.baby.R;

public class MyGiftAdapter extends AbsFitAdapter{

    public MyGiftAdapter() {
        super();
    }

    @Override
    public int getCount() {
        // The count is the constant 4 and depends on no data.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.cell_gift_record,null);
            h = new Holder();
            convertView.setTag(h);
        }else {
            h = (Holder) convertView.getTag();
        }
        h.pos =position;
        fillData(h);
        return convertView;
    }
    private void fillData(Holder h) {

    }

    public static class Holder{
        int pos;
    }
}
