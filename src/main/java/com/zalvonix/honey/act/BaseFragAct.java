package com.zalvonix.honey.act;

import android.support.v4.app.FragmentActivity;

import com.zalvonix.honey.biz.ActivitySwitcher;

/**
 * Base of the app's fragment activities. TitleFragments call these through their act field; the
 * navi bar ones do nothing here and are overridden by NaviActivity, which has a navi bar.
 */
public abstract class BaseFragAct extends FragmentActivity {

    private boolean destroyed;

    public void finishSelf() {
        ActivitySwitcher.finish(this);
    }

    public void finishDown() {
        ActivitySwitcher.finishDown(this);
    }

    public void finishLeft() {
        ActivitySwitcher.finishLeft(this);
    }

    public void hideNavi() {
    }

    public void setNaviTitle(String title) {
    }

    public void setNaviColor(int colorRes) {
    }

    public void changeAllBg(int colorRes) {
    }

    /**
     * True once the activity is finishing or destroyed, so late callbacks can skip their work.
     */
    public boolean isDisable() {
        return destroyed || isFinishing();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
