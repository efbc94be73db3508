/*
 * Scrolls chat messages across the screen in three fixed lanes under the root view. A lane is free
 * while INVISIBLE; validView returns the first free lane and validViewNum counts them, so
 * selectElement pulls at most one message per idle lane. doAni fills a lane, shows it and slides
 * it left for eight seconds, and the end callback hides it again to free it.
 */
package com.zalvonix.honey.live.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvonix.honey.live.LiveSpeak;
import com.zalvonix.honey.util.ScreenUtil;
import com.zalvonix.honey.util.UiTool;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

public class DanmuInteract extends LiveInteract {

	private RelativeLayout danmuFirst;
	private RelativeLayout danmuSecond;
	private RelativeLayout danmuThird;
	
	private static String TAG = DanmuInteract.class.getName();
	private Activity mAct;
	private View mRootView;
	
	public DanmuInteract(Activity act, View view, FilterListener listener) {
		super(listener);
		mAct = act;
		mRootView = view;
		
	    
	    initDanmu();
	}
	
	private void initDanmu() {
		danmuFirst = (RelativeLayout) mRootView.findViewById(R.id.danmuFirst);
		danmuSecond = (RelativeLayout) mRootView.findViewById(R.id.danmuSecond);
		danmuThird = (RelativeLayout) mRootView.findViewById(R.id.danmuThird);
	}

	/**
	 * Lanes are checked in fixed order, so danmuFirst is reused first; a GONE lane is never
	 * picked.
	 */
	@Override
	public View validView() {
		if(View.INVISIBLE == danmuFirst.getVisibility()) {
			return danmuFirst;
		}
		if(View.INVISIBLE == danmuSecond.getVisibility()) {
			return danmuSecond;
		}
		if(View.INVISIBLE == danmuThird.getVisibility()) {
			return danmuThird;
		}
		
		return null;
	}

	@Override
	public int validViewNum() {
		int num = 0;
		if(View.INVISIBLE == danmuFirst.getVisibility()) {
			++ num;
		}
		if(View.INVISIBLE == danmuSecond.getVisibility()) {
			++ num;
		}
		if(View.INVISIBLE == danmuThird.getVisibility()) {
			++ num;
		}
		
		return num;
	}

	@Override
	public void doAni(LiveSpeak liveSpeak, final View view) {
		// A null view means no lane was free when execute ran, and the message is dropped.
		final View danmu = view;
		if(null == danmu) {
			return ;
		}
		
		TextView nicknameTv = (TextView) danmu.findViewById(R.id.nicknameTv);
		nicknameTv.setText(liveSpeak.getName());
		TextView contentTv = (TextView) danmu.findViewById(R.id.contentTv);
		// The text after the first ']' is shown: "[tag]hello" gives "hello". Content without ']'
		// returns here, after the nickname is set but before the lane is shown, so the lane stays
		// free.
		String[] tempContent = liveSpeak.getContent().split("]");
		if(tempContent.length < 2) {
			return ;
		}
		String content = tempContent [1];
		contentTv.setText(content);
		ImageView faceIv = (ImageView) danmu.findViewById(R.id.faceIv); 
        PictureDisplayManager.drawThumbFace(liveSpeak.getUid(), liveSpeak.getFace(), faceIv);
		danmu.setVisibility(View.VISIBLE);
        
		int width = UiTool.getMeasuredWidth(danmu);
		
        // Starts one screen width to the right and ends at minus (screen width plus lane width),
        // e.g. 1080 to -1480 for a 400-pixel lane.
        final ObjectAnimator  animator = ObjectAnimator.ofFloat(danmu, "translationX", ScreenUtil.getScreenWidth(mAct), -(ScreenUtil.getScreenWidth(mAct)+width)).setDuration(8 * 1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            		danmu.setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
	}

	@Override
	public int getType() {
		return 104;
	}
}
