/*
 * Runs a tapping mini-game between two fighters. onCreateView inflates and binds the layout and
 * creates two MediaPlayers. loadResult then fills in the names and requests the fight outcome from
 * the server; both response paths call play. play starts a 5-second countdown, then the run
 * animations; when the left run ends, the vs animation, cheer loop and a second 5-second timer
 * start, and taps on the root view fill a cheer bar. When that timer ends, the win or fail
 * animation and sound play; when the sound completes, the dialog dismisses itself and reports
 * glamour, shells and the outcome to the CombatResult listener. The setters must be called before
 * the view is created, because loadResult reads the uids straight away.
 */
package com.zalvonix.honey.dialog;

import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.util.FileUtil;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.loader.map.BabyFightLoader;
import com.zalvonix.honey.model.BabyFightInBody;
import com.zalvonix.honey.model.BabyFightOutBody;
import com.branero.app.baby.R;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CombatDlg extends BaseDialog implements View.OnClickListener {
    private Logger log = LoggerFactory.getLogger(CombatDlg.class);
    private CombatResult combatResult;

    /**
     * Both are read once, when the dialog is constructed; userInfo may be null, and loadResult
     * covers that case by reloading.
     */
    private CurrentUser curUser = GlobalBeans.getSelf().getCurUser();
    private UserInfo userInfo = curUser.getUserInfo();
    private MediaPlayer mediaPlayer, clickPlayer;
    /**
     * A decay tick removes a click only if there was no tap in the last 125 ms. BITS and MASK
     * split state into two 2-bit fighter indices.
     */
    private final int clickInterval = 125, BITS = 2, MASK = 3;
    private String babyUid, enemyBabyUid, enemyAvatar, enemyName;
    /**
     * With the default state 1, lhs is (1>>2)&3 = 0 and rhs is 1&3 = 1, which gives female on the
     * left and male on the right.
     */
    private int enemyUid, state = 1;
    private View rootView;
    private boolean isWin = true;
    private final String prefix = "baby_gif/";
    private final String female = "female";
    private final String male = "male", vs = "vs", run = "run";
    private final String right = "right", left = "left";
    private final String fail = "fail", win = "win", wait = "wait";
    private final String dog = "dog";
    private int countDown = 0;
    private final String waitSoundPath = "assets://baby_sound/count_down.wav";
    private int[] countDownId = {R.mipmap.map_pk_prepare_3, R.mipmap.map_pk_prepare_2, R.mipmap.map_pk_prepare_1, R.mipmap.map_pk_prepare_0};
    /**
     * Also acts as the tap gate: while it is 0 (before the fight phase and after it ends), onClick
     * ignores taps.
     */
    private long lastClickTime = 0;
    private GifDrawable leftRun = null, fight = null, result = null, rightRun = null;
    private int clicks = 0;

    @Bind(R.id.my_baby_gif)
    GifImageView myGif;
    @Bind(R.id.enemy_baby_gif)
    GifImageView enemyGif;
    @Bind(R.id.cheer_gif)
    GifImageView cheerGif;
    @Bind(R.id.countDown)
    ImageView countDownImg;
    @Bind(R.id.dlg_combat_cheer_layout)
    RelativeLayout cheerLayout;
    @Bind(R.id.dlg_combat_cheer_bar)
    ImageView cheerBar;
    @Bind(R.id.map_combat_portrait_first_nickname)
    TextView myNameTV;
    @Bind(R.id.map_combat_portrait_second_nickname)
    TextView enemyNameTV;

    private Handler handler = GlobalBeans.getSelf().getHandler();
    private String glamour = "0", shells = "0";
    private int combatState = 0;
    /**
     * Stays within 0..13: onClick stops at 13, and the decay tick only decrements when the value
     * is above 0.
     */
    private AtomicInteger clickCountValue = new AtomicInteger(0);
    private CountDownTimer countFighter = null;
    /**
     * Set in onDismiss; play checks it, so a server reply that arrives after dismissal starts
     * nothing.
     */
    private boolean dismissed = false;

    public void setCombatResult(CombatResult combatResult) {
        this.combatResult = combatResult;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dlg_combat, container, false);
        // Taps anywhere on the root that no child consumes count as cheer clicks in onClick.
        rootView.setOnClickListener(this);
        ButterKnife.bind(this, rootView);
        mediaPlayer = new MediaPlayer();
        clickPlayer = new MediaPlayer();
        // Assigned before loadResult, whose callbacks load every gif and sound through it.
        assetManager = getResources().getAssets();
        loadResult();
        return rootView;
    }

    private void setInfo() {
        myNameTV.setText(userInfo.getNickname());
        enemyNameTV.setText(enemyName);
    }

    private void loadResult() {
        // When user info isn't loaded yet, the names are filled only if the reload succeeds. The
        // fight request below is sent either way.
        if (userInfo == null) {
            curUser.reloadBasic(new CurrentUser.LoadUserInfoListener() {
                @Override
                public void succeed() {
                    userInfo = curUser.getUserInfo();
                    if (userInfo != null) {
                        setInfo();
                    }
                }

                @Override
                public void failed(String reason) {
                }
            });
        } else {
            setInfo();
        }
        BabyFightOutBody body = new BabyFightOutBody();
        body.setAnotherBabyUid(enemyBabyUid);
        body.setAnotherUserUuid(enemyUid);
        body.setBabyUid(babyUid);
        new BabyFightLoader().loadFight(body, new AbsLoader.RespReactor<BabyFightInBody>() {
            @Override
            public void succeed(BabyFightInBody body) {
                glamour = body.getGlamour();
                shells = body.getShell();
                // The server reports the outcome as a string, and only "1" counts as a win.
                isWin = "1".equals(body.getIsWin());
                play();
            }

            @Override
            public void failed(String code, String reason) {
                // A failed request is played out as a loss with zero rewards, so the dialog still
                // closes through the normal result path.
                glamour = shells = "0";
                isWin = false;
                play();
            }
        });
    }

    private void play() {
        if (dismissed) {
            return;
        }
        combat(state, isWin, glamour, shells);
        // Width 0 with height -1 (MATCH_PARENT) starts the cheer bar empty; updateProgress later
        // widens it.
        cheerBar.setLayoutParams(new RelativeLayout.LayoutParams(0, -1));
    }

    private void combat(int state, final boolean isWin, final String glamour, final String shell) {
        String[] fighter = {female, male, dog};
        // the upper bits pick the left fighter, the lower bits the right one
        int lhs = (state >> BITS) & MASK, rhs = state & MASK;
        // Each 2-bit field must be in 0..2 to index fighter. For example, state 6 (binary 0110)
        // gives lhs 1 (male) and rhs 2 (dog).
        final String leftFighter = fighter[lhs], rightFighter = fighter[rhs];
        // Assets resolve as prefix plus the parts joined by underscores, for example
        // "baby_gif/male_run_left.gif".
        leftRun = loadGif(leftFighter, run, left);
        rightRun = loadGif(rightFighter, run, right);
        loadAssets(myGif, leftFighter, wait, left);
        loadAssets(enemyGif, rightFighter, wait, right);
        countDown = 0;
        // waitTimer's ticks replay the count_down sound that playMedia loads into clickPlayer
        // here. When the timer finishes, it swaps in the run drawables.
        waitTimer.start();
        playMedia("count_down", false, clickPlayer);
        // When the right run animation ends, the enemy view is hidden and the left view carries
        // the vs animation alone.
        rightRun.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                rightRun.stop();
                enemyGif.setVisibility(View.GONE);
            }
        });
        // The vs asset always names the fighter with the higher index first. For example, female
        // (0) against dog (2) loads "dog_vs_female", and equal indices load, for example,
        // "male_vs_male".
        if (lhs != rhs && lhs < rhs) {
            fight = loadGif(rightFighter, vs, leftFighter);
        } else {
            fight = loadGif(leftFighter, vs, rightFighter);
        }
        // The end of the left run starts the fight phase. Setting lastClickTime to a non-zero
        // value enables taps, and combatResult starts the 5-second tapping timer.
        leftRun.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                myGif.setImageDrawable(fight);
                loadAssets(cheerGif, "cheer");
                playMedia("fight", true, mediaPlayer);
                lastClickTime = System.currentTimeMillis();
                combatResult(leftFighter, isWin, glamour, shell);
            }
        });
    }

    private void combatResult(final String gender, final boolean isWin, final String glamour, final String shells) {
        // Ticks every 500 ms for 5 s. On each tick without a recent tap, one click drains away, so
        // the bar shrinks unless the player keeps tapping.
        countFighter = new CountDownTimer(5000, 500) {
            @Override
            public void onTick(long l) {
                long now = System.currentTimeMillis();
                if (now > lastClickTime + clickInterval) {
                    if (clickCountValue.get() > 0) {
                        clickCountValue.getAndDecrement();
                        updateProgress();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Zeroing this stops onClick from counting taps once the result is shown.
                lastClickTime = 0;
                String resultName;
                if (isWin) {
                    resultName = win;
                } else {
                    resultName = fail;
                }

                mediaPlayer.stop();
                // Assumes cheerGif still holds the GifDrawable that the fight phase put there.
                GifDrawable gifDrawable = (GifDrawable) cheerGif.getDrawable();
                gifDrawable.stop();
                cheerGif.setVisibility(View.GONE);
                loadAssets(myGif, gender, resultName);
                playMedia(resultName, false, mediaPlayer);
                // Dismissal and the callback wait until the result sound finishes playing, not
                // until the timer ends.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        dismiss();
                        if (combatResult != null) {
                            combatResult.combatResult(glamour, shells, isWin);
                        }
                    }
                });
            }
        };
        countFighter.start();
    }

    private AssetManager assetManager;

    private void loadAssets(GifImageView gifImageView, String... args) {
        gifImageView.setImageDrawable(loadGif(args));
    }

    /**
     * Returns null when the asset can't be opened. For example, ("cheer") resolves to
     * "baby_gif/cheer.gif".
     */
    private GifDrawable loadGif(String... args) {
        String path = prefix + args[0];
        GifDrawable gifDrawable = null;
        for (int i = 1; i < args.length; i++) {
            path += "_" + args[i];
        }
        path += ".gif";
        try {
            AssetFileDescriptor afd;
            afd = assetManager.openFd(path);
            gifDrawable = new GifDrawable(afd);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gifDrawable;
    }

    private void playMedia(String name, boolean looping, MediaPlayer mediaPlayer) {
        // For example, "click05" resolves to "baby_sound/click05.wav".
        String path = String.format("baby_sound/%s.wav", name);
        AssetFileDescriptor afd = null;
        try {
            afd = assetManager.openFd(path);
            FileDescriptor fd = afd.getFileDescriptor();
            // reset lets one player be reused for successive sounds. prepare runs synchronously,
            // so the descriptor can be closed in finally once playback has started.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fd, afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setLooping(looping);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil.close(afd);
        }
    }

    /**
     * Counts a tap only during the fight phase (lastClickTime > 0) and below the cap of 13. Each
     * counted tap also postpones the next decay by clickInterval.
     */
    @Override
    public void onClick(View v) {
        if (v == rootView && lastClickTime > 0 && clickCountValue.get() < 13) {
            clickCountValue.incrementAndGet();
            lastClickTime = System.currentTimeMillis();
            updateProgress();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Set before anything is released, so a pending server reply cannot reach play on the
        // released players.
        dismissed = true;
        mediaPlayer.stop();
        clickPlayer.stop();
        mediaPlayer.release();
        clickPlayer.release();
        waitTimer.cancel();
        if (countFighter != null) {
            countFighter.cancel();
        }
        super.onDismiss(dialog);
    }

    private void updateProgress() {
        // The bar width scales with the click count out of 13. For example, a 260 px layout with 5
        // clicks gives 260*5/13 = 100 px and plays click05. A count of 0 plays no sound.
        int width = cheerLayout.getMeasuredWidth();
        int clickCount = clickCountValue.get();
        double toX = clickCount * 1.0 / 13;
        ViewGroup.LayoutParams lp = cheerBar.getLayoutParams();
        lp.width = (int) (width * toX);
        cheerBar.setLayoutParams(lp);
        if (clickCount > 0) {
            String path = String.format("click%02d", clickCount);
            playMedia(path, false, clickPlayer);
        }
    }

    /**
     * Each tick shows the next of the four frames in countDownId, so countDown must be 0 when the
     * timer starts; a fifth tick (at 1000 ms left) keeps the last frame. Each tick also replays
     * the count_down sound that combat loads into clickPlayer.
     */
    private CountDownTimer waitTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long l) {
            countDownImg.setImageResource(countDownId[Math.min(countDown, countDownId.length - 1)]);
            clickPlayer.start();
            countDown++;
        }

        // Plays the count sound once more, hides the countdown and assigns the run gifs; the end
        // of leftRun then starts the fight phase.
        @Override
        public void onFinish() {
            clickPlayer.start();
            countDownImg.setVisibility(View.GONE);
            myGif.setImageDrawable(leftRun);
            enemyGif.setImageDrawable(rightRun);
        }
    };

    /**
     * Called once, after the result sound finishes and the dialog has been dismissed.
     */
    public interface CombatResult {
        void combatResult(String glamour, String shell, boolean isWin);
    }

    public void setBabyUid(String babyUid) {
        this.babyUid = babyUid;
    }

    public void setEnemyBabyUid(String enemyBabyUid) {
        this.enemyBabyUid = enemyBabyUid;
    }

    public int getEnemyUid() {
        return enemyUid;
    }

    public void setEnemyUid(int enemyUid) {
        this.enemyUid = enemyUid;
    }

    /**
     * Packs the left fighter index in bits 2–3 and the right one in bits 0–1. It must be set
     * before the view is created, because combat reads it only then.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setEnemyAvatar(String avatar) {
        enemyAvatar = avatar;
    }

    public void setEnemyName(String name) {
        this.enemyName = name;
    }
}
