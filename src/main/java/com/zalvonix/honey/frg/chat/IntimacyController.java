/*
 * Holds the intimacy text view, which the view binder fills in when the constructor binds the
 * given view.
 */
package com.zalvonix.honey.frg.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branero.app.baby.R;

/**
 * 亲密度控制器
 */
public class IntimacyController {
    @Bind(R.id.intimacy_text)
    TextView tvValue;

    public IntimacyController(View view) {
        ButterKnife.bind(this, view);
    }
}
