/*
 * Shows a list of recommended users, fetched again on every resume, and lets the user choose whom
 * to follow. guessULike runs the request on a background executor and posts a successful reply to
 * handler. Handler parses the "info" array, selects every received uuid, updates the count on the
 * confirm button, and refills the list the adapter shows. Toggling a row adds or removes its uuid
 * from the adapter's selection set and refreshes the count. The confirm button sends one addfollow
 * request per selected uuid and closes the activity, while the title's right text button closes it
 * without following.
 */
package com.zalvonix.honey.frg.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.adapter.AbsFitAdapter;
import com.zalvonix.honey.bean.GuessULike;
import com.zalvonix.honey.frg.TitleFragment;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Function:猜你喜欢
 */
public class GuessULikeFrg extends TitleFragment implements NaviRightDecorator {
    private static final String TAG = "GuessUlikeFrg";
    @Bind(R.id.list_guessulike)
    ListView list_guessulike;
    @Bind(R.id.sureFollowBt)
    Button sureFollowBt;
    /**
     * Created once in init and reused when the view is rebuilt. onDestroyView clears its pending
     * messages.
     */
    private Handler handler;
    /**
     * The same list object is handed to the adapter. It is emptied and refilled in place, never
     * replaced, so the adapter keeps seeing its contents.
     */
    private List<GuessULike> guessULikes;
    /**
     * Staging list filled while the reply is parsed, then copied into guessULikes in one addAll.
     */
    private List<GuessULike> temporaryGuessULikes;
    private GuessULikeAdapter adapter;


    @Override
    public int getTitleId() {
        return R.string.guessulike;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_personal_guessulike, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the fragment reloads the list and resets the
        // selection to all received users.
        guessULike();
    }

    @OnClick(R.id.sureFollowBt)
    void sureFollow() {
        // For example, if three users were received and one was unchecked, two addfollow requests
        // are queued. The activity finishes straight away, without waiting for them.
        for (int uuid : adapter.getSelectedUuids()) {
            follow("addfollow", uuid);
        }
        act.finish();
    }

    @Override
    public void decorRightTxtBtn(final TextView btnImage) {
        // The right title button finishes the activity without sending any follow request.
        btnImage.setText(R.string.pass_like);
        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });
    }

    @Override
    public void decorRightTxtBtn2(TextView btnTxt) {

    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    private void init() {
        // Lists, adapter and handler are created only when null, so they outlive a rebuilt view of
        // the same fragment.
        if (guessULikes == null) {
            guessULikes = new ArrayList<>();
            guessULikes = java.util.Collections.synchronizedList(guessULikes);
        }
        if (temporaryGuessULikes == null) {
            temporaryGuessULikes = new ArrayList<>();
            temporaryGuessULikes = java.util.Collections.synchronizedList(temporaryGuessULikes);
        }
        if (adapter == null) {
            adapter = new GuessULikeAdapter(guessULikes);
            // Both callbacks are empty, so toggling a row only changes the adapter's selection set
            // and the button label.
            adapter.setOnFollowListener(new OnFollowListener() {
                @Override
                public void onFollow(int destuuid) {

                }

                @Override
                public void onUnFollow(int destuuid) {

                }
            });
        }
        // Attached on every init, since a rebuilt view has a new list.
        list_guessulike.setAdapter(adapter);
        if (handler == null) {
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if (isAlive()) {
                        switch (msg.what) {
                            case 0: {
                                JSONObject jsonObject = (JSONObject) msg.obj;
                                // A reply without "info", or with a null array, leaves the current
                                // rows and selection as they are.
                                if (jsonObject != null && jsonObject.containsKey("info")) {
                                    JSONArray array = jsonObject.getJSONArray("info");
                                    if (array != null) {
                                        temporaryGuessULikes.clear();
                                        // Every received user starts selected. Duplicate uuids
                                        // collapse, so a reply with uuids 7, 9, 7 gives three rows
                                        // but a count of 2.
                                        HashSet<Integer> selectedUuids = new HashSet<>();
                                        for (Object object : array) {
                                            JSONObject o = (JSONObject) object;
                                            GuessULike guessULike = new GuessULike().parse(o);
                                            temporaryGuessULikes.add(guessULike);
                                            selectedUuids.add(guessULike.getUuid());
                                        }
                                        guessULikes.clear();
                                        adapter.notifyDataSetChanged();
                                        // The new set replaces the adapter's set before the refill
                                        // notify below, so the rebuilt rows read their checked
                                        // state from it.
                                        adapter.setSelectedUuids(selectedUuids);
                                        // The label ends with the number of selected uuids in
                                        // full-width parentheses.
                                        sureFollowBt.setText("确认关注（" + selectedUuids.size() + "）");
                                        guessULikes.addAll(temporaryGuessULikes);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            }

                        }
                    }
                }
            };
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending message, so no parse runs after ButterKnife.unbind
        // has set the views to null.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    private void guessULike() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.randomrecommend();
                    // Only a 200 reply reaches the handler. Failures and exceptions are only
                    // logged, and the list stays as it was.
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }
            }
        });
    }

    private void follow(final String cmd, final int destuuid) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.follow(cmd, destuuid);
                    if (result != null && result.result_errno == 200) {
                        // Successful follows are posted as what 1. The handler acts only on what
                        // 0, so these messages change nothing on screen.
                        HandlerUtil.sendMessage(handler, 1, 0, 0, result.object);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }
            }
        });
    }

    /**
     * An inner, non-static class, so toggles can update the fragment's sureFollowBt label
     * directly.
     */
    public class GuessULikeAdapter extends AbsFitAdapter {
        public static final String TAG = "GuessULikeAdapter";
        private HashSet<Integer> selectedUuids;

        public GuessULikeAdapter(List<GuessULike> guessULikeList) {
            // Keeps a reference to the given list without copying it. This field has the same name
            // as the fragment's field and, as built in init, points at the same list.
            guessULikes = guessULikeList;
            selectedUuids = new HashSet<>();
        }

        private List<GuessULike> guessULikes;

        @Override
        public int getCount() {
            return guessULikes.size();
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {

            ViewHolder holder;
            if (v == null) {
                v = View.inflate(parent.getContext(), R.layout.cell_guessulike, null);
                holder = new ViewHolder();
                ButterKnife.bind(holder, v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // pos is reset on every call because a recycled row view may have last shown another
            // position.
            holder.pos = position;
            fillData(holder);
            return v;
        }

        public void setOnFollowListener(OnFollowListener mOnFollowListener) {
            this.mOnFollowListener = mOnFollowListener;
        }

        private OnFollowListener mOnFollowListener;

        private void fillData(final ViewHolder h) {
            final GuessULike guessULike = guessULikes.get(h.pos);
            PictureDisplayManager.drawMiddleFace(guessULike.getUid(), guessULike.getFace(), h.faceIv);
            h.nicknameTv.setText(guessULike.getNickname());
            // Sex 1 gets the man icon and any other value the woman icon. The age text is set the
            // same way in both branches.
            if (guessULike.getSex() == 1) {
                h.ageTv.setBackgroundResource(R.mipmap.sex_man_icon);
                h.ageTv.setText(String.valueOf(guessULike.getAge()));
            } else {
                h.ageTv.setBackgroundResource(R.mipmap.sex_woman_icon);
                h.ageTv.setText(String.valueOf(guessULike.getAge()));
            }
            h.signTv.setText(guessULike.getSign());
            // The old listener is removed before setChecked. Otherwise, restoring a recycled row's
            // state would fire the previous row's listener and change the selection for the wrong
            // uuid.
            h.followTb.setOnCheckedChangeListener(null);
            if (selectedUuids.contains(guessULike.getUuid())) {
                h.followTb.setChecked(true);
            } else {
                h.followTb.setChecked(false);
            }
            // The listener captures this row's item, so a toggle adds or removes that item's uuid
            // and then refreshes the count on the button.
            h.followTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        selectedUuids.add(guessULike.getUuid());
                        if (mOnFollowListener != null) {
                            mOnFollowListener.onFollow(guessULike.getUuid());
                        }
                    } else {
                        selectedUuids.remove(guessULike.getUuid());
                        if (mOnFollowListener != null) {
                            mOnFollowListener.onUnFollow(guessULike.getUuid());
                        }
                    }
                    sureFollowBt.setText("确认关注（" + selectedUuids.size() + "）");
                }
            });
        }

        /**
         * Returns the live set, not a copy. sureFollow iterates it directly.
         */
        public HashSet<Integer> getSelectedUuids() {
            return selectedUuids;
        }

        /**
         * Replaces the set that rows read in fillData. Rows already on screen change only after
         * the next notifyDataSetChanged.
         */
        public void setSelectedUuids(HashSet<Integer> selectedUuids) {
            this.selectedUuids = selectedUuids;
        }

        class ViewHolder {
            /**
             * Position of the item this row was last filled with. fillData reads it to pick the
             * item.
             */
            int pos;
            @Bind(R.id.faceIv)
            ImageView faceIv;
            @Bind(R.id.nicknameTv)
            TextView nicknameTv;
            @Bind(R.id.ageTv)
            TextView ageTv;
            @Bind(R.id.signTv)
            TextView signTv;
            @Bind(R.id.followTb)
            ToggleButton followTb;

        }


    }

    /**
     * Called with the row's uuid each time its follow toggle changes state.
     */
    public interface OnFollowListener {
        public void onFollow(int destuuid);

        public void onUnFollow(int destuuid);
    }
}
