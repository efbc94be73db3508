/*
 * Contract supplying an int for right text and handling a click on a view.
 */
package com.zalvonix.honey.actlink;

import android.view.View;

public interface NaviRightListener {

    int rightText();

    void onRightClicked(View v);

}
