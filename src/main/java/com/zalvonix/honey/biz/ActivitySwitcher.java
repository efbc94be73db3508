/*
 * Opens screens, picture dialogs and outside views with matching slide transitions. Fragment
 * screens are not started directly: each helper stores the target class name under fragment_name
 * in the extras and launches NaviActivity with them. Right after each startActivity or finish call
 * the helper applies its overridePendingTransition, since Android only honours it at that point.
 * The class keeps no state.
 */
package com.zalvonix.honey.biz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.dialog.PictureShowDlg;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.WebFragment;
import com.branero.app.baby.R;

import java.util.ArrayList;

public class ActivitySwitcher {

	/**
	 * Casts the activity to FragmentActivity to reach the support fragment manager, so the caller
	 * must be one; the dialog opens at initPos in urls under the tag big_picture.
	 */
	public static void showBigPicture(final Activity activity, ArrayList<String> urls, int initPos) {
		PictureShowDlg dlg = new PictureShowDlg();
		dlg.setActivity(activity);
		dlg.setImageUrls(urls).setInitPos(initPos)
		   .show(((FragmentActivity) activity).getSupportFragmentManager(), "big_picture");
	}

	public static void showBigAvatar(final Activity activity, final String avatarUrl) {
		// Wraps the single URL in a one-element list and opens it at position 0.
		showBigAvatar(activity, new ArrayList<String>() {{add(avatarUrl);}}, 0);
	}

	public static void showBigAvatar(final Activity activity, ArrayList<String> avatarUrls, int initPos) {
		PictureShowDlg dlg = new PictureShowDlg();
		dlg.setActivity(activity);
		// Same as showBigPicture except that setAvatar is applied before showing.
		dlg.setImageUrls(avatarUrls).setInitPos(initPos).setAvatar()
		   .show(((FragmentActivity) activity).getSupportFragmentManager(), "big_picture");
	}

	public static void startWebFragment(Activity activity, String url) {
		Bundle bundle = new Bundle();
		bundle.putString("key_uri", url);
		startFragment(activity, WebFragment.class, bundle);
	}

	public static void startFragment(Activity activity, Class<? extends TitleFragment> target) {
		startFragment(activity, target, null);
	}

	/**
	 * A null extras becomes a fresh Bundle; a passed-in bundle is changed in place, gaining the
	 * fragment_name key.
	 */
	public static void startFragment(Activity activity, Class<? extends TitleFragment> target, Bundle extras) {
		if (extras == null) {
			extras = new Bundle();
		}
		extras.putString("fragment_name", target.getName());

		start(activity, NaviActivity.class, extras);
	}

	/**
	 * Carries only the fragment name; the result returns to from's onActivityResult under
	 * requestCode.
	 */
	public static void startFrgForResult(Activity from, Class<? extends TitleFragment> target, int requestCode) {
		Intent intent = new Intent(from, NaviActivity.class).putExtra("fragment_name", target.getName());
		startForResult(from, intent, requestCode);
	}

	public static void startFrgForResult(Activity from, Class<? extends TitleFragment> target, Bundle extras, int requestCode) {
		extras.putString("fragment_name", target.getName());
		Intent intent = new Intent(from, NaviActivity.class).putExtras(extras);
		startForResult(from, intent, requestCode);
	}

	public static void popFragment(Activity from, Class<? extends TitleFragment> target) {
		popFragment(from, target, new Bundle());
	}

	/**
	 * Slides the new screen up from the bottom with no exit animation for the current one, unlike
	 * the right-to-left slide used by start.
	 */
	public static void popFragment(Activity from, Class<? extends TitleFragment> target, Bundle extras) {
		extras.putString("fragment_name", target.getName());
		Intent intent = new Intent(from, NaviActivity.class).putExtras(extras);
		from.startActivity(intent);
			addAnim2T(from);
	}

	/**
	 * The new screen enters from the left while the current one fades out.
	 */
	public static void frgFromLeftForResult(Activity from, Class<? extends TitleFragment> target, Bundle extras, int requestCode) {
		extras.putString("fragment_name", target.getName());
		Intent intent = new Intent(from, NaviActivity.class).putExtras(extras);
		from.startActivityForResult(intent, requestCode);
				addAnimL2(from);
	}

	public static void popFrgForResult(Activity from, Class<? extends TitleFragment> target, Bundle extras, int requestCode) {
		extras.putString("fragment_name", target.getName());
		Intent intent = new Intent(from, NaviActivity.class).putExtras(extras);
		from.startActivityForResult(intent, requestCode);
			addAnim2T(from);
	}

	/**
	 * Does nothing when from or target is null.
	 */
	public static void start(Activity from, Class<? extends Activity> target, Bundle extras) {
		if (from == null || target == null) return;
		start(from, new Intent(from, target).putExtras(extras));
	}

	public static void start(Activity from, Class<? extends Activity> target) {
		if (from == null || target == null) return;
		start(from, new Intent(from, target));
	}

	/**
	 * Only from is checked for null before launching with the default right-to-left slide.
	 */
	public static void start(Activity from, Intent intent) {
		if (from == null) return;
		from.startActivity(intent);
				addAnimR2L(from);
	}

	public static void startForResult(Activity from, Intent intent, int requestCode) {
		if (from == null) return;
			from.startActivityForResult(intent, requestCode);
				addAnimR2L(from);
	}

	/**
	 * Default forward transition: the new screen enters from the right and the current one leaves
	 * to the left.
	 */
	public static void addAnimR2L(Activity act) {
		act.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public static void addAnimL2(Activity act) {
		act.overridePendingTransition(R.anim.in_from_left, R.anim.alpha_out);
	}

	public static void addAnim2L(Activity act) {
		act.overridePendingTransition(R.anim.alpha_in, R.anim.out_to_left);
	}

	/**
	 * A 0 enter resource means the screen being revealed gets no animation.
	 */
	private static void addAnim2R(Activity act) {
		act.overridePendingTransition(0, R.anim.out_to_right);
	}

	private static void addAnim2T(Activity act) {
		act.overridePendingTransition(R.anim.in_from_bottom, 0);
	}

	private static void addAnim2B(Activity act) {
		act.overridePendingTransition(0, R.anim.out_to_bottom);
	}

	/**
	 * finish, finishDown and finishLeft differ only in the exit animation: to the right, to the
	 * bottom, or to the left with a fade-in underneath.
	 */
	public static void finish(Activity act) {
		act.finish();
				addAnim2R(act);
	}

	public static void finishDown(Activity act) {
		act.finish();
				addAnim2B(act);
	}

	public static void finishLeft(Activity act) {
		act.finish();
				addAnim2L(act);
	}

	/**
	 * Brings up the home screen in a new task instead of finishing, so the app's activities stay
	 * in the background.
	 */
	public static void goBackGround(Activity act)  {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		act.startActivity(intent);
	}

	/**
	 * Returns false when parsing or launching throws, e.g. ActivityNotFoundException when no app
	 * handles the URL; the exception is printed, not rethrown.
	 */
	public static boolean goOutWeb(Activity act, String url) {
		boolean flag = true;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		try {
			intent.setData(Uri.parse(url));
			act.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
}
