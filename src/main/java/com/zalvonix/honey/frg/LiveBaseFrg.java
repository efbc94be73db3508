package com.zalvonix.honey.frg;

import com.zalvonix.honey.frg.main.CachableFrg;

/**
 * A live list page in a pager: it loads lazily, when it is first shown to the user.
 */
public abstract class LiveBaseFrg extends CachableFrg {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
