/*
 * Base adapter whose getItem returns null and getItemId 0 for every position, leaving getCount and
 * getView to subclasses.
 */
package com.zalvonix.honey.adapter;

import android.widget.BaseAdapter;

public abstract class AbsFitAdapter extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
