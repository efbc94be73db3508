/*
 * Shows two pages of follow lists, people the user follows and people who follow the user, in a
 * ViewPager whose tab strip takes the place of the title in the navigation bar. onCreateView
 * connects the tab strip to the pager, so decorTitle must have run first or tabStrip is still
 * null. The pager's adapter makes both page fragments up front and hands the same instances back
 * each time.
 */
package com.zalvonix.honey.frg.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvonix.honey.actlink.NaviTitleDecorator;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.widget.PagerSlidingTabStrip;
import com.branero.app.baby.R;

/**
 * 我的喜欢
 */
public class MyLikeFrg extends TitleFragment implements NaviTitleDecorator {
	private ViewPager pager;
	/** 页卡标题 */
	private final static String[] pageTitle = new String[] { "我关注的", "关注我的" };

	/** 标签指示器 */
	private PagerSlidingTabStrip tabStrip;
	
	@Override
	public void decorTitle(TextView tvTitle) {
		// The title is removed and the tab strip is added at the same child index, so the strip
		// takes the title's place in the bar; it is inflated with the bar as parent for layout
		// params but attached only by addView.
		final RelativeLayout naviBar = (RelativeLayout) tvTitle.getParent();
		int index = naviBar.indexOfChild(tvTitle);
		naviBar.removeViewAt(index);//移除原来标题
		this.tabStrip = (PagerSlidingTabStrip) act.getLayoutInflater().inflate(R.layout.strip_concern_mylike, naviBar, false);
		naviBar.addView(tabStrip, index);//添加tab标签
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_personal_ilike, container,
				false);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		// The child fragment manager keeps the page fragments under this fragment.
		pager.setAdapter(new SchemePagerAdapter(getChildFragmentManager()));
		tabStrip.setViewPager(pager);
		ButterKnife.bind(this, rootView);
		pager.setCurrentItem(0);
		return rootView;
	}

	private class SchemePagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Sized from pageTitle, which has two entries, and the constructor fills exactly indexes 0
		 * and 1.
		 */
		private TitleFragment[] frags = new TitleFragment[pageTitle.length];

		public SchemePagerAdapter(FragmentManager fm) {
			super(fm);
			frags[0] = new MyFollowFrg();
			frags[0].setActivity(act);
			frags[1] = new FollowMeFrg();
			frags[1].setActivity(act);
		}

		@Override
		public Fragment getItem(int i) {
			// Returns the instance made in the constructor, not a new fragment per call.
			return frags[i];
		}

		/**
		 * The empty body does not call the superclass, so pages that scroll out of range are not
		 * removed from the fragment manager.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
		
		@Override
		public int getCount() {
			return pageTitle.length;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitle[position];
		}
	}
}
