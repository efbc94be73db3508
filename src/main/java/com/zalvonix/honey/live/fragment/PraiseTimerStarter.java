/*
 * Runnable that, when run, puts a new Timer on the enclosing RecderGifFrg and schedules a new
 * PraiseAnimationTaskNotReal on it with no delay, repeating at the period getRangeRandomInt(800,
 * 1200) returns.
 */
package com.zalvonix.honey.live.fragment;

import java.util.Timer;

class PraiseTimerStarter implements Runnable
{
  final RecderGifFrg outer;

  PraiseTimerStarter(RecderGifFrg fragment)
  {
    outer = fragment;
  }

  @Override
  public void run()
  {
    outer.praiseAnimationTimer = new Timer();
    outer.praiseAnimationTaskNotReal = outer.new PraiseAnimationTaskNotReal();
    outer.praiseAnimationTimer.schedule(outer.praiseAnimationTaskNotReal, 0L, outer.getRangeRandomInt(800, 1200));
  }
}
