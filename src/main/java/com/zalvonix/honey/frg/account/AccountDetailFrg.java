/*
 * Shows a two-tab screen of account history, with income on the left and spending on the right;
 * each tab is a ViewPager page holding an AccountDetailSubFrg. Tapping a label and swiping the
 * pager both end in select, which recolours the labels and underlines so the highlight follows the
 * visible page. onCreateView binds the views, attaches the adapter and page listener, and then
 * highlights tab 0 to match the pager's starting page. The adapter keeps both pages in frags, so
 * repeated requests for a position reuse one instance.
 */
package com.zalvonix.honey.frg.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.frg.TitleFragment;
import com.branero.app.baby.R;

public class AccountDetailFrg extends TitleFragment {

    @Bind(R.id.text_income)
    TextView text_income;

    @Bind(R.id.text_pay)
    TextView text_pay;

    @Bind(R.id.line_left)
    View line_left;

    @Bind(R.id.line_right)
    View line_right;

    @Bind(R.id.viewpager)
    ViewPager pager;

    /**
     * Indexed by pager position, 0 for income and 1 for spending; a slot stays null until the
     * adapter first asks for that page.
     */
    private AccountDetailSubFrg[] frags = new AccountDetailSubFrg[2];


    @Override
    public int getTitleId() {
        return R.string.account_detail;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_account_detail, container, false);
        // Binding must come before the next lines, which use pager.
        ButterKnife.bind(this, rootView);
        pager.setAdapter(new AccountPagerAdapter(getChildFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the highlight in step when the user swipes instead of tapping.
                select(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        init();
        return rootView;
    }

    private void init() {
        initTab();
    }

    private void initTab() {
        select(0);
    }

    @OnClick(R.id.text_income)
    void showIncome() {
        // Highlights first and then moves the pager; if the page changes, onPageSelected repeats
        // select with the same position, which changes nothing further.
        select(0);
        pager.setCurrentItem(0);
    }

    @OnClick(R.id.text_pay)
    void showPay() {
        select(1);
        pager.setCurrentItem(1);
    }

    /**
     * Position 0 highlights the income label and left underline and resets the other pair; any
     * other value does the reverse. The label that is not highlighted is set to opaque black.
     */
    public void select(int pos) {
        if(pos == 0) {
            text_income.setTextColor(getResources().getColor(R.color.login_blue));
            line_left.setBackgroundResource(R.color.login_blue);

            text_pay.setTextColor(0xFF000000);
            line_right.setBackgroundColor(getResources().getColor(R.color.line_color));
        }else {
            text_pay.setTextColor(getResources().getColor(R.color.login_blue));
            line_right.setBackgroundResource(R.color.login_blue);

            text_income.setTextColor(0xFF000000);
            line_left.setBackgroundColor(getResources().getColor(R.color.line_color));
        }
    }

    private class AccountPagerAdapter extends FragmentStatePagerAdapter {
        public AccountPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Each page is created lazily, once per position. Position 0 gets type "in" and every
            // other position gets "out", which the sub-page turns into its request command.
            if (null == frags[i]) {
                if (i == 0) {
                    frags[i] = (AccountDetailSubFrg) new AccountDetailSubFrg().setType("in");
                } else {
                    frags[i] = (AccountDetailSubFrg) new AccountDetailSubFrg().setType("out");
                }
            }

            return frags[i];
        }

        @Override
        public int getCount() {
            // Matches the size of frags; a larger count would index past the array.
            return 2;
        }
    }

}
