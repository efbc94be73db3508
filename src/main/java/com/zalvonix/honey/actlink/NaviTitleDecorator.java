/*
 * Single hook that hands a title TextView to the implementer.
 */
package com.zalvonix.honey.actlink;

import android.widget.TextView;

public interface NaviTitleDecorator {

    void decorTitle(TextView txt);

}
