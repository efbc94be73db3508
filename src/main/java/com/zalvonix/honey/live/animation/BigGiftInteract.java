/*
 * Plays one big-gift GIF at a time inside the gifView container of the root view. doAni parses the
 * message content as JSON and loads the local GIF for its id. It then adds a new GifImageView to
 * the container and runs a three-stage flight, chained through animator end listeners, in one of
 * two random directions. mValidViewNum is the only free-slot signal the base class sees: it drops
 * to 0 when a GIF starts and returns to 1 only after the last stage removes the view, so
 * selectElement pulls nothing more until then.
 */
package com.zalvonix.honey.live.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.live.LiveSpeak;
import com.zalvonix.honey.util.ScreenUtil;
import com.zalvonix.honey.util.UiTool;
import com.umeng.socialize.utils.Log;
import com.branero.app.baby.R;

import java.io.IOException;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BigGiftInteract extends LiveInteract {

	private String TAG = BigGiftInteract.class.getName();
	private RelativeLayout giftView;
	private Activity mAct;
	private View mRootView;
	
	/**
	 * Free-slot count reported to selectElement. It is set to 0 in doAni once a GIF has loaded and
	 * back to 1 in the final stage's end callback; if loading fails it stays at 1.
	 */
	private int mValidViewNum = 1;
	
	/**
	 * Width in pixels of the mid-screen drift: stage one stops at (screenWidth - 100) / 2 - 200
	 * and stage two at (screenWidth + 100) / 2 - 200, exactly 100 pixels apart, e.g. 290 and 390
	 * on a 1080-pixel screen.
	 */
	private static final int GIF_DISTANCE_HORIZONTALSTAY = 100;
	
	public BigGiftInteract(Activity act, View view, FilterListener listener) {
		super(listener);
		mAct = act;
		mRootView = view;
		
		initView();
	}
	
	/**
	 * Always hands back the same container, because each GIF adds and later removes its own child
	 * view rather than reusing a fixed slot.
	 */
	@Override
	public View validView() {
		return giftView;
	}

	private void initView() {
		giftView = (RelativeLayout) mRootView.findViewById(R.id.gifView);
	}

	@Override
	public int validViewNum() {
		return mValidViewNum;
	}


	/**
	 * Expects view to be the RelativeLayout from validView and the content to be a JSON object; a
	 * null parse result, or one lacking id or num, ends the call with a log line and leaves the
	 * slot count untouched.
	 */
	@Override
	public void doAni(LiveSpeak liveSpeak, final View view) {
        final RelativeLayout gifView = (RelativeLayout)view;
        final RelativeLayout.LayoutParams layoutParams;
        final JSONObject jsonObject2 = JSON.parseObject(liveSpeak.getContent());
        if(null == jsonObject2){
        	Log.d(TAG, "doAni jsonObject2 is null");
        	return ;
        }
        // Only id is read afterwards, but num must also be present for the message to play.
        if(!jsonObject2.containsKey("id") || !jsonObject2.containsKey("num")) {
             Log.d(TAG, "id or num is gone!");
             return;
        }
         final String giftid = jsonObject2.getString("id");
         // 0 enters mirrored from the left edge and 1 enters from the right edge.
         final int direction = getGifRandomDirection();
         GifDrawable gd = null;
         // If the GIF for this id can't be opened, the IOException is printed and gd stays null,
         // so no view is added and the slot stays free.
         try {
			gd = new GifDrawable(GiftManager.getGifLocalPathById(giftid));
		} catch (IOException e) {
			e.printStackTrace();
		}
         if(gd != null){
             // The slot is claimed before any animator starts, so a selectElement pass during the
             // flight pulls nothing.
             mValidViewNum = 0;
             final GifImageView gifImageView = new GifImageView(mAct);
             gifImageView.setImageDrawable(gd);
	         final int originalWidth = UiTool.getMeasuredWidth(gifImageView);
	         final int originalHeight = UiTool.getMeasuredHeight(gifImageView);
	         
	         // Layout size is 90% of UiTool's measured size, truncated by the int cast: a 301 by
	         // 250 pixel GIF is laid out at 270 by 225.
	         final int startScaleWidth = (int) (originalWidth*0.9);
	         final int startScaleHeight = (int) (originalHeight*0.9);
	         final int screenWidth = ScreenUtil.getScreenWidth(mAct);
	         
             switch(direction) {
                 case 0:
                     // Mirroring around the Y axis flips the GIF left to right for this direction
                     // only; with no layout rules the view starts at the container's top-left.
                     gifImageView.setRotationY(180.0f);  
                     layoutParams = new RelativeLayout.LayoutParams(startScaleWidth, startScaleHeight);  
                     gifView.addView(gifImageView, layoutParams);
                     gd.start();
                     // Stage one, 1.5 s: on a 1080-pixel screen x goes from 0 to 290 while y drops
                     // to half the screen height minus the GIF height and the scale grows from 0.5
                     // to 1.
                     ObjectAnimator  animatorX1 = ObjectAnimator.ofFloat(gifImageView, "translationX", 0, (screenWidth-GIF_DISTANCE_HORIZONTALSTAY)/2 - 200);
                     ObjectAnimator  animatorY1 = ObjectAnimator.ofFloat(gifImageView, "translationY", 0, ScreenUtil.getScreenHeight(mAct)/2 - UiTool.getMeasuredHeight(gifImageView));
                     ObjectAnimator  scaleX = ObjectAnimator.ofFloat(gifImageView, View.SCALE_X, 0.5f, 1f);
                     ObjectAnimator  scaleY = ObjectAnimator.ofFloat(gifImageView, View.SCALE_Y, 0.5f, 1f);
         
                     AnimatorSet set1 = new AnimatorSet();
                     set1.setDuration(1500);
                     set1.playTogether(animatorX1, animatorY1, scaleX, scaleY);
                     // Each stage starts the next one from its end callback, so the stages run
                     // strictly in sequence and cleanup happens only after the last.
                     set1.addListener(new AnimatorListenerAdapter() {
                         @Override
                         public void onAnimationEnd(Animator animation) {
                             ObjectAnimator  animatorX2 = ObjectAnimator.ofFloat(gifImageView, "translationX", 
                             		(screenWidth-GIF_DISTANCE_HORIZONTALSTAY) / 2 - 200, (screenWidth+GIF_DISTANCE_HORIZONTALSTAY) / 2 - 200).setDuration(1000);
                             animatorX2.addListener(new AnimatorListenerAdapter() {
                                 @Override
                                 public void onAnimationEnd(Animator animation) {
                                     // Stage three, 3.5 s: x runs from 390 to the screen width so
                                     // the GIF leaves past the right edge while shrinking back to
                                     // half size.
                                     ObjectAnimator  animatorX3 = ObjectAnimator.ofFloat(gifImageView, "translationX", 
                                     		(screenWidth+GIF_DISTANCE_HORIZONTALSTAY)/2 - 200, screenWidth );
                                     ObjectAnimator  animatorY3 = ObjectAnimator.ofFloat(gifImageView, "translationY", ScreenUtil.getScreenHeight(mAct)/2 - UiTool.getMeasuredHeight(gifImageView), 
                                     		ScreenUtil.getScreenWidth(mAct) + UiTool.getMeasuredHeight(gifImageView));
                                     ObjectAnimator  scaleX = ObjectAnimator.ofFloat(gifImageView, View.SCALE_X, 1f, 0.5f);
                                     ObjectAnimator  scaleY = ObjectAnimator.ofFloat(gifImageView, View.SCALE_Y, 1f, 0.5f);
                         
                                     AnimatorSet set2 = new AnimatorSet();
                                     set2.setDuration(3500);
                                     set2.playTogether(animatorX3, animatorY3, scaleX, scaleY);
                                     set2.addListener(new AnimatorListenerAdapter() {
                                         @Override
                                         public void onAnimationEnd(Animator animation) {
                                           // Cleanup is posted to the UI thread: the child leaves
                                           // the container and the slot count returns to 1, which
                                           // lets the next gift be selected.
                                           mAct.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													gifView.removeView(gifImageView);
													mValidViewNum = 1;
												}
                                           });
                                         }
                                     });
         
                                     set2.start();
                                 }
                             });
         
                             animatorX2.start();
         
                         }
                     });
         
                     set1.start();
         
         
                     break;
         
                 // On a 1080-pixel screen, stage one here runs x from 1080 to 390 with the same
                 // drop and growth. Stage two drifts back left to 290 over 2 s, and stage three
                 // ends at minus the GIF's width, fully past the left edge.
                 case 1:
                     layoutParams = new RelativeLayout.LayoutParams(startScaleWidth, startScaleHeight);
                     gifView.addView(gifImageView, layoutParams);
                     gd.start();
                     ObjectAnimator  animatorX2 = ObjectAnimator.ofFloat(gifImageView, "translationX", screenWidth, (screenWidth+GIF_DISTANCE_HORIZONTALSTAY)/2 - 200);
                     ObjectAnimator  animatorY2 = ObjectAnimator.ofFloat(gifImageView, "translationY", 0, ScreenUtil.getScreenHeight(mAct)/2 - UiTool.getMeasuredHeight(gifImageView));
                     ObjectAnimator  scaleX2 = ObjectAnimator.ofFloat(gifImageView, View.SCALE_X, 0.5f, 1f);
                     ObjectAnimator  scaleY2 = ObjectAnimator.ofFloat(gifImageView, View.SCALE_Y, 0.5f, 1f);
         
                     AnimatorSet set2 = new AnimatorSet();
                     set2.setDuration(1500);
                     set2.playTogether(animatorX2, animatorY2, scaleX2, scaleY2);
                     set2.addListener(new AnimatorListenerAdapter() {
                         @Override
                         public void onAnimationEnd(Animator animation) {
                             ObjectAnimator  animatorX2 = ObjectAnimator.ofFloat(gifImageView, "translationX", (screenWidth+GIF_DISTANCE_HORIZONTALSTAY)/2 - 200, (screenWidth-GIF_DISTANCE_HORIZONTALSTAY)/2 - 200).setDuration(2000);
                             animatorX2.addListener(new AnimatorListenerAdapter() {
                                 @Override
                                 public void onAnimationEnd(Animator animation) {
                                     ObjectAnimator  animatorX3 = ObjectAnimator.ofFloat(gifImageView, "translationX", (screenWidth-GIF_DISTANCE_HORIZONTALSTAY)/2 - 200, -UiTool.getMeasuredWidth(gifImageView));
                                     ObjectAnimator  animatorY3 = ObjectAnimator.ofFloat(gifImageView, "translationY",  ScreenUtil.getScreenHeight(mAct)/2 - UiTool.getMeasuredHeight(gifImageView), 
                                    		 ScreenUtil.getScreenWidth(mAct) + UiTool.getMeasuredHeight(gifImageView));
                                     ObjectAnimator  scaleX3 = ObjectAnimator.ofFloat(gifImageView, View.SCALE_X, 1f, 0.5f);
                                     ObjectAnimator  scaleY3 = ObjectAnimator.ofFloat(gifImageView, View.SCALE_Y, 1f, 0.5f);
         
                                     AnimatorSet set3 = new AnimatorSet();
                                     set3.setDuration(3500);
                                     set3.playTogether(animatorX3, animatorY3, scaleX3, scaleY3);
                                     set3.addListener(new AnimatorListenerAdapter() {
                                         @Override
                                         public void onAnimationEnd(Animator animation) {
                                           mAct.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													gifView.removeView(gifImageView);
													mValidViewNum = 1;
												}
                                           });
                                         }
                                     });
         
                                     set3.start();
         
                                 }
                             });
                             animatorX2.start();
                         }
                     });
         
                     set2.start();
                     break;
                 default:
                     Log.d(TAG, "direction err:"+direction);
                     break;
          }
      } 
	 }

	/**
	 * Type code passed to FilterListener.filter with each message pulled from this queue.
	 */
	@Override
	public int getType() {
		return 102;
	}
	
    private int getGifRandomDirection() {
        Random random = new Random();
        return random.nextInt(2);
    }

}
