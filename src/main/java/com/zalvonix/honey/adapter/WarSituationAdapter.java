/*
 * Lists the fighters of a battle; each row shows the fighter's avatar, nickname and a win or loss
 * icon. getView inflates or reuses a cell, takes the fighter at that position from the list given
 * to the constructor, and passes both to fillData. getItem and getItemId return no row data, so
 * the fighters are reachable only through that list.
 */
package com.zalvonix.honey.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.bean.Fighter;
import com.mellabex.baby.AppImageOptions;
import com.mellabex.baby.PictureDisplayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branero.app.baby.R;

import java.util.ArrayList;

public class WarSituationAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private Activity activity;
    private ArrayList<Fighter> fighters;

    public WarSituationAdapter(Activity activity, ArrayList<Fighter> fighters) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fighters = fighters;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return fighters == null ? 0 : fighters.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so item lookups through the adapter give no Fighter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_war_situation, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs before fillData uses ImageLoader.getInstance().
        PictureDisplayManager.initImageLoader();
        Fighter fighter = fighters.get(position);
        fillData(holder, fighter);
        return convertView;
    }

    private void fillData(ViewHolder holder, Fighter fighter) {
        ImageLoader.getInstance().displayImage(fighter.getAvatar(), holder.portrait, AppImageOptions.avatarOpts);
        holder.nickname.setText(fighter.getNickname());
        // Only the exact string "1" counts as a win; any other value, null included, shows the
        // loss icon.
        if ("1".equals(fighter.getIsWin())) {
            holder.result.setImageResource(R.mipmap.win_icon);
        } else {
            holder.result.setImageResource(R.mipmap.lost_icon);
        }
    }

    /**
     * Kept on the cell's tag, so a reused cell gets its views back without looking them up again.
     */
    class ViewHolder {

        @Bind(R.id.cell_war_situation_nickname)
        TextView nickname;

        @Bind(R.id.cell_war_situation_city)
        TextView city;

        @Bind(R.id.cell_war_situation_portrait)
        ImageView portrait;

        @Bind(R.id.cell_war_situation_desc)
        TextView desc;

        @Bind(R.id.cell_war_situation_result)
        ImageView result;

    }
}
