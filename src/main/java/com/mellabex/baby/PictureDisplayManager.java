/*
 * Builds image URLs on a fixed image host for user avatars ("face") and photos and hands them to
 * Universal Image Loader with an option set from AppImageOptions. Each draw method first calls
 * initImageLoader, so it can run before the loader is set up. Avatar methods choose a file name
 * from uid and refresh; photo methods append a size suffix to a photo path.
 */
package com.mellabex.baby;

import android.widget.ImageView;

import com.zalvonix.honey.HoneyApp;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PictureDisplayManager
{
	/**
	 * The isInited check means HoneyApp sets up the loader only once, however many draw calls come
	 * in.
	 */
	public static void initImageLoader()
	{
		if (!ImageLoader.getInstance().isInited())
			HoneyApp.getInstance().initImageLoader();
	}

	/**
	 * 获取缩略图显示模式 /images/face/uid_xx.jpg!smallface?xx
	 * 
	 * @param refresh
	 *            refresh值时刷新图片
	 */
	public static void drawThumbFace(int uid, int refresh, ImageView imageView)
	{
		String imgurl = "";
		// A uid of 0 or less leaves the URL empty, so the loader shows whatever avatarOpts sets
		// for an empty URI.
		if (uid > 0)
		{
			// Example: uid 123, refresh 5 gives .../face/123_5.jpg!smallface?5, while refresh 1
			// gives .../face/123.jpg!smallface?1; the query part changes with refresh, so a new
			// refresh value gives a new URL.
			if (refresh > 1)
				imgurl = "http://img.picture-host.example/images/face/" + uid + "_" + refresh + ".jpg!smallface?" + refresh;

			else
				imgurl = "http://img.picture-host.example/images/face/" + uid + ".jpg!smallface?" + refresh;
		}

		initImageLoader();
		ImageLoader.getInstance().displayImage(imgurl, imageView, AppImageOptions.avatarOpts);
	}

	/**
	 * Builds the same URL and uses the same options as drawThumbFace.
	 */
	public static void drawThumbFaceJiQi(int uid, int refresh, ImageView imageView)
	{
		String imgurl = "";
		if (uid > 0)
		{
			if (refresh > 1)
				imgurl = "http://img.picture-host.example/images/face/" + uid + "_" + refresh + ".jpg!smallface?" + refresh;

			else
				imgurl = "http://img.picture-host.example/images/face/" + uid + ".jpg!smallface?" + refresh;
		}

		initImageLoader();
		ImageLoader.getInstance().displayImage(imgurl, imageView, AppImageOptions.avatarOpts);
	}

	/**
	 * 获取中图显示模式 /images/face/uid_xx.jpg?xx
	 */
	public static void drawMiddleFace(int uid, int refresh, ImageView imageView)
	{
		String imgurl = "";
		if (uid > 0)
		{
			// Same file choice as the thumbnail, but without the "!smallface" suffix, e.g. uid
			// 123, refresh 5 gives .../face/123_5.jpg?5.
			if (refresh > 1)
				imgurl = "http://img.picture-host.example/images/face/" + uid + "_" + refresh + ".jpg?" + refresh;

			else
				imgurl = "http://img.picture-host.example/images/face/" + uid + ".jpg?" + refresh;
		}

		initImageLoader();
		ImageLoader.getInstance().displayImage(imgurl, imageView, AppImageOptions.avatarOpts);
	}

	/**
	 * 获取原始头像 /images/face/uid_xx.jpg?xx
	 */
	public static void drawTotalFace(int uid, int refresh, ImageView imageView)
	{
		String imgurl = "";
		if (uid > 0)
		{
			if (refresh > 1)
				imgurl = "http://img.picture-host.example/images/face/" + uid + "_" + refresh + ".jpg?" + refresh;

			else
				imgurl = "http://img.picture-host.example/images/face/" + uid + ".jpg?" + refresh;
		}

		initImageLoader();
		ImageLoader.getInstance().displayImage(imgurl, imageView, AppImageOptions.avatarOpts);
	}

	/**
	 * 获取原始头像 /images/face/uid_xx.jpg?xx
	 */
	public static void drawTotalFaceJiQi(int uid, int refresh, ImageView imageView)
	{
		String imgurl = "";
		if (uid > 0)
		{
			if (refresh > 1)
				imgurl = "http://img.picture-host.example/images/face/" + uid + "_" + refresh + ".jpg?" + refresh;

			else
				imgurl = "http://img.picture-host.example/images/face/" + uid + ".jpg?" + refresh;
		}

		initImageLoader();
		ImageLoader.getInstance().displayImage(imgurl, imageView, AppImageOptions.avatarOpts);
	}

	public static void drawTotalFaceLive(int uid, int refresh, ImageView imageView)
	{
		String imgurl = "";
		if (uid > 0)
		{
			if (refresh > 1)
				imgurl = "http://img.picture-host.example/images/face/" + uid + "_" + refresh + ".jpg?" + refresh;

			else
				imgurl = "http://img.picture-host.example/images/face/" + uid + ".jpg?" + refresh;
		}

		initImageLoader();
		// Same URL as drawTotalFace but displayed with livelistOpts.
		ImageLoader.getInstance().displayImage(imgurl, imageView, AppImageOptions.livelistOpts);
	}

	public static void drawThumbPhoto(String photoUrl, ImageView imageView)
	{
		// photoUrl is appended unencoded, e.g. "a/b.jpg" gives .../photo/a/b.jpg!smallphoto; a
		// null photoUrl becomes the text "null".
		String imgurl = "http://img.picture-host.example/images/photo/" + photoUrl + "!smallphoto";

		initImageLoader();
		ImageLoader.getInstance().displayImage(imgurl, imageView, AppImageOptions.imageNormalOptions);
	}

	public static void drawMiddlePhoto(String photoUrl, ImageView imageView)
	{
		String imgurl = "http://img.picture-host.example/images/photo/" + photoUrl + "!middlephoto";

		initImageLoader();
		ImageLoader.getInstance().displayImage(imgurl, imageView, AppImageOptions.imageNormalOptions);
	}

	public static void drawTotalPhoto(String photoUrl, ImageView imageView)
	{
		// No size suffix, so this requests the full photo, displayed with imageNormalOptions32.
		String imgurl = "http://img.picture-host.example/images/photo/" + photoUrl;

		initImageLoader();
		ImageLoader.getInstance().displayImage(imgurl, imageView, AppImageOptions.imageNormalOptions32);
	}
	
	
	public static void drawTotalPhotoLive(String photoUrl, ImageView imageView)
	{
		// Full-size photo URL as in drawTotalPhoto, but with livelistOpts.
		String imgurl = "http://img.picture-host.example/images/photo/" + photoUrl;

		initImageLoader();
		ImageLoader.getInstance().displayImage(imgurl, imageView, AppImageOptions.livelistOpts);
	}

	/**
	 * The URL is used exactly as given, with no host or suffix added.
	 */
	public static void setBanner(String imgurl, ImageView imageView)
	{
		initImageLoader();
		ImageLoader.getInstance().displayImage(imgurl, imageView, AppImageOptions.imageNormalOptions);
	}

}
