/*
 * Shows followed users in a list, one row per FollowerInfo. getView inflates a row or reuses one,
 * keeps its Holder in the view tag and records the row position. fillData then reads that entry
 * from mList and fills the avatar, VIP badge, name, gender and age, city, signature, and a line
 * giving distance and online time measured from the current user's location. mList must be
 * supplied before the list asks for a count, because getCount dereferences it directly.
 */
package com.zalvonix.honey.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.bean.FollowerInfo;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.ViewDataHelper;
import com.zalvonix.honey.widget.AutoWrapTextGroup;
import com.mellabex.baby.CalcDistanceUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.mellabex.baby.TimeUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.List;

public class MyFollowAdapter extends AbsFitAdapter {

	private List<FollowerInfo> mList;

	public MyFollowAdapter(List<FollowerInfo> myFollow) {
		mList = myFollow;
	}
	/**
	 * Leaves mList null, so getCount and fillData throw NullPointerException until setcList or
	 * setData supplies a list.
	 */
	public MyFollowAdapter() {
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	public List<FollowerInfo> getcList() {
		return mList;
	}

	public void setcList(ArrayList<FollowerInfo> cList) {
		this.mList = cList;
	}

	/**
	 * Passes a raw, unchecked list to setcList, and fillData later reads its elements as
	 * FollowerInfo.
	 */
	public void setData(ArrayList cList) {
		setcList(cList);
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Holder h;
		// A row is inflated and bound only when no recycled view is offered; otherwise the Holder
		// cached in the tag is reused.
		if (v == null) {
			v = View.inflate(parent.getContext(), R.layout.cell_myfollow_list, null);
			h = new Holder();
			ButterKnife.bind(h, v);
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}
		// pos is reset on every call, so a recycled holder shows the current position rather than
		// its old one.
		h.pos = position;
		fillData(h);
		return v;
	}

	/**
	 * Treats null, empty and the two literal placeholder strings as missing; for example, a city
	 * of "unknown" hides the address.
	 */
	private boolean notEmptyForReal(String s) {
		return !TextUtils.isEmpty(s) && !"未填写".equals(s) && !"unknown".equals(s);
	}

	private void fillData(Holder h) {
		FollowerInfo info = mList.get(h.pos);
		PictureDisplayManager.drawThumbFace(info.getUid(),info.getFace(),h.image_avatar);
		// INVISIBLE keeps the badge's space in the layout, so the name does not shift between VIP
		// and non-VIP rows.
		h.text_certification_vip.setVisibility(TimeUtil.vipEnable(info.getVip_expiretime()) ? View.VISIBLE : View.INVISIBLE);
		h.text_name.setText(mList.get(h.pos).getNickname());
		ViewDataHelper.setGenderAge(h.text_age_sex, info.getSex(), info.getAge());

		if (notEmptyForReal(info.getCity())) {
			h.text_address.setText(info.getCity());
			h.text_address.setVisibility(View.VISIBLE);
		} else {
			// The address is hidden rather than cleared, so recycled rows never show a stale city.
			h.text_address.setVisibility(View.INVISIBLE);
		}
		ViewDataHelper.setShitDesc(h.text_description, info.getSignature());

		UserInfo userInfo = CurrentUser.getInstance().getUserInfo();
		// Distance is computed from the signed-in user's stored coordinates to the follower's
		// coordinates.
		String s = CalcDistanceUtil.calcDistance(userInfo.getLatitude(), userInfo.getLongitude(), info.getLatitude(), info.getLongitude());
		// Produces text of the form "<distance> | <online time>".
		h.text_distance.setText(s + " | " + TimeUtil.formatOnlineDate(info.getUpdatetime()));
	}

	public static class Holder {
		int pos;

		@Bind(R.id.image_avatar)
		RoundedImageView image_avatar;

		@Bind(R.id.text_certification_vip)
		ImageView text_certification_vip;
		@Bind(R.id.text_name)
		TextView text_name;
		@Bind(R.id.text_age_sex)
		TextView text_age_sex;
		@Bind(R.id.text_address)
		TextView text_address;
		@Bind(R.id.text_description)
		TextView text_description;
		@Bind(R.id.text_distance)
		TextView text_distance;
		@Bind(R.id.wrap_tag)
		AutoWrapTextGroup tagWrap;
	}

}
