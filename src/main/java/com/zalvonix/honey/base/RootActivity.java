package com.zalvonix.honey.base;

import android.app.Activity;
import android.widget.Toast;

/**
 * Root of BaseActivity: plain activity with a short toast helper.
 */
public abstract class RootActivity extends Activity {

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
