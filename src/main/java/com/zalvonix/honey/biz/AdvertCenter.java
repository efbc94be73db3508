/*
 * Caches the splash advert on local storage: its metadata as JSON in one file and its image as a
 * separate file under an advert directory. updateAsync runs on the given executor, fetches the
 * advert metadata and writes it, then downloads the image, saves it and rewrites the metadata with
 * the local image path. getCompletedSplash returns the cached advert only once that image file
 * exists. The storage root is resolved once and kept in a static field shared by all instances.
 */
package com.zalvonix.honey.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.bean.ImageLoading;
import com.zalvonix.honey.loader.advert.SplashLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.util.FileUtil;
import com.zalvonix.honey.util.LoggerUtil;
import com.zalvonix.honey.util.Md5;
import com.zalvonix.honey.util.StorageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdvertCenter {
	private static final String ROOT_DIR = "honey";
	private static final String ADVERT = "advert";
	private static final String SPLASH_PRE = "splash_";
	private static final String IMGDIR_PRE = "image_";
	private static final String DIALOG_PRE = "dialog_";
	private static final Logger LOG = LoggerFactory.getLogger(AdvertCenter.class);

	/**
	 * Prefers external storage and falls back to the internal files dir, naming the folder from
	 * ROOT_DIR and the package name. The result is cached in dir, so later calls skip these
	 * checks; if neither location exists, dir stays null and null is returned.
	 */
	private static String makeRootDir(Context ctx) {
		String path;
		if (dir != null) {
			path = dir;
		} else {
			File sdcard = StorageUtils.getSdcardDir();
			if (sdcard == null || !sdcard.exists()) {
				sdcard = ctx.getFilesDir();
			}

			if (sdcard != null && sdcard.exists()) {
				File cache = new File(sdcard, FileUtil.linkFileName(ROOT_DIR, ctx.getPackageName()));
				if (!cache.exists()) cache.mkdirs();
				dir = cache.getAbsolutePath();
			}
			
			path = dir;
		}
		return path;
	}
	private static String dir;
	
	private final ExecutorService executorService;
	private final String advertRoot;
	private final String splashFile;

	public AdvertCenter(Context ctx, ExecutorService executorService) {
		this.executorService = executorService;
		advertRoot = FileUtil.linkFileName(makeRootDir(ctx), ADVERT);
		if (!new File(advertRoot).exists())
			new File(advertRoot).mkdirs();
		// The metadata file name is SPLASH_PRE alone, so only one splash advert is kept at a time.
		splashFile = FileUtil.linkFileName(advertRoot, SPLASH_PRE);
	}

	/**
	 * Metadata alone is not enough: an advert whose image file is absent yields null.
	 */
	public ImageLoading getCompletedSplash() {
		ImageLoading splash = getSplash();
		if (splash != null && FileUtil.exist(splash.getImgPath()))
			return splash;
		else
			return null;
	}

	/**
	 * Returns null for a missing or empty file and for content that fails to parse, logging only
	 * the parse case.
	 */
	public ImageLoading getSplash() {
		if (splashFile == null) return null;
		String content = FileUtil.readFile(splashFile);
		if (TextUtils.isEmpty(content)) {
			LoggerUtil.d(LOG, "NO Splash Cache: File not found.");
			return null;
		} else {
			try {
				return JSONObject.parseObject(content, ImageLoading.class);
			} catch (Exception e) {
				LOG.error("ERROR: Invalid json format in {}", splashFile);
				return null;
			}
		}
	}

	public void updateSplash(ImageLoading adSplash) {
		FileUtil.deleteFile(splashFile);
		FileUtil.writeFile(splashFile, JSONObject.toJSONString(adSplash), false);
	}

	public String saveImage(ImageLoading ad, Bitmap bitmap) {
		// The image file name comes from the MD5 of the image URL, so the same URL reuses the same
		// path; the path is stored back into ad, which is why the metadata is rewritten
		// afterwards.
		String imgPath = FileUtil.linkFileName(advertRoot, IMGDIR_PRE + Md5.encode(ad.getImgUrl()));
		FileUtil.saveImageFile(imgPath, bitmap);
		ad.setImgPath(imgPath);
		return imgPath;
	}

	public void updateAsync() {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				loadSplash();
			}
		});
	}

	private void loadSplash() {
		// Nothing is fetched while GlobalBeans.getSelf() returns null; loader failures are
		// ignored, leaving the previous cache.
		if (GlobalBeans.getSelf() == null) return;
		new SplashLoader().load(new AbsLoader.RespReactor<ImageLoading>() {
			@Override
			public void succeed(final ImageLoading body) {
				// The new metadata is saved before the image download starts; the second write in
				// loadImage adds the local image path.
				updateSplash(body);
				loadImage(body);
			}

			@Override
			public void failed(String code, String msg) {

			}
		});
	}

	private void loadImage(final ImageLoading body) {
		if (GlobalBeans.getSelf() == null) return;
		ImageLoader.getInstance().loadImage(body.getImgUrl(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {

			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				// Load failures and cancellations do nothing, so the metadata keeps whatever image
				// path it already had.
				saveImage(body, bitmap);
				updateSplash(body);
			}

			@Override
			public void onLoadingCancelled(String s, View view) {

			}
		});
	}
}
