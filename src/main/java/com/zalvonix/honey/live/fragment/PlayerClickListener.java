/*
 * Lets a fragment ask its host to hide loading for one LiveFrgEnum variant.
 */
package com.zalvonix.honey.live.fragment;

public interface PlayerClickListener {
    void dismissLoading(LiveFrgEnum flag);
}
