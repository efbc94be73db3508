/*
 * Queues live-room events by type and plays them through four interaction objects: praise, big
 * gift, small gift and danmu. initStart hands an event to the matching interaction's push. One
 * second after construction, a single Timer starts four repeating tasks, and each task calls
 * selectElement on one interaction. Each interaction gets this object as its FilterListener;
 * filter posts the type and payload to handler1, whose dispatchMessage calls execute on that
 * type's interaction. For a host, the praise task also pushes synthetic praise events. onDestory
 * removes the pending start and the queued messages, and cancels the timer.
 */
package com.zalvonix.honey.live.presenters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.zalvonix.honey.live.LiveSpeak;
import com.zalvonix.honey.live.animation.BigGiftInteract;
import com.zalvonix.honey.live.animation.DanmuInteract;
import com.zalvonix.honey.live.animation.FilterListener;
import com.zalvonix.honey.live.animation.LiveInteract;
import com.zalvonix.honey.live.animation.PraiseInteract;
import com.zalvonix.honey.live.animation.SmallGiftInteract;
import com.zalvonix.honey.live.presenters.view.Presenter;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LiveAniHelper extends Presenter implements FilterListener {

    private final Activity mAct;
    private final boolean mIsHost;
    /**
     * These codes serve both as the type in initStart and as the Message.what that handler1
     * switches on.
     */
    public static final int PRAISE = 101;
    public static final int BIG_GIFT = 102;
    public static final int SMALL_GIFT = 103;
    public static final int DANMU = 104;
    private LiveInteract mPraiseInteract;
    private LiveInteract mBigGiftInteract;
    private LiveInteract mSmallGiftInteract;
    private LiveInteract mDanmuInteract;
    private LiveSpeak mliveSpeak;
    private int mtype;

    private Timer praiseAnimationTimer;
    private PraiseAnimationTaskReal praiseAnimationTaskReal;
    private BigGiftAnimationTaskReal gifAnimationTaskReal;
    private SmallGiftAnimationTaskReal giftAnimationTaskReal;
    private DanMuAnimationTaskReal danmuAnimationTaskReal;

    private static final int UNREAL_CNT = 6;
    private final View mRootView;
    private final ImageButton mPraiseIb;

    @SuppressLint("HandlerLeak")
    private final Handler handler1 = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // An unknown what matches no case and is dropped.
            switch (msg.what) {
                case PRAISE:
                    mPraiseInteract.execute((LiveSpeak) msg.obj);
                    break;
                case BIG_GIFT:
                    mBigGiftInteract.execute((LiveSpeak) msg.obj);
                    break;
                case SMALL_GIFT:
                    mSmallGiftInteract.execute((LiveSpeak) msg.obj);
                    break;
                case DANMU:
                    mDanmuInteract.execute((LiveSpeak) msg.obj);
                    break;
            }
        }
    };
    private boolean mIsPaused = false;
    /**
     * Counts praise-timer ticks between synthetic praise bursts; it is touched only from the Timer
     * thread.
     */
    private int mUnrealCnt = 0;

    /**
     * initInteract must run before regSch, because the timer tasks and handler1 use the
     * interaction fields.
     */
    public LiveAniHelper(Activity act, View view, boolean isHost, ImageButton praiseIb) {
        this.mAct = act;
        this.mIsHost = isHost;
        this.mRootView = view;
        this.mPraiseIb = praiseIb;
        initInteract();
        regSch();
    }

    private void initInteract() {
        mPraiseInteract = new PraiseInteract(mAct, mRootView, mPraiseIb, this);
        mBigGiftInteract = new BigGiftInteract(mAct, mRootView, this);
        mSmallGiftInteract = new SmallGiftInteract(mAct, mRootView, this);
        mDanmuInteract = new DanmuInteract(mAct, mRootView, this);
    }

    @Override
    public void initStart(int type, LiveSpeak liveSpeak, boolean IsPaused, int num) {
        // mIsPaused also feeds getRangeRandomInt, so it affects the random periods and burst sizes
        // computed afterwards.
        mIsPaused = IsPaused;
        mtype = type;
        mliveSpeak = liveSpeak;
        rcvTimMsg();
    }

    private int i = 0;

    /**
     * Any type other than the four codes is silently ignored.
     */
    private void rcvTimMsg() {
        if (mtype == BIG_GIFT) {
            mBigGiftInteract.push(mliveSpeak);
        } else if (mtype == SMALL_GIFT) {
            mSmallGiftInteract.push(mliveSpeak);
        } else if (mtype == PRAISE) {
            Log.i("LiveAniH  dianzan", "" + i++);
            mPraiseInteract.push(mliveSpeak);
        } else if (mtype == DANMU) {
            Log.i("LiveAniHdammu", "" + i++);
            mDanmuInteract.push(mliveSpeak);
        }
    }

    @Override
    protected void regSch() {
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                praiseAnimationTimer = new Timer();
                praiseAnimationTaskReal = new PraiseAnimationTaskReal();
                praiseAnimationTimer.schedule(praiseAnimationTaskReal, 0, getRangeRandomInt(200, 300));

                danmuAnimationTaskReal = new DanMuAnimationTaskReal();
                praiseAnimationTimer.schedule(danmuAnimationTaskReal, 0, getRangeRandomInt(200, 300));

                giftAnimationTaskReal = new SmallGiftAnimationTaskReal();
                praiseAnimationTimer.schedule(giftAnimationTaskReal, 0, 1000);

                gifAnimationTaskReal = new BigGiftAnimationTaskReal();
                praiseAnimationTimer.schedule(gifAnimationTaskReal, 0, 1000);
            }
        }, 1000);
    }

    @Override
    public void filter(int type, Object speak) {

        Message message = handler1.obtainMessage();
        message.what = type;
        message.obj = speak;
        handler1.sendMessage(message);
    }

    /**
     * Hosts only. mUnrealCnt climbs 0 to 6 over six ticks; on the seventh it resets and pushes
     * getRangeRandomInt(1, 2) praises, so a burst comes every seventh tick.
     */
    private void createUnrealPraise() {
        if (mIsHost) {
            if (mUnrealCnt < UNREAL_CNT) {
                mUnrealCnt++;
            } else {
                mUnrealCnt = 0;
                int unrealNum = getRangeRandomInt(1, 2);
                for (int i = 0; i < unrealNum; i++) {
                    LiveSpeak liveSpeak = new LiveSpeak();
                    liveSpeak.setSubtype(PRAISE);
                    mPraiseInteract.push(liveSpeak);
                }
            }
        }
    }

    private class DanMuAnimationTaskReal extends TimerTask {
        @Override
        public void run() {
            mDanmuInteract.selectElement();
        }
    }

    private class BigGiftAnimationTaskReal extends TimerTask {
        @Override
        public void run() {
            mBigGiftInteract.selectElement();
        }
    }

    private class SmallGiftAnimationTaskReal extends TimerTask {
        @Override
        public void run() {
            mSmallGiftInteract.selectElement();
        }
    }

    /**
     * Produces any synthetic praise first, so a burst can be picked up by the same tick's
     * selectElement.
     */
    private class PraiseAnimationTaskReal extends TimerTask {
        @Override
        public void run() {
            createUnrealPraise();
            mPraiseInteract.selectElement();
        }

    }

    /**
     * The second argument acts as an inclusive maximum. For (200, 300): 200 + nextInt(300) % 101
     * gives 200..300. For (1, 2): 1 + (0 or 1) % 2 gives 1 or 2. When paused, or when either
     * argument is not positive, it returns min.
     */
    private int getRangeRandomInt(int min, int range) {
        if (mIsPaused || min <= 0 || range <= 0) {
            return min;
        }
        Random random = new Random();
        return min + (random.nextInt(range) % (range - min + 1));
    }

    @Override
    public void onDestory() {
        // Passing null removes every pending message and the delayed start posted by regSch, so a
        // helper destroyed within its first second never creates its timer.
        handler1.removeCallbacksAndMessages(null);
        if (praiseAnimationTaskReal != null)
            praiseAnimationTaskReal.cancel();
        if (praiseAnimationTimer != null) {
            praiseAnimationTimer.cancel();
        }
        if (giftAnimationTaskReal != null) {
            giftAnimationTaskReal.cancel();
        }
        if (gifAnimationTaskReal != null) {
            gifAnimationTaskReal.cancel();
        }
        if (danmuAnimationTaskReal != null) {
            danmuAnimationTaskReal.cancel();
        }
    }


}
