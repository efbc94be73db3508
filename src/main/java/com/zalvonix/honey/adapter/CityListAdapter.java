/*
 * Shows a list of strings in a list view, treating any one-character string as a section header
 * and every other string as a city row. getItemViewType picks the kind from the string length.
 * getView uses that kind to choose the row background, and keeps each row's TextView in the view
 * tag so recycled rows skip the lookup.
 */
package com.zalvonix.honey.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branero.app.baby.R;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter {
    public final static int SECTION_TYPE = 0;
    public final static int NORMAL_TYPE = 1;

    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<String> cities;

    public CityListAdapter(Activity activity, ArrayList<String> cities) {
        super();
        this.activity = activity;
        this.cities = cities;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 如果省名只有1个字说明为是分组header
        return cities.get(position).length() == 1 ? SECTION_TYPE : NORMAL_TYPE;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        TextView cityName;
        // The tag holds the TextView, so a recycled row reads it back instead of searching its
        // layout again.
        if (v == null) {
            v = inflater.inflate(R.layout.cell_city, null);
            cityName = (TextView) v.findViewById(R.id.cell_city_name);
            v.setTag(cityName);
        } else {
            cityName = (TextView) v.getTag();
        }

        cityName.setText(cities.get(position));
        // Only city rows get the selector background; headers, such as a one-letter string, get
        // the translucent color.
        if (getItemViewType(position) == NORMAL_TYPE) {
            v.setBackgroundResource(R.drawable.selector_city_cell);
        } else {
            v.setBackgroundResource(R.color.translucent);
        }
        return v;
    }
}
