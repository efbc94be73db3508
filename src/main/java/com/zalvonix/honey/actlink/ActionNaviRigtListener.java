/*
 * Contract supplying an int for right text and handling clicks with a search field.
 */
package com.zalvonix.honey.actlink;

import android.view.View;
import android.widget.AutoCompleteTextView;

public interface ActionNaviRigtListener {

    int rightText();

    void onRightClicked(View v ,AutoCompleteTextView mSearchText, boolean show);

}
