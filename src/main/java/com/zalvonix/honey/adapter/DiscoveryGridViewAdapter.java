/*
 * Feeds a three-column grid of user cards, where each card shows a portrait, VIP badge, live
 * marker, online status and an age label with a gender icon. getView inflates a cell only when no
 * recycled view is offered, binds a ViewHolder to it and stores the holder in the view's tag.
 * Every call, new or recycled, then goes through fillData, which redraws all five widgets from the
 * DiscoveryUserInfo at that position. The list passed to the constructor is kept as is, so the
 * caller changes it and then calls notifyDataSetChanged.
 */
package com.zalvonix.honey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.bean.DiscoveryUserInfo;
import com.mellabex.baby.PictureDisplayManager;
import com.mellabex.baby.TimeUtil;
import com.branero.app.baby.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoveryGridViewAdapter extends BaseAdapter {
    private static final Logger LOG = LoggerFactory.getLogger(GridViewAdapter.class);
    private final int columns = 3;
    /**
     * Replaced in the constructor by one third of the screen width. On a 1080-pixel-wide display
     * each cell becomes 360 pixels tall, roughly square across three columns.
     */
    private int cellHeight = 10;
    private List<DiscoveryUserInfo> userInfos;

    private Context context;

    public DiscoveryGridViewAdapter(Context context, List<DiscoveryUserInfo> data) {
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        cellHeight = wm.getDefaultDisplay().getWidth() / 3;
        userInfos = data;
    }

    @Override
    public int getCount() {
        return userInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return userInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getNormalType(position, convertView, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private View getNormalType(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available, so the layout is inflated and
        // its holder is built once. A recycled cell reuses the holder stored in its tag.
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.cell_home_grid, null);
            // -1 is MATCH_PARENT: the cell fills its column's width and takes the fixed cellHeight
            // computed in the constructor.
            convertView.setLayoutParams(new AbsListView.LayoutParams(-1, cellHeight));
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled cells alike, so fillData has to set every widget on each call
        // or the cell keeps values from an earlier user.
        fillData(holder, userInfos.get(position));
        return convertView;
    }

    private void fillData(ViewHolder holder, DiscoveryUserInfo userInfo) {

        // Uids above this threshold take a different portrait drawing call; all lower uids use
        // drawThumbFace.
        if (userInfo.getUid() > 900000000) {
            PictureDisplayManager.drawThumbFaceJiQi(userInfo.getUid(), userInfo.getFace(), holder.portrait);
        } else {
            PictureDisplayManager.drawThumbFace(userInfo.getUid(), userInfo.getFace(), holder.portrait);
        }
        // INVISIBLE rather than GONE keeps the badge's space, so the cell layout does not shift
        // between VIP and non-VIP users.
        holder.imgVip.setVisibility((TimeUtil.vipEnable(userInfo.getVip_expiretime())) ? View.VISIBLE : View.INVISIBLE);
        holder.living.setVisibility((1 == userInfo.getLiving()) ? View.VISIBLE : View.INVISIBLE);

        // A living value of 1 shows both the live marker and the on-live label. Any other value
        // shows the last update time formatted by TimeUtil.
        if (1 == userInfo.getLiving()) {
            holder.online.setText(R.string.on_live);
        } else {
            holder.online.setText(TimeUtil.formatOnlineDate(userInfo.getUpdatetime()));
        }
        holder.ageGender.setText(userInfo.getAge());
        // Only sex 1 gets the boy icon. Every other value, including 0 or unknown codes, falls to
        // the girl icon.
        if (userInfo.getSex() == 1) {
            holder.ageGender.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.home_boy_icon, 0);
        } else {
            holder.ageGender.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.home_girl_icon, 0);
        }
    }

    class ViewHolder {
        @Bind(R.id.home_page_cell_age)
        TextView ageGender;
        @Bind(R.id.home_page_cell_vip)
        ImageView imgVip;
        @Bind(R.id.home_page_cell_online)
        TextView online;
        @Bind(R.id.home_page_cell_portrait)
        ImageView portrait;
        @Bind(R.id.home_page_living)
        ImageView living;
    }
}
