/*
 * Builds a panel holding a ViewPager, a row of dot indicators and a send button, with loaded
 * animations to show and hide it. setAdapter registers one DataObserver on the adapter so the
 * number of dots follows the adapter's page count. onPageSelected moves the selected dot as pages
 * change. Clicks on the send button are forwarded to the SendListener when one is set.
 */
package com.zalvonix.honey.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvonix.honey.util.FormatUtil;
import com.branero.app.baby.R;

public class EmotionPanel extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Dot size in pixels, also used as the unit for the indicator bar: its height is 3 × P_SIZE,
     * its bottom margin 2 × P_SIZE, and each dot has P_SIZE / 2 of padding on each side.
     */
    private static final int P_SIZE = FormatUtil.pixOfDip(4);
    private static final int DIP5 = FormatUtil.pixOfDip(5);
    private ViewPager pager;
    private RadioGroup indicatorBar;
    /**
     * Index of the selected dot. changeCount keeps it within 0..count-1 while dots exist and sets
     * it to -1 when the count drops to 0.
     */
    private int curIdx;

    private Animation animShow, animHide;

    private TextView btnSend;

    /**
     * One observer instance is reused across adapters, so setAdapter unregisters exactly the
     * observer it registered.
     */
    private final DataObserver dataObserver = new DataObserver();

    public EmotionPanel(Context context) {
        this(context, null);
    }

    public EmotionPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmotionPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public static interface SendListener {
        void onSend();
    }

    private SendListener sendListener;

    public void setSendListener(SendListener l) {
        this.sendListener = l;
    }

    public static interface AnimListener {
        void onAnimEnd();
    }

    /**
     * Makes the panel visible before animating so the show animation can be drawn. The listener is
     * re-set on the shared animShow on each call, so only the latest caller is notified.
     */
    public void animShow(final AnimListener listener) {
        setVisibility(View.VISIBLE);
        animShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null)
                    listener.onAnimEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animShow);
    }

    /**
     * With gone true, the panel becomes GONE when the animation ends and before the listener runs.
     * Otherwise its visibility is left unchanged.
     */
    public void animHide(final boolean gone, final AnimListener listener) {
        animHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (gone)
                    setVisibility(GONE);
                if (listener != null)
                    listener.onAnimEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animHide);
    }

    private void initView() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        pager = new ViewPager(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        pager.setLayoutParams(lp);
        // The panel receives page changes itself so it can move the selected dot.
        pager.setOnPageChangeListener(this);
        addView(pager);

        //indicator bar
        indicatorBar = new RadioGroup(getContext());
        indicatorBar.setFocusable(false);
        indicatorBar.setOrientation(HORIZONTAL);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, P_SIZE * 3);
        lp.bottomMargin = P_SIZE * 2;
        indicatorBar.setLayoutParams(lp);
        indicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        addView(indicatorBar);

        btnSend = new TextView(getContext());
        btnSend.setBackgroundResource(R.drawable.bg_chat_send_selector);
        btnSend.setTextColor(getContext().getResources().getColor(R.color.white));
        // The integer resource is passed to TextView.setTextSize(float), which treats it as scaled
        // pixels.
        btnSend.setTextSize(getContext().getResources().getInteger(R.integer.txt_size_3));
        btnSend.setText(R.string.send);
        btnSend.setPadding(DIP5 * 2, DIP5, DIP5 * 2, DIP5);
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null)
                    sendListener.onSend();
            }
        });
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        lp.bottomMargin = DIP5;
        lp.rightMargin =  DIP5 * 2;
        addView(btnSend,lp);

        animShow = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom);
        animHide = AnimationUtils.loadAnimation(getContext(), R.anim.out_to_bottom);
    }

    /**
     * The old adapter is unregistered first, so its changes stop resizing the dots. The dot count
     * is updated before the pager receives the new adapter, and a null adapter clears all dots.
     */
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = pager.getAdapter();
        if (old != null)
            old.unregisterDataSetObserver(dataObserver);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            changeCount(adapter.getCount());
        } else
            changeCount(0);
        pager.setAdapter(adapter);
    }

    public void showSend(){
        btnSend.setVisibility(VISIBLE);
    }

    public void hideSend(){
        btnSend.setVisibility(GONE);
    }

    public void setSendEnabled(boolean enabled){
            btnSend.setEnabled(enabled);
    }

    /**
     * Adds or removes dots to match count, removing from the end so the remaining indices stay
     * valid, then clamps curIdx and selects that dot. E.g. 5 dots with curIdx 4 shrunk to 3
     * removes indices 4 and 3, sets curIdx to 2 and selects it. An unchanged count does nothing.
     */
    private void changeCount(int count) {
        int nowCount = indicatorBar.getChildCount();
        if (nowCount != count) {
            if (nowCount < count) {
                for (int i = nowCount; i < count; i++) {
                    indicatorBar.addView(makePoint());
                }
            } else {
                for (int i = nowCount - 1; i >= count; i--)
                    indicatorBar.removeViewAt(i);
            }
            if (curIdx >= count)
                curIdx = count - 1;
            if (count > 0 && curIdx < 0)
                curIdx = 0;
            if (count > 0)
                setPointSelected(curIdx, true);
        }
    }

    /**
     * Each dot is a P_SIZE square inside a FrameLayout. The selected state is set on the
     * FrameLayout, which is the indicator bar's child, and duplicateParentState lets the inner
     * view's selector show that state.
     */
    private View makePoint() {
        View btn = new View(getContext());
        btn.setLayoutParams(new FrameLayout.LayoutParams(P_SIZE, P_SIZE));
        btn.setBackgroundResource(R.drawable.selector_emotion_indicator);
        btn.setDuplicateParentStateEnabled(true);

        FrameLayout fl = new FrameLayout(getContext());
        fl.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        fl.setPadding(P_SIZE / 2, 0, P_SIZE / 2, 0);
        fl.addView(btn);
        return fl;
    }

    private void setPointSelected(int i, boolean b) {
        indicatorBar.getChildAt(i).setSelected(b);
    }

    /**
     * Registered only on the pager's current adapter, so onChanged reads the count through
     * pager.getAdapter().
     */
    private class DataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            changeCount(pager.getAdapter().getCount());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int _position) {
        int c = indicatorBar.getChildCount();
        // Maps the page onto the dots with modulo, adding c while the result is negative, so
        // adapters with more pages than dots still select a dot; e.g. c 4 and position 9 gives 1.
        // At least one dot is required, because a c of 0 makes the modulo throw
        // ArithmeticException.
        int position = _position % c;
        while (position < 0)
            position += c;
        // The previous dot is cleared before curIdx moves, so only one dot stays selected.
        setPointSelected(curIdx, false);
        curIdx = position;
        setPointSelected(curIdx, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
