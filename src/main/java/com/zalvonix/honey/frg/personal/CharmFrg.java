/*
 * Shows the current user's charm score with a list of rule lines below it. After the layout is
 * inflated and bound, init writes the score, or 0 if there is none. It then builds one
 * icon-prefixed TextView per string ID in rule and appends each to linear_rule. Every line's text
 * passes through processHighLight, which colors each run of digits in main red.
 */
package com.zalvonix.honey.frg.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.FormatUtil;
import com.branero.app.baby.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的魅力Fragment
 */
public class CharmFrg extends TitleFragment {

    @Bind(R.id.text_charm) TextView text_charm;
    @Bind(R.id.linear_rule) LinearLayout linear_rule;

    /**
     * Computed once from FormatUtil.pixOfDip(5f) when the class loads, and used for all four
     * paddings of every rule line.
     */
    private static final int PAD5 = FormatUtil.pixOfDip(5f);
    /**
     * Array order is display order: one TextView is added per entry, five in all.
     */
    int[] rule = new int[]{
            R.string.charm_rule1, R.string.charm_rule2,
            R.string.charm_rule3, R.string.charm_rule4, R.string.charm_rule6};

    @Override
    public int getTitleId() {
        return R.string.charm_title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_personal_charm, container, false);
        // Binding must happen before init, because init writes to text_charm and linear_rule.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init(){
        // Both a missing user info object and a null charm show 0.
        if (curUser.getUserInfo()!= null && curUser.getUserInfo().getCharm() != null){
            text_charm.setText(curUser.getUserInfo().getCharm());
        }else {
            text_charm.setText("0");
        }
        for(int i=0;i<rule.length;i++){
            linear_rule.addView(getTextView(i));
        }
    }

    private View getTextView(int i){
        int resID = rule[i];
        TextView textView = new TextView(getActivity());
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(R.color.txt_lvl_1));
        textView.setPadding(PAD5, PAD5, PAD5, PAD5);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.glamour_little_icon, 0, 0, 0);
        textView.setCompoundDrawablePadding(FormatUtil.pixOfDip(8f));
        processHighLight(getActivity(), textView, getString(resID));
        return textView;
    }

    /**
     * Each match takes at most two digits, so a longer number splits into several matches that are
     * all colored. For text like 'top 3 of 150' the matches are 3, 15 and 0, so every digit turns
     * red. SPAN_INCLUSIVE_EXCLUSIVE means text inserted at a span's start takes the color, but
     * text inserted at its end does not.
     */
    private void processHighLight(Context ctx, TextView textView, String str){
        SpannableString spannableString = new SpannableString(str);

        Pattern pattern = Pattern.compile("\\d{1,2}");
        Matcher matcher = pattern.matcher(str);

        while (matcher.find()){
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan span = new ForegroundColorSpan(ctx.getResources().getColor(R.color.main_red));
            spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }
}
