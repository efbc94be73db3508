package com.zalvonix.honey.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;

/**
 * The support FragmentTabHost, also taking a tab without a fragment (the centre button of the main
 * tabs): such a tab shows an empty fragment if it ever becomes current.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {
	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
		super.addTab(tabSpec, clss != null ? clss : Fragment.class, args);
	}
}
