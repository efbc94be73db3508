package com.zalvonix.honey.cycleviewpager;

import android.content.Context;
import android.os.Message;

class CycleViewPager$1 extends CycleViewPagerHandler {
	final CycleViewPager cycleViewPager;
	
	CycleViewPager$1(CycleViewPager pager, Context context) {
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
			cycleViewPager.viewPager.setCurrentItem(position, true);
			if (position == max) {
				cycleViewPager.viewPager.setCurrentItem(1, false);
			}
		}
		cycleViewPager.releaseTime = System.currentTimeMillis();
		// Removing before posting keeps at most one pending runnable.
		cycleViewPager.handler.removeCallbacks(cycleViewPager.runnable);
		cycleViewPager.handler.postDelayed(cycleViewPager.runnable, cycleViewPager.time);
	} else if ((msg.what == cycleViewPager.WHEEL_WAIT) && (cycleViewPager.imageViews.size() != 0)) {
		cycleViewPager.handler.removeCallbacks(cycleViewPager.runnable);
		cycleViewPager.handler.postDelayed(cycleViewPager.runnable, cycleViewPager.time);
	}
}
}
