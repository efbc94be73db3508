/*
 * Shows a four-page swipeable intro built from image resources, with a dot row that marks the
 * current page and disappears on the last page. Tapping the last image starts MainActivity with
 * login_real set to true and closes the intro. Back must be pressed twice within two seconds to
 * leave, and leaving also calls GlobalBeans.onTerminate. The views are bound in onCreate before
 * setUpViewPager uses them.
 */
package com.zalvonix.honey.act;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.adapter.ViewPagerAdapter;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.util.ToastUtil;
import com.branero.app.baby.R;

import java.util.ArrayList;

/**
 *  引导页
 *
 */
@Deprecated
public class IntroActivity extends BaseFragAct implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final int SECOND = 1000;
    @Bind(R.id.pager_indicator)
    LinearLayout pagerIndicator;
    @Bind(R.id.welcome_view_pager)
    ViewPager viewPager;

    @Bind({R.id.dot_1, R.id.dot_2, R.id.dot_3, R.id.dot_4})
    ImageView[] dots;
    private ViewPagerAdapter adapter;
    /**
     * Holds one ImageView per entry of leading, in the same order, and is handed to the adapter.
     */
    private ArrayList<View> views = new ArrayList<View>();

    private GlobalBeans beans;

    /**
     * The dot currently drawn as selected; it starts at 0 to match the first onPageSelected call.
     */
    private int currentIndex = 0;

    /**
     * The page count comes from this array, and dots has four entries, so the two lengths must
     * match for onPageSelected to index dots within bounds.
     */
    private int[] leading = new int[]{R.mipmap.lead1, R.mipmap.lead2, R.mipmap.lead3, R.mipmap.lead4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_introduce);

        // Must run before setUpViewPager, which dereferences viewPager.
        ButterKnife.bind(this);

        beans = GlobalBeans.getSelf();
        setUpViewPager();

        // The listener is attached only after setCurrentItem(0), so this call is what paints the
        // first dot as selected.
        onPageSelected(0);
    }

    private void setUpViewPager(){
        // Clearing first means a repeated call does not append a second set of pages.
        views.clear();

        for (int i = 0; i < leading.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(leading[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            views.add(imageView);
            // Only the last page gets a click listener, so a tap there ends the intro.
            if (i == leading.length - 1) {
                imageView.setOnClickListener(this);
            }
        }

        adapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
    }

    private long backPressTime = 0L;

    @Override
    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        // backPressTime starts at 0, so the first press only shows the toast. Presses at 10000 and
        // 11500 ms uptime exit, while presses at 10000 and 12500 ms show the toast again and
        // restart the window.
        if (now - backPressTime > 2 * SECOND) {
            backPressTime = now;
            ToastUtil.show(getString(R.string.press_again_to_leave));
        } else {
            onExit();
        }
    }


    private void onExit() {
        finish();

        if (beans != null) {
            beans.onTerminate();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putBoolean("login_real", true);
        ActivitySwitcher.start(this, MainActivity.class, b);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position) {
        // The old dot is cleared before currentIndex moves. On the last page, index 3, the whole
        // indicator row is hidden.
        dots[currentIndex].setImageResource(R.drawable.launch_unselected_dot);
        currentIndex = position;
        dots[currentIndex].setImageResource(R.drawable.launch_selected_dot);
        pagerIndicator.setVisibility(currentIndex == leading.length - 1 ? View.GONE : View.VISIBLE);
    }

}
