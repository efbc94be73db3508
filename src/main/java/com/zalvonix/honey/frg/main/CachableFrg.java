package com.zalvonix.honey.frg.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.auth.LoginFrg;

/**
 * A page that keeps its view: the layout of rootLayout() is inflated and initView runs once;
 * later onCreateView calls (tab switches, pager) hand back the same view, bound again.
 */
public abstract class CachableFrg extends TitleFragment {

    protected abstract int rootLayout();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(rootLayout(), container, false);
            ButterKnife.bind(this, rootView);
            initView(savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    protected void jumpIfCheckLogin(Class<? extends TitleFragment> target) {
        jumpIfCheckLogin(target, null);
    }

    /**
     * Opens target, or the login screen when nobody is logged in.
     */
    protected void jumpIfCheckLogin(Class<? extends TitleFragment> target, Bundle args) {
        if (!curUser.isLogin()) {
            ActivitySwitcher.startFragment(getActivity(), LoginFrg.class);
        } else {
            ActivitySwitcher.startFragment(getActivity(), target, args);
        }
    }
}
