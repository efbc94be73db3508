package com.zalvonix.honey.util;

import android.content.Context;
import android.widget.ImageView;

import com.mellabex.baby.PictureDisplayManager;

public class ViewFactory {

    /**
     * An image view that fills its page and loads the url as a banner.
     */
    public static ImageView getImageView(Context ctx, String url) {
        ImageView imageView = new ImageView(ctx);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        PictureDisplayManager.setBanner(url, imageView);
        return imageView;
    }
}
