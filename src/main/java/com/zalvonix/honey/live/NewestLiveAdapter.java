/*
 * Adapts a list of live rooms to grid cells, reusing each cell through a tagged holder and filling
 * it from the room at the holder's position. The adapter keeps the list reference it is given, so
 * the owner changes that list and calls notifyDataSetChanged to refresh the grid. Each fill picks
 * the cover image, sets the age with a sex icon and decides which of the VIP and certification
 * badges to show.
 */
package com.zalvonix.honey.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.adapter.AbsFitAdapter;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.widget.SquareImageView;
import com.mellabex.baby.PictureDisplayManager;
import com.mellabex.baby.TimeUtil;
import com.branero.app.baby.R;

import java.util.List;

public class NewestLiveAdapter extends AbsFitAdapter {

	private List<LiveRoom> newestLiveRoomList;

	public NewestLiveAdapter(List<LiveRoom> newestLiveRooms) {
		newestLiveRoomList = newestLiveRooms;
	}

	@Override
	public int getCount() {
		return newestLiveRoomList.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no cell was recycled: inflate one, bind its views and tag it
		// with the holder so that later reuse skips the lookup.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.cell_newestlive, null);
			holder = new ViewHolder();
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.pos = position;
		fillData(holder);
		return convertView;
	}

	private void fillData(ViewHolder holder) {
		LiveRoom liveRoom = newestLiveRoomList.get(holder.pos);
		if (!StringUtil.isEmpty(liveRoom.getLive_faceimage()))
			PictureDisplayManager.drawTotalPhotoLive(
					liveRoom.getLive_faceimage(), holder.coverIv);
		else
			PictureDisplayManager.drawTotalFaceLive(liveRoom.getUid(),
					liveRoom.getFace(), holder.coverIv);
		holder.ageSexTv.setText(String.valueOf(liveRoom.getAge()));
		// Only sex 1 gets the boy icon; any other value, 0 or 2 alike, gets the girl icon.
		if (liveRoom.getSex() == 1)
			holder.ageSexTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.mipmap.home_boy_icon, 0);
		else
			holder.ageSexTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.mipmap.home_girl_icon, 0);
		// 标记实名认证中，授权中
		if (liveRoom.getLive_signed() == 1) {
			// For a signed room the two badges exclude each other: a live VIP shows only the VIP
			// icon, otherwise only the certification label shows. An unsigned room never shows the
			// label.
			if (TimeUtil.vipEnable(liveRoom.getVip_expiretime())) {
				// 显示vip标志
				holder.vipIv.setVisibility(View.VISIBLE);
				// 不显示实名认证中标记
				holder.certificationTv.setVisibility(View.GONE);
			} else {
				// 不显示vip标志
				holder.vipIv.setVisibility(View.GONE);
				// 显示实名认证中标记
				holder.certificationTv.setVisibility(View.VISIBLE);
			}
		} else {
			// 不显示实名认证中标记
			holder.certificationTv.setVisibility(View.GONE);
			if (TimeUtil.vipEnable(liveRoom.getVip_expiretime()))
				// 显示vip标志
				holder.vipIv.setVisibility(View.VISIBLE);
			else
				// 不显示vip标志
				holder.vipIv.setVisibility(View.GONE);
		}
	}

	static class ViewHolder {
		@Bind(R.id.coverIv)
		SquareImageView coverIv;
		@Bind(R.id.certificationTv)
		TextView certificationTv;
		@Bind(R.id.vipIv)
		ImageView vipIv;
		@Bind(R.id.ageSexTv)
		TextView ageSexTv;
		int pos;
	}
}
