/*
 * Shows a row of avatar images in a RecyclerView, one per URL string in the given list.
 * onCreateViewHolder inflates a fixed-size square cell and binds its portrait view with Butter
 * Knife. onBindViewHolder then loads the image for that position through Universal Image Loader's
 * shared instance, using the avatar display options.
 */
package com.zalvonix.honey.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.util.FormatUtil;
import com.mellabex.baby.AppImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branero.app.baby.R;

import java.util.ArrayList;

public class MapFrgAdapter extends RecyclerView.Adapter {
	private int width;
	/**
	 * Each cell is 60 dp square, converted to pixels once per adapter.
	 */
	private int size= FormatUtil.pixOfDip(60);
	private ArrayList<String> list;

	private int edgeWidth;

	public MapFrgAdapter(ArrayList<String> list,int edgeWidth) {
		this.list = list;
		this.edgeWidth=edgeWidth;
	}

	@Override
	public int getItemViewType(int position) {
		// Every cell uses the same layout, so one type, 0, covers them all.
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v= View.inflate(parent.getContext(), R.layout.cell_map_frg,null);
		v.setLayoutParams(new LinearLayout.LayoutParams(size,size));
		ViewHolder holder=new ViewHolder(v);
		ButterKnife.bind(holder,v);
		v.setTag(holder);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder h = (ViewHolder) holder;
		ImageLoader.getInstance().displayImage(list.get(position), h.portrait, AppImageOptions.avatarOpts);
	}


	@Override
	public int getItemCount() {
		// A null list gives zero items.
		return list == null ? 0 : list.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.cell_map_frg_portrait)
		ImageView portrait;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
