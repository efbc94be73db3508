package com.mellabex.baby;

import android.graphics.Bitmap;

import com.branero.app.baby.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options for the Universal Image Loader, shared by the lists and screens. All cache in
 * memory and on disk.
 */
public class AppImageOptions
{
    /**
     * Avatars: the stub avatar while loading, for an empty url and on failure.
     */
    public static final DisplayImageOptions avatarOpts = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.stub_avatar)
            .showImageForEmptyUri(R.mipmap.stub_avatar)
            .showImageOnFail(R.mipmap.stub_avatar)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * No stub image: the view keeps what it shows until the image arrives.
     */
    public static final DisplayImageOptions noStubOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Photos: the stub image while loading, for an empty url and on failure, decoded in 16 bits.
     */
    public static final DisplayImageOptions imageNormalOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.stub_image)
            .showImageForEmptyUri(R.mipmap.stub_image)
            .showImageOnFail(R.mipmap.stub_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * As imageNormalOptions, decoded in 32 bits for full-size photos.
     */
    public static final DisplayImageOptions imageNormalOptions32 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.stub_image)
            .showImageForEmptyUri(R.mipmap.stub_image)
            .showImageOnFail(R.mipmap.stub_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    /**
     * Live list covers: the stub image, kept in 32 bits.
     */
    public static final DisplayImageOptions livelistOpts = imageNormalOptions32;

    /**
     * The face behind a live room, which the caller blurs: no stub, 32 bits so the blur reads
     * every pixel.
     */
    public static final DisplayImageOptions gaosiLiveFaceOpts = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
}
