/*
 * Shows an animated baby scene: it reads the baby's id and JSON stats from the arguments, asks the
 * server whether the baby has been fed, and then plays either idle animations with random
 * background sounds or a hungry animation with its own sound. Tapping the tool icon checks the
 * feed status again and leads the user through dialogs to feed the baby, buy the tool shown and
 * play its animation in a dialog. When a payment fails with code 1, the user is offered the shell
 * exchange screen. A repeating task swaps the offered tool every half hour. The GIFs come from
 * assets, with paths built from gender and state words.
 */
package com.zalvonix.honey.frg.game;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.bean.BabyInfo;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.MediaManager;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.dialog.GifDlg;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.account.ExchangeShellFrg;
import com.zalvonix.honey.loader.BabyFeedStatusLoader;
import com.zalvonix.honey.loader.BabyUseItemLoader;
import com.zalvonix.honey.loader.BuyPropLoader;
import com.zalvonix.honey.loader.FeedBabyLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.BabyFeedInBody;
import com.zalvonix.honey.model.ErrorInBody;
import com.zalvonix.honey.model.PropOutBody;
import com.zalvonix.honey.model.UseItemOutBody;
import com.zalvonix.honey.model.base.InBody;
import com.zalvonix.honey.util.NumberUtil;
import com.zalvonix.honey.util.TimeUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.util.TypeSafer;
import com.branero.app.baby.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 播放gif
 */
public class GifFrg extends TitleFragment {
    private static final Logger LOG = LoggerFactory.getLogger(GifFrg.class);
    /**
     * Ten seconds in milliseconds, handed to mediaManager.pauseMediaPlayer after taps and before
     * purchases.
     */
    private static final long PAUSE_TIME = 10 * 1000;
    /**
     * These words are joined with underscores to form asset names; for example, male, click, head
     * becomes baby_gif/male_click_head.gif.
     */
    private final String await = "await";
    private final String male = "male";
    private final String female = "female";
    private final String prefix = "baby_gif/";
    private final String click = "click";
    private final String head = "head";
    private final String body = "body";
    private final String random = "random";
    private final String hungry = "hungry";
    @Bind(R.id.baby_scene_gif)
    GifImageView gifImageView;
    @Bind(R.id.baby_scene_toggle_clothes)
    ImageView toggleState;
    @Bind(R.id.baby_scene_tool)
    ImageView toolImage;
    @Bind(R.id.frg_gif_exit)
    ImageView exitImg;
    @Bind(R.id.baby_name)
    TextView babyName;
    @Bind(R.id.baby_quality)
    TextView babyQuality;
    @Bind(R.id.baby_attack)
    TextView babyAttack;
    @Bind(R.id.baby_iq)
    TextView babyIQ;
    @Bind(R.id.baby_blood)
    TextView babyBlood;
    @Bind(R.id.baby_level)
    TextView babyLevel;
    /**
     * Index shared by toolsId, itemUid and babyTools. All three must list the tools in the same
     * order and hold at least curToolIdx+1 entries.
     */
    private int curToolIdx = 0;
    /**
     * Set while the hungry scene is shown, so the next successful purchase restores the normal
     * scene instead of using the tool.
     */
    private boolean needFeed = false;
    private int feed;
    private int shell;
    /**
     * Only loadData assigns this, setting male when it is still null.
     */
    private String gender;
    private AssetManager assetManager;
    /**
     * These stay null until initGif runs.
     */
    private GifDrawable awaitDrawable;
    private GifDrawable clickHeadDrawable;
    private GifDrawable clickBodyDrawable;
    private boolean toggleable = true;
    private ArrayList<GifDrawable> babyTools;
    private MediaManager mediaManager;
    private boolean changeTool = false;
    /**
     * Both players are created with the fragment and never reassigned, so the null checks in
     * onDestroy always pass. mediaPlayer plays tap sounds and backgroundPlayer plays the ambient
     * sounds.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private MediaPlayer backgroundPlayer = new MediaPlayer();
    /**
     * Runs the half-hourly tool change and is shut down in onDestroy.
     */
    private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(3);
    private Handler handler = GlobalBeans.getSelf().getHandler();
    private String babyUid = null;
    private BabyInfo babyInfo = null;
    /**
     * Server item ids, parallel to toolsId: the tool picture at index i is bought and used as
     * itemUid[i].
     */
    private int[] itemUid = {30001, 30002, 30003, 30004, 30005, 30006};

    /**
     * 工具图片资源
     */
    int[] toolsId = {R.mipmap.baby_tool_1, R.mipmap.baby_tool_2, R.mipmap.baby_tool_3, R.mipmap.baby_tool_4, R.mipmap.baby_tool_5, R.mipmap.baby_tool_6};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set and carry baby_uuid and baby_info; without them getArguments()
        // returns null and this line throws.
        babyUid = getArguments().getString("baby_uuid");
        String jsonStr = getArguments().getString("baby_info");
        babyInfo = JSON.parseObject(jsonStr, BabyInfo.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_gif, container, false);
        // Binding happens before loadData because loadData writes to the bound TextViews.
        // assetManager and mediaManager are set up first for the same reason, since the
        // feed-status callbacks load assets and sounds.
        ButterKnife.bind(this, rootView);
        act.hideNavi();
        assetManager = getResources().getAssets();
        mediaManager = new MediaManager(act);
        loadData();
        return rootView;
    }

    private void loadData() {
        if (babyInfo != null) {
            babyName.setText(babyInfo.getName());
            babyAttack.setText(babyInfo.getCombat());
            babyBlood.setText(babyInfo.getBlood());
            babyIQ.setText(babyInfo.getIq());
            babyQuality.setText(babyInfo.getQuality());
            babyLevel.setText(babyInfo.getLevel());
        }
        if (gender == null) {
            gender = male;
        }
        new BabyFeedStatusLoader().loadStatus(babyUid, new AbsLoader.RespReactor<BabyFeedInBody>() {
            @Override
            public void succeed(BabyFeedInBody body) {
                // Status "1" counts as fed; any other value, including null, shows the hungry
                // scene.
                String status = body.getFeedStatus();
                if ("1".equals(status)) {
                    initGif();
                    initExecutorService();
                } else {
                    setHungryStatus();
                }
            }

            @Override
            public void failed(String code, String reason) {
                // On failure only a toast appears; no GIF is set and no schedule starts.
                ToastUtil.show(reason);
            }
        });

    }


    private void setHungryStatus() {
        GifDrawable hungryGif = loadGif(gender, hungry);
        gifImageView.setImageDrawable(hungryGif);
        // The same path is added three times, so the random choice among the entries always lands
        // on this one sound.
        ArrayList<String> paths = new ArrayList<>();
        String path = mediaManager.genSoundPath("mp3", gender, hungry);
        paths.add(path);
        paths.add(path);
        paths.add(path);
        mediaManager.playMediaRandomly(backgroundPlayer, paths, true);
        // Resetting to tool 1 keeps the icon and curToolIdx in step, so the purchase offered while
        // the baby is hungry is itemUid[0].
        toolImage.setImageResource(R.mipmap.baby_tool_1);
        curToolIdx = 0;
        needFeed = true;
    }

    private void initExecutorService() {
        toolImage.setImageResource(toolsId[curToolIdx]);
        // Milliseconds until the next half-hour boundary of epoch time. With now % 1 800 000 = 600
        // 000 (10 minutes past), delay = 1 800 000 - 600 000 = 1 200 000 (20 minutes). On an exact
        // boundary the subtraction gives 1 800 000, and the outer modulo turns that into 0, so the
        // first run is immediate.
        long delay = (1000 * 60 * 30 - System.currentTimeMillis() % (1000 * 60 * 30)) % (1000 * 60 * 30);
        ArrayList<String> names = new ArrayList<>();
        String sound_1 = mediaManager.genSoundPath("mp3", gender, await, random, "1");
        String sound_2 = mediaManager.genSoundPath("mp3", gender, await, random, "2");
        String sound_3 = mediaManager.genSoundPath("mp3", gender, await, random, "3");
        names.add(sound_1);
        names.add(sound_2);
        names.add(sound_3);
        mediaManager.playMediaRandomly(backgroundPlayer, names, false);
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The task runs on a pool thread, so the view change is posted to the shared
                // handler instead of touching the view directly.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int hour = TimeUtil.getCurrentHour();
                        // Tools change only when the reported hour is from 9 through 22 inclusive;
                        // outside those hours the icon stays as it is.
                        if (hour >= 9 && hour <= 22) {
                            updateTool();
                        }
                    }
                });
            }
        }, delay, 1000 * 60 * 30, TimeUnit.MILLISECONDS);
    }

    private void initGif() {
        awaitDrawable = loadGif(gender, await);
        clickHeadDrawable = loadGif(gender, click, head);
        clickBodyDrawable = loadGif(gender, click, body);
        gifImageView.setImageDrawable(awaitDrawable);
        // One listener serves both tap animations: when either finishes, the idle GIF comes back
        // and the background sound starts again.
        final AnimationListener animationListener = new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                gifImageView.setImageDrawable(awaitDrawable);
                backgroundPlayer.start();
            }
        };
        clickHeadDrawable.addAnimationListener(animationListener);
        clickBodyDrawable.addAnimationListener(animationListener);
        babyTools = new ArrayList<>();
        try {
            // Each file in the gif asset folder becomes a tool animation, in listing order, and
            // that order must match toolsId for showGifDlg to show the right one. An IOException
            // ends the loop and leaves the list with whatever loaded before it.
            String files[] = assetManager.list("gif");
            for (String filename : files) {
                String path = "gif" + File.separator + filename;
                AssetFileDescriptor des = assetManager.openFd(path);
                GifDrawable gif = new GifDrawable(des);
                LOG.debug("FILE {} {}", filename, gif);
                babyTools.add(gif);
            }
            LOG.debug("FILE {}", babyTools);
        } catch (IOException e) {
        }
    }

    private String concatenate(String... arg) {
        // Needs at least one argument, since arg[0] is read unconditionally; for example, (male,
        // await) gives male_await.
        String result = arg[0];
        for (int i = 1; i < arg.length; i++) {
            result += "_" + arg[i];
        }
        return result;
    }

    private GifDrawable loadGif(String... arg) {
        String path = prefix + concatenate(arg);
        GifDrawable gifDrawable = null;
        path += ".gif";
        try {
            AssetFileDescriptor descriptor = assetManager.openFd(path);
            gifDrawable = new GifDrawable(descriptor);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gifDrawable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaManager != null) {
            mediaManager.cancelCountDown();
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // shutdown keeps further half-hourly runs from starting after the fragment is destroyed.
        executorService.shutdown();
    }

    @OnClick(R.id.baby_scene_head)
    public void clickHead() {
        // While the hungry scene is showing, initGif has not run, so clickHeadDrawable is null and
        // the image is cleared.
        gifImageView.setImageDrawable(clickHeadDrawable);
        backgroundPlayer.pause();
        String name = mediaManager.concatenate(gender, click, head);
        mediaManager.pauseMediaPlayer(backgroundPlayer, PAUSE_TIME);
        mediaManager.playMedia(mediaPlayer, "mp3", false, name);
    }

    @OnClick(R.id.baby_scene_body)
    public void clickBody() {
        gifImageView.setImageDrawable(clickBodyDrawable);
        String name = mediaManager.concatenate(gender, click, body);
        backgroundPlayer.pause();
        mediaManager.pauseMediaPlayer(backgroundPlayer, PAUSE_TIME);
        mediaManager.playMedia(mediaPlayer, "mp3", false, name);
    }

    @OnClick(R.id.baby_scene_tool)
    public void toggleTool() {
        new BabyFeedStatusLoader().loadStatus(babyUid, new AbsLoader.RespReactor<BabyFeedInBody>() {
            @Override
            public void succeed(BabyFeedInBody body) {
                // Unlike loadData, here only 0 counts as hungry; any other parsed value goes
                // straight to the purchase dialog.
                feed = TypeSafer.parseInt(body.getFeedStatus());
                shell = TypeSafer.parseInt(body.getNeedShell());
                if (feed == 0) {
                    needFeed = true;
                    setHungryStatus();
                    feedBaby(feed, shell);
                } else {
                    needFeed = false;
                    buyTool();
                }
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    private void feedBaby(int feed, final int shell) {
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setActivity(getActivity());
        confirmDialog.setDesc("宝宝还未喂食,您要给宝宝喂食吗?");
        confirmDialog.setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                new FeedBabyLoader().feed(babyUid, new AbsLoader.RespReactor<ErrorInBody>() {
                    @Override
                    public void succeed(ErrorInBody body) {
                        // After feeding succeeds, the current tool is offered. needFeed is still
                        // true at this point, so a completed purchase restores the normal scene.
                        buyTool();
                    }

                    @Override
                    public void failed(String code, String reason) {
                        ToastUtil.show(reason);
                        // Code 1 leads to the shell exchange prompt; other failures only show the
                        // toast.
                        if("1".equals(code)){
                            exchangeShell();
                        }
                    }
                });
            }
        });
        confirmDialog.show(getFragmentManager(), "confirmDlg");
    }

    private void exchangeShell() {
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setActivity(getActivity());
        confirmDialog.setDesc("贝壳不足，您要去兑换贝壳吗?");
        confirmDialog.setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                ActivitySwitcher.startFragment(getActivity(), ExchangeShellFrg.class);
            }
        });
        confirmDialog.show(getFragmentManager(), "exchange");
    }


    private void buyTool() {
        mediaManager.pauseMediaPlayer(backgroundPlayer, PAUSE_TIME);
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setActivity(getActivity());
        confirmDialog.setDesc("您确定要够买吗");
        confirmDialog.setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                PropOutBody body = new PropOutBody();
                // The item bought is whichever tool the icon shows, looked up by curToolIdx, and
                // one unit is bought for the current user.
                body.setItemUid("" + itemUid[curToolIdx]);
                body.setNumber("1");
                body.setUserUid(curUser.getUid());
                new BuyPropLoader().load(body, new AbsLoader.RespReactor() {
                    @Override
                    public void succeed(InBody body) {
                        // The first purchase after the hungry scene switches to the idle scene and
                        // starts the schedule without playing the tool animation. Later purchases
                        // play the tool and use it.
                        if(needFeed){
                            needFeed = false;
                            initGif();
                            initExecutorService();
                        } else {
                            useTool();
                        }
                    }

                    @Override
                    public void failed(String code, String reason) {
                        // Only code 1 gets a message and the exchange prompt; other failures are
                        // silent.
                        if("1".equals(code)){
                            ToastUtil.show(reason);
                            exchangeShell();
                        }
                    }
                });
            }
        });
        confirmDialog.show(getFragmentManager(), "confirmDialog");
    }

    private void useTool() {
        // The animation dialog opens before the server call. The call's outcome is ignored because
        // no reactor is passed.
        showGifDlg();
        UseItemOutBody outBody = new UseItemOutBody();
        outBody.setBabyUid(babyUid);
        outBody.setItemUid("" + itemUid[curToolIdx]);
        new BabyUseItemLoader().useItem(outBody, null);
    }

    private void showGifDlg() {
        GifDlg gifDlg = new GifDlg();
        gifDlg.setActivity(getActivity());
        // babyTools is null when initGif has never run, for example after feeding from the hungry
        // scene. Loading it here lets the dialog still find the tool animation.
        if (babyTools == null) {
            initGif();
        }
        gifDlg.setGifDrawable(babyTools.get(curToolIdx));
        gifDlg.show(getFragmentManager(), "gifDlg");
    }

    @OnClick(R.id.frg_gif_exit)
    public void exit() {
        act.finishDown();
    }


    private void updateTool() {
        // The result indexes toolsId and later itemUid and babyTools, so it must fall between 0
        // and 5.
        curToolIdx = NumberUtil.randomInteger(toolsId.length);
        toolImage.setImageResource(toolsId[curToolIdx]);
    }

    @Deprecated
    @OnClick(R.id.baby_scene_toggle_clothes)
    public void go() {
        // Bound to the clothes toggle button; tapping it opens the shell exchange screen.
        ActivitySwitcher.startFragment(act, ExchangeShellFrg.class);
    }

}
