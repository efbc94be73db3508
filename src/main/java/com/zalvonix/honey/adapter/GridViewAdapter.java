/*
 * Adapts a list of home-page users to a three-column grid, with one cell per user followed by one
 * row of filler cells. getView asks getItemViewType whether a position lies inside the user list.
 * A user cell is inflated once, bound through a ViewHolder kept in the view tag and filled from
 * its user record. A filler cell only gets a height and may call the LoadMore callback so the
 * caller can append users. Every cell height comes from the screen width read at construction.
 */
package com.zalvonix.honey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.bean.HomePageUserInfo;
import com.zalvonix.honey.biz.ViewDataHelper;
import com.mellabex.baby.PictureDisplayManager;
import com.mellabex.baby.TimeUtil;
import com.branero.app.baby.R;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GridViewAdapter extends AbsFitAdapter {


	private static final Logger LOG = LoggerFactory.getLogger(GridViewAdapter.class);
	private Context context;
	/**
	 * Placeholder value that the constructor replaces.
	 */
	private int cellHeight = 10;
	private final int columns = 3;
	private ArrayList<HomePageUserInfo> userInfos;
	private LoadMore loadMore;
	private final int NORMAL_TYPE = 0;
	private final int Bottom_TYPE = 1;

	public GridViewAdapter(Context context, ArrayList<HomePageUserInfo> elements) {
		this.context = context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Cells are square. On a 1080-pixel-wide display each cell is 1080 / 3 = 360 pixels tall.
		cellHeight = width / columns;
		// The caller's list is held directly, not copied, so users added to it later are read by
		// getCount and getNormalType.
		userInfos = elements;
	}

	public void setLoadMore(LoadMore loadMore) {
		this.loadMore = loadMore;
	}

	@Override
	public int getViewTypeCount() {
		// With two types, a recycled convertView passed to getView always comes from the same kind
		// of cell.
		return 2;
	}

	public int getRealCount() {
		// A null list counts as empty, which leaves only the filler row.
		return userInfos == null ? 0 : userInfos.size();
	}


	@Override
	public int getItemViewType(int position) {
		if (position < getRealCount()) {
			return NORMAL_TYPE;
		} else {
			return Bottom_TYPE;
		}
	}

	@Override
	public int getCount() {
		// Always adds one row of filler cells. With 7 users the count is 10, and positions 7 to 9
		// are fillers.
		return getRealCount() + columns;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View v;
		if (type == NORMAL_TYPE) {
			v = getNormalType(position, convertView, parent);
		} else {
			v = getBottomType(position, convertView, parent);
		}
		return v;
	}


	/**
	 * 填充其它三个cell
	 */
	private View getBottomType(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.empty_cell, null);
		}
		//设置好了grid view cell的高度，最后的几个填充cell得重新忽略它
		int finalHeight = cellHeight;
		// With 7 users, positions 7 and 8 sit in row 2 (7 / 3 = 2) and keep full height. Position
		// 9 is in row 3, which is greater than 2, so it gets half height. With 6 users, positions
		// 6 to 8 are all in row 2 and all keep full height.
		if (position / columns > getRealCount() / columns) {
			finalHeight = (int) (1.0f * cellHeight / 2);
		}
		// Set on every call because a recycled filler may come from a cell of the other height.
		convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, finalHeight));
		// Only the first filler in a row calls load: position 9 with 7 users, or position 6 with 6
		// users. It calls load each time that cell is drawn, and does nothing when no listener is
		// set.
		if (position % columns == 0) {
			if (loadMore != null) {
				loadMore.load();
			}
		}
		return convertView;
	}

	/**
	 * 填充正常的cell
	 */
	private View getNormalType(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.cell_home_grid, null);
			// Height is set only on inflation. Recycled user cells keep it because cellHeight does
			// not change after construction.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
			holder = new ViewHolder();
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Here position < getRealCount(), so the lookup stays in range.
		HomePageUserInfo info = userInfos.get(position);
		fillData(holder, info);
		return convertView;
	}

	/**
	 * 填充之前好了的数据
	 */
	private void fillData(ViewHolder holder, HomePageUserInfo info) {
		PictureDisplayManager.drawThumbFace(info.getUid(), info.getFace(), holder.portrait);
		// INVISIBLE rather than GONE keeps the badge's space, so cell layouts stay the same.
		holder.imgVip.setVisibility(TimeUtil.vipEnable(info.getVip_expiretime()) ? View.VISIBLE : View.INVISIBLE);
		// Only an isLive value of 1 shows the live badge.
		holder.living.setVisibility(info.getIsLive() == 1 ? View.VISIBLE : View.INVISIBLE);
		holder.online.setText(com.zalvonix.honey.util.TimeUtil.getOnLineStr(context, info.getOnline()));
		ViewDataHelper.setHomeAgeGender(holder.ageGender, info.getAge(), info.getSex());
	}

	public interface LoadMore {
		void load();
	}

	/**
	 * Fields are package-private so the generated binder in this package can assign them.
	 */
	class ViewHolder {
		@Bind(R.id.home_page_cell_age) TextView ageGender;
		@Bind(R.id.home_page_cell_vip) ImageView imgVip;
		@Bind(R.id.home_page_cell_online) TextView online;
		@Bind(R.id.home_page_cell_portrait) ImageView portrait;
		@Bind(R.id.home_page_living) ImageView living;
	}
}
