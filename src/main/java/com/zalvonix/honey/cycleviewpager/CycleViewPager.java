/*
 * Builds an ad carousel fragment in code: a ViewPager with a row of dots laid over it. setData
 * fills the pager, and in cycle mode the views carry one copy at each end, so the pager index is
 * one more than the ad index. While wheeling is on, WheelTask runs on the handler every time ms.
 * It sends WHEEL when the user has not touched the pager recently and WHEEL_WAIT otherwise, and
 * WheelHandler either steps the pager or just reposts the task. When a scroll settles, the pager
 * jumps without animation from a copy page to its real page. onCreate must run before setWheel,
 * and onCreateView before setData and setIndicatorCenter.
 */
package com.zalvonix.honey.cycleviewpager;

import android.graphics.Color;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvonix.honey.adapter.ViewPagerAdapter;
import com.zalvonix.honey.bean.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播. For a cycle the views are the ads with the last one put in front and the first one
 * put behind (C A B C A for ads A B C): reaching either copy turns the pager to the real page.
 * The turning itself is done by the handler WheelHandler.
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int postion, View imageView);
	}

	/**
	 * These are the message codes WheelTask sends and WheelHandler switches on.
	 */
	static final int WHEEL = 100; // 转动
	static final int WHEEL_WAIT = 101; // 等待

	/**
	 * These fields are package-private so the static WheelHandler can reach them through its
	 * cycleViewPager reference.
	 */
	List<ImageView> imageViews = new ArrayList<ImageView>();
	ViewPager viewPager;
	boolean isScrolling;
	/**
	 * This is the pager index of the real page last settled on. In cycle mode it stays off the
	 * copy pages at both ends.
	 */
	int currentPosition;
	int time = 5000; // 轮播时间间隔
	/**
	 * This is the time in ms of the last scroll release or wheel step. WheelTask measures the idle
	 * gap from it.
	 */
	long releaseTime;
	Handler handler;
	Runnable runnable = new WheelTask();

	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private ImageCycleViewListener imageCycleViewListener;
	private LinearLayout indicatorLayout;
	private boolean isCycle;
	private boolean isWheel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new WheelHandler(this, getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		viewPager = new ViewPager(getActivity());
		viewPager.setId(View.generateViewId());
		viewPager.addOnPageChangeListener(this);
		root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		indicatorLayout = new LinearLayout(getActivity());
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT);
		lp.setMargins(dip(10), 0, dip(10), dip(8));
		root.addView(indicatorLayout, lp);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping every pending runnable and message stops the carousel from turning a fragment
		// that is gone.
		handler.removeCallbacksAndMessages(null);
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		// Removing before posting keeps a single pending run when wheeling is switched on twice.
		// Switching it off cancels the run that is waiting.
		handler.removeCallbacks(runnable);
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}

	/**
	 * This only affects posts made later; a run already waiting keeps its old delay. It also moves
	 * WheelTask's threshold to time - 500.
	 */
	public void setTime(int time) {
		this.time = time;
	}

	public void setIndicatorCenter() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		indicatorLayout.setLayoutParams(lp);
	}

	/**
	 * setCycle must come first, because the start page depends on isCycle. One dot is made per ad,
	 * not per view. For example, ads A B C with cycling give the views C A B C A: five views,
	 * three dots, starting on index 1 (A) with dot 0 lit.
	 */
	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		imageViews = views;
		infos = list;
		imageCycleViewListener = listener;

		indicatorLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View dot = new View(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip(6), dip(6));
			lp.setMargins(dip(3), 0, dip(3), 0);
			indicatorLayout.addView(dot, lp);
		}
		for (ImageView view : views) {
			view.setOnClickListener(this);
		}

		// The adapter gets its own list of the views, so later changes to the caller's list do not
		// reach the pager.
		viewPager.setAdapter(new ViewPagerAdapter(new ArrayList<View>(views)));
		currentPosition = isCycle ? 1 : 0;
		viewPager.setCurrentItem(currentPosition);
		setIndicator(0);
	}

	private void setIndicator(int selected) {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			// The selected dot is solid white and the others are half-transparent white. An index
			// outside the dots, such as -1, leaves every dot dim.
			dot.setColor(i == selected ? Color.WHITE : Color.parseColor("#80ffffff"));
			indicatorLayout.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	/**
	 * This converts dp to pixels for the current screen density, truncating any fraction.
	 */
	private int dip(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		if (imageCycleViewListener == null) {
			return;
		}
		// In cycle mode the view index is shifted down to the ad index. With five views, index 0
		// gives -1 and index 4 gives 3, which equals infos.size(), so both copies fall outside the
		// range and are ignored.
		int position = imageViews.indexOf(v);
		if (isCycle) {
			position = position - 1;
		}
		if (position >= 0 && position < infos.size()) {
			imageCycleViewListener.onImageClick(infos.get(position), position, v);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		// With five views, landing on index 0 stores 3 (the real C) and landing on 4 stores 1 (the
		// real A). The dot is always currentPosition - 1.
		if (isCycle) {
			// 到了头尾的复制页, 记下对应的真实页
			if (position == 0) {
				currentPosition = imageViews.size() - 2;
			} else if (position == imageViews.size() - 1) {
				currentPosition = 1;
			}
			setIndicator(currentPosition - 1);
		} else {
			setIndicator(currentPosition);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// While dragging, WHEEL leaves the page alone. At idle the release time is recorded and
		// the pager jumps straight from a copy page to the real page stored in onPageSelected.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			isScrolling = true;
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			isScrolling = false;
			releaseTime = System.currentTimeMillis();
			if (viewPager.getCurrentItem() != currentPosition) {
				viewPager.setCurrentItem(currentPosition, false);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Turns the pager while wheeling, unless the user let go of it less than time ago.
	 */
	class WheelTask implements Runnable {
		@Override
		public void run() {
			// Returning here posts nothing, so the wheel stays stopped until setWheel(true) posts
			// again.
			if (getActivity() == null || getActivity().isFinishing() || !isWheel) {
				return;
			}
			long now = System.currentTimeMillis();
			// With time 5000, the pager steps only if more than 4500 ms have passed since the last
			// release or step. The 500 ms margin lets a run posted time ms after the last step
			// pass.
			if (now - releaseTime > time - 500) {
				handler.sendEmptyMessage(WHEEL);
			} else {
				handler.sendEmptyMessage(WHEEL_WAIT);
			}
		}
	}

	/**
	 * Holds the fragment in a field and works on its package-private state directly.
	 * CycleViewPagerHandler is built with the activity as its context.
	 */
	static class WheelHandler extends CycleViewPagerHandler {
		final CycleViewPager cycleViewPager;
	
		WheelHandler(CycleViewPager pager, Context context) {
		super(context);
		this.cycleViewPager = pager;
	}

	/**
	 * WHEEL moves one page forward and restarts the timer. WHEEL_WAIT only restarts the timer. Both
	 * are ignored while imageViews is empty.
	 */
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if ((msg.what == cycleViewPager.WHEEL) && (cycleViewPager.imageViews.size() != 0)) {
			// While the user is scrolling, the page is left alone, but the timer below still restarts.
			if (!cycleViewPager.isScrolling) {
				int max = cycleViewPager.imageViews.size() + 1;
				// Wraps to the first view after the last one: with 3 views, position 2 goes to 0.
				int position = (cycleViewPager.currentPosition + 1) % cycleViewPager.imageViews.size();
				// The move is animated, so onPageSelected and then the idle scroll state update
				// currentPosition and the dots.
				cycleViewPager.viewPager.setCurrentItem(position, true);
				if (position == max) {
					cycleViewPager.viewPager.setCurrentItem(1, false);
				}
			}
			// Resetting the release time here makes the next run, time ms later, pass the idle
			// check unless the user touches the pager in between.
			cycleViewPager.releaseTime = System.currentTimeMillis();
			// Removing before posting keeps at most one pending runnable.
			cycleViewPager.handler.removeCallbacks(cycleViewPager.runnable);
			cycleViewPager.handler.postDelayed(cycleViewPager.runnable, cycleViewPager.time);
		} else if ((msg.what == cycleViewPager.WHEEL_WAIT) && (cycleViewPager.imageViews.size() != 0)) {
			// WHEEL_WAIT only pushes the next check a full time later, so the pager turns only
			// after the user has left it alone long enough.
			cycleViewPager.handler.removeCallbacks(cycleViewPager.runnable);
			cycleViewPager.handler.postDelayed(cycleViewPager.runnable, cycleViewPager.time);
		}
	}
	}
}
