/*
 * Hooks that hand two right text buttons and one right image button to the implementer.
 */
package com.zalvonix.honey.actlink;

import android.widget.ImageView;
import android.widget.TextView;

public interface NaviRightDecorator {

    void decorRightTxtBtn(TextView btn);

    void decorRightTxtBtn2(TextView btn);

    void decorRightImgBtn(ImageView btn);
}
