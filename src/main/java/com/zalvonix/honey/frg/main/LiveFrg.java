/*
 * Hosts three live-stream tabs (follow, hot, newest) in a ViewPager with a sliding tab strip, plus
 * search and start-live buttons that open their own screens. initView attaches the adapter and
 * strip and then selects the starting tab, which an argument can override. The adapter creates its
 * three page fragments once and always returns those same instances.
 */
package com.zalvonix.honey.frg.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.LiveBaseFrg;
import com.zalvonix.honey.live.FollowLiveFrg;
import com.zalvonix.honey.live.HotLiveFrg;
import com.zalvonix.honey.live.LiveSearchFrg;
import com.zalvonix.honey.live.NewestLiveFrg;
import com.zalvonix.honey.live.ReadyLiveFrg;
import com.zalvonix.honey.widget.PagerSlidingTabStrip;
import com.branero.app.baby.R;

public class LiveFrg extends CachableFrg {

    public final static String TAG = "LiveFrg";
    public final static String DEFAULTITEM = "defaultitem";
    public final static int FOLLOW = 0;
    public final static int HOT = 1;
    public final static int NEWEST = 2;

    @Bind(R.id.tabStrip)
    PagerSlidingTabStrip tabStrip;

    @Bind(R.id.pager)
    ViewPager pager;

    @Bind(R.id.searchIb)
    ImageButton searchIb;

    @Bind(R.id.startLiveIb)
    ImageButton startLiveIb;

    /**
     * The default is HOT unless the DEFAULTITEM argument is present.
     */
    private int defaultItem = HOT;

    /**
     * Title order must match the FOLLOW, HOT and NEWEST indices, since both the adapter and the
     * titles are indexed by position.
     */
    private static final String[] pageTitle = {"关注", "热门", "最新"};

    @Override
    protected int rootLayout() {
        return R.layout.frg_live;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pager.setAdapter(new SchemePagerAdapter(getChildFragmentManager()));
        pager.setOffscreenPageLimit(1);
        tabStrip.setViewPager(pager);

        if (getArguments() != null) {
            // When arguments exist but lack this key, Bundle.getInt returns 0, which selects
            // FOLLOW.
            defaultItem = getArguments().getInt(DEFAULTITEM);
        }
        pager.setCurrentItem(defaultItem);
    }

    @OnClick(R.id.searchIb)
    void onSearch() {
        ActivitySwitcher.startFragment(getActivity(), LiveSearchFrg.class);
    }

    @OnClick(R.id.startLiveIb)
    void onStartLive() {
        ActivitySwitcher.startFragment(getActivity(), ReadyLiveFrg.class);
    }

    private class SchemePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The array is sized by the title count and filled by index constants in the constructor,
         * so adding a tab means updating the titles, the constants and this constructor together.
         */
        private LiveBaseFrg[] frags = new LiveBaseFrg[pageTitle.length];

        public SchemePagerAdapter(FragmentManager fm) {
            super(fm);
            frags[FOLLOW] = new FollowLiveFrg();
            frags[HOT] = new HotLiveFrg();
            frags[NEWEST] = new NewestLiveFrg();
        }

        @Override
        public Fragment getItem(int position) {
            return frags[position];
        }

        @Override
        public int getCount() {
            return pageTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitle[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面，保留已创建的Fragment
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is destroyed.
        ButterKnife.unbind(this);
    }
}
