/*
 * Floats praise icons up from the praise button using a pool of ten ImageViews under the root
 * view. A view is free whenever it isn't VISIBLE; validView returns the first such view and
 * validViewNum counts them, so up to ten icons can fly at once. doAni shows a view with a random
 * drawable and pins it to the bottom-right. It then plays a 500 ms fade-and-grow together with a
 * randomized curved path that fades the icon out, and after hides the view on the UI thread,
 * returning it to the pool.
 */
package com.zalvonix.honey.live.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvonix.honey.live.BezierEvaluator;
import com.zalvonix.honey.live.LiveSpeak;
import com.zalvonix.honey.live.RandomDrawableCreater;
import com.zalvonix.honey.util.FormatUtil;
import com.branero.app.baby.R;

import java.util.Random;

public class PraiseInteract extends LiveInteract implements RunListener{

	private String TAG = PraiseInteract.class.getName();
	private Activity mAct;
	private ImageButton mPraiseIb;
	private View mRootView;
	private ImageView zanFirst;
	private ImageView zanSecond;
	private ImageView zanThird;
	private ImageView zanForth;
	private ImageView zanFifth;
	private ImageView zanSix;
	private ImageView zanSeven;
	private ImageView zanEight;
	private ImageView zanNine;
	private ImageView zanTen;
	private RandomDrawableCreater mRandomDrawableCreater;
	
	public PraiseInteract(Activity activity, View view, ImageButton praiseIb, FilterListener listener) {
		super(listener);

		mAct = activity;
		mRootView = view;
		mPraiseIb = praiseIb;
        mRandomDrawableCreater = new RandomDrawableCreater(mAct);
        
		initView();
	}
	
	
	private void initView() {
		zanFirst = (ImageView) mRootView.findViewById(R.id.zanFirst);
		zanSecond = (ImageView) mRootView.findViewById(R.id.zanSecond);
		zanThird = (ImageView) mRootView.findViewById(R.id.zanThird);
		zanForth = (ImageView) mRootView.findViewById(R.id.zanForth);
		zanFifth = (ImageView) mRootView.findViewById(R.id.zanFifth);
		zanSix = (ImageView) mRootView.findViewById(R.id.zanSix);
		zanSeven = (ImageView) mRootView.findViewById(R.id.zanSeven);
		zanEight = (ImageView) mRootView.findViewById(R.id.zanEight);
		zanNine = (ImageView) mRootView.findViewById(R.id.zanNine);
		zanTen = (ImageView) mRootView.findViewById(R.id.zanTen);
	}


	/**
	 * Checked in fixed order, so zanFirst is preferred; INVISIBLE and GONE both count as free.
	 */
	@Override
	public View validView() {
		if(View.VISIBLE != zanFirst.getVisibility()) {
			return zanFirst;
		}
		if(View.VISIBLE != zanSecond.getVisibility()) {
			return zanSecond;
		}
		if(View.VISIBLE != zanThird.getVisibility()) {
			return zanThird;
		}
		if(View.VISIBLE != zanForth.getVisibility()) {
			return zanForth;
		}
		if(View.VISIBLE != zanFifth.getVisibility()) {
			return zanFifth;
		}
		if(View.VISIBLE != zanSix.getVisibility()) {
			return zanSix;
		}
		if(View.VISIBLE != zanSeven.getVisibility()) {
			return zanSeven;
		}
		if(View.VISIBLE != zanEight.getVisibility()) {
			return zanEight;
		}
		if(View.VISIBLE != zanNine.getVisibility()) {
			return zanNine;
		}
		if(View.VISIBLE != zanTen.getVisibility()) {
			return zanTen;
		}
		return null;
	}


	@Override
	protected int validViewNum() {
		int num = 0;
		if(View.VISIBLE != zanFirst.getVisibility()) {
			++ num;
		}
		if(View.VISIBLE != zanSecond.getVisibility()) {
			++ num;
		}
		if(View.VISIBLE != zanThird.getVisibility()) {
			++ num;
		}
		if(View.VISIBLE != zanForth.getVisibility()) {
			++ num;
		}
		if(View.VISIBLE != zanFifth.getVisibility()) {
			++ num;
		}
		if(View.VISIBLE != zanSix.getVisibility()) {
			++ num;
		}
		if(View.VISIBLE != zanSeven.getVisibility()) {
			++ num;
		}
		if(View.VISIBLE != zanEight.getVisibility()) {
			++ num;
		}
		if(View.VISIBLE != zanNine.getVisibility()) {
			++ num;
		}
		if(View.VISIBLE != zanTen.getVisibility()) {
			++ num;
		}
		return num;
	}

	/**
	 * A null view means all ten icons were busy when execute ran, and the message is dropped.
	 */
	@Override
	protected void doAni(LiveSpeak liveSpeak, View view) {
		final ImageView lianINfinity = (ImageView)view;
		
		if(null == lianINfinity) {
			return;
		}
		
		lianINfinity.setVisibility(View.VISIBLE);
		lianINfinity.setImageDrawable(mRandomDrawableCreater.getRandomDrawable());
		
		// A 30 dp square anchored bottom-right, 2 dp from the right and 45 dp from the bottom; the
		// path animator then moves it with setX and setY.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FormatUtil.pixOfDip(30), FormatUtil.pixOfDip(30));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, FormatUtil.pixOfDip(2), FormatUtil.pixOfDip(45));
        lianINfinity.setLayoutParams(layoutParams);

		
        Animator set = getAnimator(view);
		// Hiding the view in the end callback is what frees it for validView; without this the
		// pool would stay empty after ten praises.
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				after(view);
			}
		});
		set.start();
		
	}

	@Override
	protected int getType() {
		return 101;
	}

	/**
	 * Shows the given view; any object other than an ImageView fails the cast.
	 */
	@Override
	public void before(Object t) {
		((ImageView)t).setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the view through runOnUiThread so it rejoins the free pool.
	 */
	@Override
	public void after(final Object t) {
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((ImageView)t).setVisibility(View.INVISIBLE);
			}});
		}
	
	/**
	 * The enter effect and the path run together on the same target; with no duration of its own,
	 * finalSet lasts as long as its longest child, the 2000 to 2500 ms path.
	 */
	private Animator getAnimator(View target) {
        AnimatorSet set  = getEnterAnimtor(target);

        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);

        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playTogether(set, bezierValueAnimator);
        finalSet.setTarget(target);
        return finalSet;
    }
	
	/**
	 * Alpha and both scales go from 0.2 to 1 linearly over 500 ms, while the path listener also
	 * writes alpha on every frame.
	 */
	private AnimatorSet getEnterAnimtor(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(alpha, scaleX, scaleY);
        enter.setTarget(target);
        return enter;
	}
	
	/**
	 * The offsets are raw pixels, except xOffset and yOffest, which go through pixOfDip for the
	 * start point.
	 */
	private ValueAnimator getBezierValueAnimator(View target){
		final int xOffset = 7;
		final int yOffest = 36;
		final int randomOffset = 40;
		final int xOffest_Range = 300;
		final int yOffest_Range = 300;
		final int xOffest_Range_second = 450;
		final int yOffest_Range_second = 500;
		final int yOffest_diff = 200;
		final int yOffest_diff_second = 400;
		final int yOffest_Range_third = 700;
		final int yOffest_Range_fourth = 600;
		final int randomOut_Min = 2000;
		final int randomOut_Max = 2500;
		
        int[] location = new int[2];  
        // Every point on the path comes from the praise button's position in its window.
        mPraiseIb.getLocationInWindow(location);  
        
        PointF pointF0 = new PointF(location[0] - FormatUtil.pixOfDip(xOffset), location[1] - FormatUtil.pixOfDip(yOffest));
        // With the button at (900, 1600) and 100 px tall: pointF1 x is drawn from 600 to 940 and y
        // from 1200 to 1300, pointF2 x from 450 to 940 and y from 1000 to 1100, and end point
        // pointF3 x from 600 to 940 and y from 800 to 900.
        PointF pointF1 = new PointF(getRangeRandomInt(location[0]-xOffest_Range, location[0] + randomOffset), getRangeRandomInt(location[1] - mPraiseIb.getHeight() - yOffest_Range, location[1] - mPraiseIb.getHeight() - yOffest_diff));
        PointF pointF2 = new PointF(getRangeRandomInt(location[0] - xOffest_Range_second, location[0] + randomOffset), getRangeRandomInt(location[1] - mPraiseIb.getHeight() - yOffest_Range_second, location[1] - mPraiseIb.getHeight() - yOffest_diff_second));
        BezierEvaluator evaluator = new BezierEvaluator(pointF1, pointF2);

        PointF pointF3 = new PointF(getRangeRandomInt(location[0]-xOffest_Range, location[0] + randomOffset), getRangeRandomInt(location[1] - mPraiseIb.getHeight() - yOffest_Range_third, location[1] - mPraiseIb.getHeight() -yOffest_Range_fourth));
        // The evaluator holds pointF1 and pointF2, while the animator runs from pointF0 to
        // pointF3.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, pointF0, pointF3);
        animator.addUpdateListener(new BezierUpdateListenerListener(target)); 
        animator.setTarget(target);
        // Each icon gets its own duration, from 2000 to 2500 ms.
        animator.setDuration(getRangeRandomInt(randomOut_Min, randomOut_Max));
        return animator;
	}
	
	/**
	 * Returns min plus nextInt(max) modulo the range size, which lands in [min, max]: for 2000 and
	 * 2500, nextInt gives 0 to 2499, modulo 501 gives 0 to 500, so the result is 2000 to 2500. If
	 * either bound is zero or negative, min is returned unchanged.
	 */
	public int getRangeRandomInt(int min, int max) {
	    if(min > 0 && max > 0) {
	        Random random = new Random();
	        int number1 = random.nextInt(max);
	        int number2 = number1 % (max - min + 1);
	        int result = min + number2;
	        return result;
	    } else {
	        return min;
	    }
	}
	
	/**
	 * Moves the target to each evaluated point with setX and setY and fades it linearly, from
	 * alpha 1 at the start to 0 at the end.
	 */
	private class BezierUpdateListenerListener implements ValueAnimator.AnimatorUpdateListener {
		private View mTarget;

		public BezierUpdateListenerListener(View target){
			mTarget = target;
		}
		@Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF point = (PointF) animation.getAnimatedValue();
            mTarget.setX(point.x);
            mTarget.setY(point.y);
			mTarget.setAlpha(1 - animation.getAnimatedFraction());
        }
    }
}
