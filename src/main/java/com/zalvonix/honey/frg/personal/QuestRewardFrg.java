/*
 * Shows a list of reward tasks whose rows are built in code. init adds one row per entry in
 * titles. getRelative lays out each row as an icon on the left, title and detail text beside it,
 * an action label on the right and a thin divider. The action label's view id is its icon resource
 * id, and onClick switches on that id, so the share row's label starts ShareHelper.shareApp.
 * titles has one entry, so only the first element of detail and btn is used.
 */
package com.zalvonix.honey.frg.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.biz.ShareHelper;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.FormatUtil;
import com.branero.app.baby.R;

public class QuestRewardFrg extends TitleFragment implements View.OnClickListener {

    /**
     * Dip sizes are converted to pixels once, when the class loads, through FormatUtil.pixOfDip.
     */
    private static final int PAD8 = FormatUtil.pixOfDip(8);
    private static final int PAD10 = FormatUtil.pixOfDip(10);
    private static final int PAD20 = FormatUtil.pixOfDip(20);
    private static final int PAD40 = FormatUtil.pixOfDip(40);
    private static final int PAD60 = FormatUtil.pixOfDip(60);
    private static final int PAD70 = FormatUtil.pixOfDip(70);

    @Bind(R.id.linear)
    LinearLayout linearLayout;
    /**
     * image, titles, detail and btn are indexed by the same row number. init loops over titles, so
     * each of the other arrays needs at least as many entries.
     */
    int[] image = new int[]{
            R.mipmap.task_share_icon
    };
    int[] titles = new int[]{
            R.string.share
    };
    int[] detail = new int[]{
            R.string.share_detail,
            R.string.marry_detail,
            R.string.baby_detail
    };
    int[] btn = new int[]{
            R.string.share_btn,
            R.string.marry_btn,
            R.string.baby_btn
    };

    @Override
    public int getTitleId() {
        return R.string.quest_reward;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_personal_questreward, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        for (int i = 0; i < titles.length; i++) {
            linearLayout.addView(getRelative(i));
        }
    }

    public View getRelative(int i) {

        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        // Each row is PAD70 tall and fills the width of the outer list.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PAD70);
        relativeLayout.setPadding(PAD8, 0, PAD8, 0);
        relativeLayout.setBackgroundColor(Color.WHITE);
        relativeLayout.setLayoutParams(layoutParams);

        ImageView iv = new ImageView(getActivity());
        // The icon needs an id because the text column and the divider are placed RIGHT_OF it. Row
        // 0 gets id 1.
        iv.setId(i + 1);
        RelativeLayout.LayoutParams imagelp = new RelativeLayout.LayoutParams(PAD40, PAD40);
        /*添加规则*/
        imagelp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        imagelp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        imagelp.setMargins(0, 0, 0, 0);
        iv.setImageResource(image[i]);
        relativeLayout.addView(iv, imagelp);

        // This local linearLayout shadows the bound field. It is the two-line text column inside
        // one row, not the outer list.
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        /*添加规则*/
        llp.addRule(RelativeLayout.RIGHT_OF, iv.getId());
        llp.addRule(RelativeLayout.CENTER_VERTICAL);
        llp.setMargins(PAD8, 0, 0, 0);

        TextView titleText = new TextView(getActivity());
        titleText.setTextColor(getResources().getColor(R.color.txt_lvl_1));
        titleText.setTextSize(14);
        titleText.setText(titles[i]);
        linearLayout.addView(titleText);

        TextView detailText = new TextView(getActivity());
        detailText.setTextSize(12);
        detailText.setText(detail[i]);
        detailText.setTextColor(getResources().getColor(R.color.txt_lvl_2));
        linearLayout.addView(detailText);

        relativeLayout.addView(linearLayout, llp);

        TextView textView = new TextView(getActivity());
        // Using the icon resource id as the view id lets onClick tell which task was tapped. For
        // row 0 that id is R.mipmap.task_share_icon.
        textView.setId(image[i]);
        RelativeLayout.LayoutParams llp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        /*添加规则*/
        llp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        llp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        llp2.setMargins(0, 0, 0, 0);

        textView.setText(btn[i]);
        textView.setTextColor(getResources().getColor(R.color.txt_lvl_1));
        textView.setTextSize(16);
        // Rows 3 and 4 cannot occur while titles has one entry. Row 0 takes the else-if branch and
        // gets the button background.
        if (i == 3) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.task_finished_icon, 0, 0, 0);
        } else if (i != 4) {
            textView.setBackgroundResource(R.mipmap.task_btn_bg);
        }
        textView.setClickable(true);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(this);

        relativeLayout.addView(textView, llp2);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(30));
        // height is overridden to 1 pixel, so the 30dp passed to the constructor has no effect.
        // With no vertical rule, the divider sits at the top of the row, starting to the right of
        // the icon.
        lp.height = 1;
        lp.addRule(RelativeLayout.RIGHT_OF, iv.getId());
        lp.setMargins(PAD8, 0, 0, 0);
        View line = new View(getActivity());
        line.setLayoutParams(lp);
        line.setBackgroundResource(R.color.line_color);
        relativeLayout.addView(line, lp);

        return relativeLayout;
    }

    private View getUnderLine() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(30));
        lp.height = 1;
        lp.setMargins(PAD60, 0, 0, 0);
        View line = new View(getActivity());
        line.setLayoutParams(lp);
        line.setBackgroundResource(R.color.line_color);
        return line;
    }

    @Override
    public void onClick(View v) {
        // Only the share label's id is handled; a click on any other view falls through the switch
        // with no effect.
        switch (v.getId()) {
            case R.mipmap.task_share_icon:

                ShareHelper.shareApp(act);
                break;
        }
    }
}
