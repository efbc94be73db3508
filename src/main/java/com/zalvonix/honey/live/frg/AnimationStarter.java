/*
 * Creates a Timer on the given PlayerGifFrg and schedules three of its inner tasks on it, each
 * starting at once and repeating; all share the Timer's one background thread.
 */
package com.zalvonix.honey.live.frg;

import java.util.Timer;

class AnimationStarter implements Runnable{
	final PlayerGifFrg frg;
	
	AnimationStarter(PlayerGifFrg frg) {
		this.frg = frg;
	}

	@Override
	public void run() {
		frg.praiseAnimationTimer = new Timer();
		frg.praiseAnimationTaskReal = frg.new PraiseAnimationTaskReal();
		// The period is drawn once here, not on every run.
		frg.praiseAnimationTimer.schedule(frg.praiseAnimationTaskReal, 0,frg.getRangeRandomInt(200, 300));
		
		frg.giftAnimationTaskReal = frg.new GiftAnimationTaskReal();
		frg.praiseAnimationTimer.schedule(frg.giftAnimationTaskReal, 0,1000);
		
		frg.gifAnimationTaskReal = frg.new GifAnimationTaskReal();
		frg.praiseAnimationTimer.schedule(frg.gifAnimationTaskReal, 0,6000);
	}

}
