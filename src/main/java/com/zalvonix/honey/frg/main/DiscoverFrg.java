/*
 * Fetches banners once the view exists and turns up to four of them into image pages in a
 * ViewPager; tapping a page opens its banner's jump URL in a web fragment. currentIndex is shared
 * by the page-change callback, which moves the selected dot, and by the page click handler, which
 * picks the banner to open. The three entry tiles, wired by the view binder, go through
 * jumpIfCheckLogin to the map game or to LiveListFrg with different defaultitem values. A failed
 * banner request only shows a toast and leaves the pager without an adapter.
 */
package com.zalvonix.honey.frg.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalvonix.honey.adapter.ViewPagerAdapter;
import com.zalvonix.honey.bean.Banner;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.game.MapFrg;
import com.zalvonix.honey.live.LiveListFrg;
import com.zalvonix.honey.loader.BannerLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.BannerInBody;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.AppImageOptions;
import com.mellabex.baby.PictureDisplayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branero.app.baby.R;

import java.util.ArrayList;

/**
 * Shows a banner pager of up to four pages with dot indicators, plus entry tiles for the map game and the
 * live lists.
 */
public class DiscoverFrg extends CachableFrg implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind({R.id.dot_1, R.id.dot_2, R.id.dot_3, R.id.dot_4})
    ImageView[] dots;
    private ViewPagerAdapter adapter;
    private int currentIndex = 0;
    private ArrayList<View> views;
    private ArrayList<Banner> blist;
    public static final String KEY_URI = "key_uri";

    @Override
    protected int rootLayout() {
        return R.layout.frg_discover;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    private void load() {
        new BannerLoader().loadBanner(new AbsLoader.RespReactor<BannerInBody>() {
            @Override
            public void succeed(BannerInBody data) {
                // blist is kept in a field because the page click handlers read it later through
                // currentIndex.
                blist = data.getBannerList();
                initViewPager(blist);
            }

            @Override
            public void failed(String errCode, String errMsg) {
                ToastUtil.show(errMsg);
            }
        });
    }

    private void initViewPager(ArrayList<Banner> bList) {
        // A new page list is built on each call, not appended to an old one.
        views = new ArrayList<View>();
        PictureDisplayManager.initImageLoader();
        // Builds at most four pages, one per dot and one per banner. The click handler reads blist
        // at currentIndex, which stays below the number of pages built.
        for (int i = 0; i < Math.min(4, blist.size()); i++) {
            final ImageView imageView = new ImageView(getActivity());
            imageView.setBackgroundResource(R.drawable.stub_image_9);
            // The stub background shows behind the image while it loads. For example, with three
            // banners the loop builds three pages, and the fourth dot is never selected.
            ImageLoader.getInstance().displayImage(blist.get(i).getImageUrl(),
                    imageView, AppImageOptions.noStubOptions);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses currentIndex rather than i, so the banner opened is that of the
                    // selected page. After a swipe to position 2, onPageSelected sets currentIndex
                    // to 2 and a tap opens blist.get(2).
                    ActivitySwitcher.startWebFragment(getActivity(), blist.get(currentIndex).getJumpUrl());
                }
            });
            views.add(imageView);
        }
        adapter = new ViewPagerAdapter(views);
        // currentIndex starts at 0 to match this first page, so the first page change resets
        // dot_1.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Resets the old dot before currentIndex changes. Positions stay within the four dots only
        // because at most four pages exist.
        dots[currentIndex].setImageResource(R.drawable.launch_unselected_dot);
        currentIndex = position;
        dots[currentIndex].setImageResource(R.drawable.launch_selected_dot);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.relative_map_game)
    void showMapGame() {
        jumpIfCheckLogin(MapFrg.class);
    }

    @OnClick(R.id.relative_anchor)
    void showAnchor() {
        Bundle args = new Bundle();
        // The anchor and show tiles open the same LiveListFrg and differ only in the defaultitem
        // argument, 1 here and 2 in showShow.
        args.putInt("defaultitem", 1);
        jumpIfCheckLogin(LiveListFrg.class, args);
    }

    @OnClick(R.id.relative_show)
    void showShow() {
        Bundle args = new Bundle();
        args.putInt("defaultitem", 2);
        jumpIfCheckLogin(LiveListFrg.class, args);
    }
}
