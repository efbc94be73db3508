/*
 * Hosts three swipeable tabs of live-show lists (follow, hot, newest) under a tab strip that takes
 * the place of the title text, plus an animated button and a right-side image button that both
 * open ReadyLiveFrg. decorTitle has to run before onCreateView, because onCreateView hands the
 * pager to the tabStrip that decorTitle creates. While resumed, the fragment refreshes the current
 * user's basic info and listens for room broadcasts. A successful room-create broadcast launches
 * LivePlayerActivity with the room number, uuid and identifier held in fields filled through the
 * setters.
 */
package com.zalvonix.honey.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.actlink.NaviTitleDecorator;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.widget.PagerSlidingTabStrip;
import com.branero.app.baby.R;

// live show list with follow, hot and newest tabs
public class LiveListFrg extends TitleFragment implements NaviTitleDecorator, NaviRightDecorator {
    public static final String TAG = "LiveListFrg";

    /**
     * Tab indices; they also index pageTitle and the adapter's frags array, so all three must keep
     * the same order.
     */
    public static final int FOLLOW = 0, HOT = 1, NEWEST = 2;
    private PagerSlidingTabStrip tabStrip;

    @Bind(R.id.pager) ViewPager pager;
    @Bind(R.id.liveIb) ImageButton liveIb;

    /**
     * Only the first room-create broadcast gets a one-second pause before it is acted on; later
     * ones proceed at once.
     */
    private boolean isFirst = true;
    private int roomid;
    private String identifier;
    private String uuid;
    private String avatar;

    private static final String[] pageTitle;

    static {
        pageTitle = new String[] {"关注", "热门", "最新"};
    }

    public static final String DEFAULTITEM= "defaultitem";
    /**
     * The hot tab is shown first unless the arguments carry DEFAULTITEM.
     */
    private int defaultItem = HOT;
    private AnimationDrawable liveAnimationDrawable;

    @Override
    public void decorTitle(TextView tvTitle) {
        // The strip is inflated without attaching and then added at the title's former child
        // index, so it takes the title's exact slot in the RelativeLayout.
        RelativeLayout titleParent = (RelativeLayout) tvTitle.getParent();
        int index = titleParent.indexOfChild(tvTitle);
        titleParent.removeViewAt(index);
        tabStrip = (PagerSlidingTabStrip) act.getLayoutInflater().inflate(R.layout.strip_concern_livelist, titleParent, false);
        titleParent.addView(tabStrip, index);
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_livelist, container, false);
        ButterKnife.bind(this, rootView);
        pager.setAdapter(new SchemePagerAdapter(getChildFragmentManager()));
        tabStrip.setViewPager(pager);
        // set default item
        if(getArguments() != null)
            defaultItem = getArguments().getInt(DEFAULTITEM);
        // When arguments exist but lack DEFAULTITEM, getInt returns 0, so the follow tab is shown
        // rather than hot.
        pager.setCurrentItem(defaultItem);
        // The button's background has to be an AnimationDrawable or this cast fails; onPause stops
        // it and onResume starts it again.
        liveAnimationDrawable = (AnimationDrawable) liveIb.getBackground();
        liveAnimationDrawable.start();
        return rootView;
    }


    @Override public void onResume() {
        super.onResume();
        // On success only curUser.getUserInfo() is called; a failure does nothing.
        curUser.fetchBasicInfo(new CurrentUser.LoadUserInfoListener() {
            @Override public void succeed() {
                curUser.getUserInfo();
            }
            @Override public void failed(String msg) {

            }
        });
        // The receiver is registered here and removed in onPause, so broadcasts are handled only
        // while the fragment is resumed.
        registerBroadcastReceiver();
        if(liveAnimationDrawable != null)
            liveAnimationDrawable.start();
    }

    @Override public void onPause() {
        super.onPause();
        if(liveAnimationDrawable != null)
            liveAnimationDrawable.stop();
        unregisterBroadcastReceiver();
    }

    @OnClick(R.id.liveIb) void startLive() {
        ActivitySwitcher.startFragment(getActivity(), ReadyLiveFrg.class);
    }


    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.branero.app.baby.ACTION_ROOM_CREATE_COMPLETE");
        intentFilter.addAction("com.branero.app.baby.ACTION_CLOSE_ROOM_COMPLETE");

        // The receiver is registered on the host activity, so unregistering must also go through
        // getActivity().
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        if (null != mBroadcastReceiver) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // After this, pager and liveIb are null until the next onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread; the one-time sleep below
     * therefore holds that thread for a second.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("com.branero.app.baby.ACTION_ROOM_CREATE_COMPLETE")){
                Log.d(TAG, "liveAcitivity onReceive ACTION_ROOM_CREATE_COMPLETE");
                // A missing extra defaults to 0, which counts as success and opens the player.
                int mCreateRoomErrorCode = intent.getIntExtra("av_error_result", 0);
                if(isFirst){
                    try {Thread.sleep(1000);} catch (InterruptedException e) {e.printStackTrace();}
                    isFirst = false;
                }
                if (mCreateRoomErrorCode == 0) {
                    // roomid, uuid and identifier come from the setters; if they were never
                    // called, the extras are 0 and null.
                    startActivity(new Intent(getActivity(), LivePlayerActivity.class)
                            .putExtra("roomnum", getRoomid()).putExtra("uuid", getUuid()).putExtra("identifier", getIdentifier()));
                }
            }else if(action.equals("com.branero.app.baby.ACTION_CLOSE_ROOM_COMPLETE")){

            }

            Log.d(TAG, "WL_DEBUG ANR  onReceive action = " + action + " Out");
        }
    };

    private class SchemePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Each page is created once in the constructor, and getItem returns those same instances;
         * the array is sized from pageTitle, so FOLLOW, HOT and NEWEST must stay below its length.
         */
        private TitleFragment[] frags = new TitleFragment[pageTitle.length];
        public SchemePagerAdapter(FragmentManager fm) {
            super(fm);
            frags[FOLLOW] = new FollowLiveFrg();
            frags[HOT] = new HotLiveFrg();
            frags[NEWEST] = new NewestLiveFrg();
        }

        @Override public Fragment getItem(int position) {
            return frags[position];
        }
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are never destroyed
        }

        @Override public int getCount() {
            return pageTitle.length;
        }

        @Override public CharSequence getPageTitle(int position) {
            return pageTitle[position];
        }
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * INVISIBLE hides the right text button but keeps its space in the layout.
     */
    @Override public void decorRightTxtBtn(TextView btnTxt) {
        btnTxt.setVisibility(View.INVISIBLE);
    }

    @Override public void decorRightTxtBtn2(TextView btnTxt) {}

    /**
     * The right image button is a second way into ReadyLiveFrg, the same target as the liveIb
     * click.
     */
    @Override public void decorRightImgBtn(ImageView btnImg) {
        btnImg.setVisibility(View.VISIBLE);
        btnImg.setImageResource(R.mipmap.show_list_add_show);
        btnImg.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {                ActivitySwitcher.startFragment(getActivity(), ReadyLiveFrg.class);
            }
        });
    }
}
