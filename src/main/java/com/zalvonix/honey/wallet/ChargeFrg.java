/*
 * Hosts the two charge pages under tabs. onCreateView inflates frg_charge, binds the views and
 * gives the pager an adapter built on the child fragment manager. It then links the tab strip to
 * the pager so the tabs take their labels from pageTitle. The adapter creates an AliChargeFrg and
 * a WxChargeFrg once and always returns those same instances.
 */
package com.zalvonix.honey.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.widget.PagerSlidingTabStrip;
import com.branero.app.baby.R;

public class ChargeFrg extends TitleFragment {
	/**
	 * The order must match the frags indices 0 (Alipay) and 1 (WeChat); its length sets both the
	 * page count and the array size.
	 */
	private static final String[] pageTitle = { "支付宝", "微信充值" };
	@Bind(R.id.pagerTabStrip)
	PagerSlidingTabStrip pagerTabStrip;
	@Bind(R.id.pager)
	ViewPager pager;

	@Override
	public int getTitleId() {
		return R.string.charge;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_charge, container, false);
		ButterKnife.bind(this, rootView);
		pager.setAdapter(new SchemePagerAdapter(getChildFragmentManager()));
		pagerTabStrip.setViewPager(pager);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	private class SchemePagerAdapter extends FragmentStatePagerAdapter {
		private TitleFragment frags[] = new TitleFragment[pageTitle.length];

		public SchemePagerAdapter(FragmentManager fm) {
			super(fm);
			// Each page fragment gets the host's act before it is attached, because contactServer
			// and other code in the page use act.
			frags[0] = new AliChargeFrg();
			frags[0].setActivity(act);

			frags[1] = new WxChargeFrg();
			frags[1].setActivity(act);
		}

		@Override
		public Fragment getItem(int i) {
			return frags[i];
		}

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
