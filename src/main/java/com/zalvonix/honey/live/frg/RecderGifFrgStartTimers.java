/*
 * Creates one Timer on the fragment and schedules four of the fragment's inner-class tasks on it,
 * each with zero delay, keeping the timer and tasks in fragment fields.
 */
package com.zalvonix.honey.live.frg;

import java.util.Timer;

/**
 * Starts the praise, gift and gif animation timers of the fragment.
 */
class RecderGifFrgStartTimers implements Runnable {
    final RecderGifFrg frg;

    RecderGifFrgStartTimers(RecderGifFrg recderGifFrg) {
        frg = recderGifFrg;
    }

    @Override
    public void run() {
        frg.praiseAnimationTimer = new Timer();
        frg.praiseAnimationTaskReal = frg.new PraiseAnimationTaskReal();
        frg.praiseAnimationTaskNotReal = frg.new PraiseAnimationTaskNotReal();
        // Each period is drawn once at scheduling time and then stays fixed for the timer's life.
        frg.praiseAnimationTimer.schedule(frg.praiseAnimationTaskReal, 0, frg.getRangeRandomInt(200, 300));
        frg.praiseAnimationTimer.schedule(frg.praiseAnimationTaskNotReal, 0, frg.getRangeRandomInt(800, 1200));

        frg.giftAnimationTaskReal = frg.new GiftAnimationTaskReal();
        // All four tasks share one Timer thread, so a slow task delays the others.
        frg.praiseAnimationTimer.schedule(frg.giftAnimationTaskReal, 0, 1000);

        frg.gifAnimationTaskReal = frg.new GifAnimationTaskReal();
        frg.praiseAnimationTimer.schedule(frg.gifAnimationTaskReal, 0, 12000);
    }
}
