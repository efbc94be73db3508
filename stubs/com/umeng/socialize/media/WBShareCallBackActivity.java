// Stand-in for Umeng share SDK: the Weibo share callback page, a plain Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
