/*
 * Shows the current user's wealth value and a list of ways to earn it. init writes the wealth
 * text, using "0" when the user info or its wealth is missing, then adds one TextView per string
 * in rule. getTextView gives each row the wealth icon and padding, and hands its text to
 * processHighLight, which colours each run of two or three digits.
 */
package com.zalvonix.honey.frg.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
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

public class RichsFrg extends TitleFragment {

    private static final int PAD5 = FormatUtil.pixOfDip(5);

    @Bind(R.id.text_richs)
    TextView text_riches;
    @Bind(R.id.linear_rule)
    LinearLayout linear_rule;

    int[] rule = new int[]{
            R.string.get_rule1,
            R.string.get_rule2,
            R.string.get_rule3
    };

    @Override
    public int getTitleId() {
        return R.string.richs_title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_personal_richs, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        // Both the user info and its wealth are checked for null, so a missing value shows "0"
        // instead of failing.
        if (curUser.getUserInfo() != null && curUser.getUserInfo().getWealth() != null) {
            text_riches.setText(curUser.getUserInfo().getWealth());
        } else {
            text_riches.setText("0");
        }

        for (int i = 0; i < rule.length; i++) {
            linear_rule.addView(getTextView(i));
        }
    }

    private View getTextView(int i) {
        int resID = rule[i];
        TextView textView = new TextView(getActivity());
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(R.color.txt_lvl_1));
        textView.setPadding(PAD5, PAD5, PAD5, PAD5);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.me_wealth_icon, 0, 0, 0);
        textView.setCompoundDrawablePadding(FormatUtil.pixOfDip(8));
        processHighLight(getActivity(), textView, getString(resID));
        return textView;
    }

    private void processHighLight(Context ctx, TextView textView, String txt) {
        SpannableString str = new SpannableString(txt);
        // The greedy pattern takes up to three digits per match. "1234" colours "123" and leaves
        // "4", and "12345" colours "123" and "45". A lone digit is never coloured.
        Pattern p = Pattern.compile("\\d{2,3}");
        Matcher m = p.matcher(txt);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // SPAN_INCLUSIVE_EXCLUSIVE extends the colour to text inserted at a span's start but
            // not at its end. The colour is looked up through ctx again for each match.
            str.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.main_blue)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(str);
    }
}
