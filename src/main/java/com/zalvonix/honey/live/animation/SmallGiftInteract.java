/*
 * Shows a small gift notice in one of three stacked rows: validView picks a free row, and doAni
 * fills it with the sender's face, name, gift image and count, slides it in, animates the count
 * and then hides it again. A row counts as free whenever it is not VISIBLE, so row visibility is
 * the only state shared between choosing a row and animating it. doAni claims a row by making it
 * visible and releases it by setting it INVISIBLE when the sequence ends.
 */
package com.zalvonix.honey.live.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.live.LiveSpeak;
import com.zalvonix.honey.util.UiTool;
import com.zalvonix.honey.widget.StrokeTextView;
import com.mellabex.baby.AppImageOptions;
import com.mellabex.baby.PictureDisplayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 小礼物特效
 *
 */
public class SmallGiftInteract extends LiveInteract {
    private String TAG = SmallGiftInteract.class.getName();

    private Activity mAct;
    private View mRootView;

    /**
     * The three gift rows, looked up once in the constructor; their visibility is the free or busy
     * flag that every method here reads or writes.
     */
    private RelativeLayout cellFirst;
    private RelativeLayout cellSecond;
    private RelativeLayout cellThird;


    /**
     * The rows are looked up right away, so rootView must already hold the inflated layout with
     * the three cell ids.
     */
    public SmallGiftInteract(Activity act, View rootView, FilterListener filterListener) {
        super(filterListener);
        mAct = act;
        mRootView = rootView;
        initSmallGift();
    }

    /**
     * 初始化小礼物显示
     */
    private void initSmallGift() {
        cellFirst = (RelativeLayout) mRootView.findViewById(R.id.cellFirst);
        cellSecond = (RelativeLayout) mRootView.findViewById(R.id.cellSecond);
        cellThird = (RelativeLayout) mRootView.findViewById(R.id.cellThird);
    }

    /**
     * 获取可用view或可用排序
     */
    @Override
    public View validView() {
        // Rows are checked from third to first, so the third row fills first; INVISIBLE and GONE
        // both count as free. For example, with the third row visible and the second invisible,
        // this returns cellSecond. With all three visible it returns null.
        if (cellThird.getVisibility() != View.VISIBLE) {
            return cellThird;
        } else if (cellSecond.getVisibility() != View.VISIBLE) {
            return cellSecond;
        } else if (cellFirst.getVisibility() != View.VISIBLE) {
            return cellFirst;
        }
        return null;
    }

    /**
     * 获取当前可用view的个数：0-3
     */
    @Override
    public int validViewNum() {
        // Counts the same not-VISIBLE rows that validView chooses from, so a count of 0 goes with
        // validView returning null.
        int vi_c = 0;

        if (cellThird.getVisibility() != View.VISIBLE) {
            vi_c++;
        }
        if (cellSecond.getVisibility() != View.VISIBLE) {
            vi_c++;
        }
        if (cellFirst.getVisibility() != View.VISIBLE) {
            vi_c++;
        }

        return vi_c;
    }

    /**
     * 小礼物显示动画
     */
    @Override
    public void doAni(LiveSpeak liveSpeak, View curView) {
        // The message content is a JSON object; unless it has both id and num, nothing is shown.
        JSONObject obj = JSON.parseObject(liveSpeak.getContent());

        if (obj != null && obj.containsKey("id") && obj.containsKey("num")) {
            String giftid = obj.getString("id");
            int totalNum = obj.getIntValue("num");
            final int[] num = new int[]{
                    1
            };

            //礼物数据
            GiftLocal giftLocal = GiftManager.getGiftByGiftId(giftid);

            // Both early returns come before curView is made visible, so the row stays free for
            // another gift.
            if (giftLocal == null) {
                return;
            }

            if (curView == null) {
                return;
            }

            //头像
            CircleImageView faceIv = (CircleImageView) curView.findViewById(R.id.faceIv);
            PictureDisplayManager.drawThumbFace(liveSpeak.getUid(), liveSpeak.getFace(), faceIv);

            //昵称
            TextView nicknameTv = (TextView) curView.findViewById(R.id.nicknameTv);
            nicknameTv.setText(liveSpeak.getName());

            // From here the row counts as busy for validView and validViewNum until the delayed
            // hide runs.
            curView.setVisibility(View.VISIBLE);

            //画入动画
            final ObjectAnimator animator1 = ObjectAnimator.ofFloat(curView,
                    "translationX",
                    -UiTool.getMeasuredWidth(curView),
                    0).setDuration(500);
            // The row slides in from one measured width to the left over 500 ms: a row 300 px wide
            // starts at translationX -300 and ends at 0. The image, count and text are set only
            // after the slide ends.
            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The count animation is loaded through mAct, so without it the rest of the
                    // sequence is skipped.
                    if (mAct == null) {
                        return;
                    }

                    //礼物图片
                    final ImageView giftIv = (ImageView) curView.findViewById(R.id.giftIv);
                    PictureDisplayManager.initImageLoader();
                    // The gift image is read from the local PNG path for this id, turned into a
                    // file URI. The image loader is set up before displayImage runs.
                    ImageLoader.getInstance().displayImage("file:///" + GiftManager.getPngLocalPathById(giftid), giftIv, AppImageOptions.noStubOptions);

                    //礼物数量
                    final StrokeTextView strokeTextView = (StrokeTextView) curView.findViewById(R.id.giftNumberTv);
                    final TextView giftInfoTv = (TextView) curView.findViewById(R.id.giftInfoTv);
                    // The count shows the total from the message; for example, num 5 gives X5.
                    strokeTextView.setText("X" + totalNum);
                    giftInfoTv.setText("送一个" + giftLocal.getName());

                    //礼物数量动画
                    Animation txtAni = AnimationUtils
                            .loadAnimation(mAct, R.anim.ani_live_giftnum);
                    Animation.AnimationListener txtAnimationListener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //等待1秒钟，隐藏
                            Handler handler = new Handler();
                            // One second after the count animation ends, the image is cleared and
                            // the row set INVISIBLE, which frees it for the next gift. The Handler
                            // is bound to the thread running this callback.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    //view对象消失
                                    giftIv.setImageBitmap(null);
                                    curView.setVisibility(View.INVISIBLE);
                                }
                            }, 1000);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    };
                    txtAni.setAnimationListener(txtAnimationListener);
                    strokeTextView.startAnimation(txtAni);

                }
            });
            animator1.start();
        }
    }


    @Override
    public int getType() {
        return 103;
    }
}
