// Stand-in for Umeng share SDK: the image of a share (URL, file path or resource).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private String uriOrPath;
    private int resId;

    public UMImage(Context context, String uriOrPath) {
        this.uriOrPath = uriOrPath;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
