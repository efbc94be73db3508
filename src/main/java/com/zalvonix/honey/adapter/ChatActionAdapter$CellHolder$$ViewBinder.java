/*
 * Connects a ChatActionAdapter.CellHolder to a grid cell. bind stores the action image and lock
 * image views in the holder and routes clicks on the whole cell to the holder's onClick. unbind
 * clears the two image fields.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class ChatActionAdapter$CellHolder$$ViewBinder<T extends ChatActionAdapter.CellHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.action_image, "field 'ivAction'");
        target.ivAction = finder.castView(view, R.id.action_image, "field 'ivAction'");
        view = finder.findRequiredView(source, R.id.action_locker, "field 'ivLock'");
        target.ivLock = finder.castView(view, R.id.action_locker, "field 'ivLock'");
        view = finder.findRequiredView(source, R.id.action_cell, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
        // after the first one, and its flag is shared by every debounced view. A fast double tap
        // therefore runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivAction = null;
        target.ivLock = null;
    }
}
