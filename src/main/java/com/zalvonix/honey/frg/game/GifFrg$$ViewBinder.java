/*
 * Looks up each view of the GifFrg layout by id, stores it in the matching field of the target
 * fragment, and attaches click listeners that forward taps to the fragment's handler methods. bind
 * must run before the fragment touches any of those fields. unbind clears the same ten fields
 * again. The binder writes the fields directly, so they cannot be private in GifFrg.
 */
package com.zalvonix.honey.frg.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * T accepts GifFrg or any subclass. target is final so the anonymous listeners below can capture
 * it.
 */
public class GifFrg$$ViewBinder <T extends GifFrg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the description when the id is absent from
        // source. A layout missing any of these views therefore fails at bind time instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.baby_scene_gif, "field 'gifImageView'");
        target.gifImageView = finder.castView(view, R.id.baby_scene_gif, "field 'gifImageView'");
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = finder.findRequiredView(source, R.id.baby_scene_toggle_clothes, "field 'toggleState' and method 'go'");
        target.toggleState = finder.castView(view, R.id.baby_scene_toggle_clothes, "field 'toggleState'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // does not run go twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.go();
                                    }
        });
        view = finder.findRequiredView(source, R.id.baby_scene_tool, "field 'toolImage' and method 'toggleTool'");
        target.toolImage = finder.castView(view, R.id.baby_scene_tool, "field 'toolImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.toggleTool();
                                    }
        });
        view = finder.findRequiredView(source, R.id.frg_gif_exit, "field 'exitImg' and method 'exit'");
        target.exitImg = finder.castView(view, R.id.frg_gif_exit, "field 'exitImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.exit();
                                    }
        });
        view = finder.findRequiredView(source, R.id.baby_name, "field 'babyName'");
        target.babyName = finder.castView(view, R.id.baby_name, "field 'babyName'");
        view = finder.findRequiredView(source, R.id.baby_quality, "field 'babyQuality'");
        target.babyQuality = finder.castView(view, R.id.baby_quality, "field 'babyQuality'");
        view = finder.findRequiredView(source, R.id.baby_attack, "field 'babyAttack'");
        target.babyAttack = finder.castView(view, R.id.baby_attack, "field 'babyAttack'");
        view = finder.findRequiredView(source, R.id.baby_iq, "field 'babyIQ'");
        target.babyIQ = finder.castView(view, R.id.baby_iq, "field 'babyIQ'");
        view = finder.findRequiredView(source, R.id.baby_blood, "field 'babyBlood'");
        target.babyBlood = finder.castView(view, R.id.baby_blood, "field 'babyBlood'");
        view = finder.findRequiredView(source, R.id.baby_level, "field 'babyLevel'");
        target.babyLevel = finder.castView(view, R.id.baby_level, "field 'babyLevel'");
        // The head and body views only receive listeners and no field holds them, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.baby_scene_head, "method 'clickHead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.clickHead();
                                    }
        });
        view = finder.findRequiredView(source, R.id.baby_scene_body, "method 'clickBody'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.clickBody();
                                    }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the views
        // and still reference target.
        target.gifImageView = null;
        target.toggleState = null;
        target.toolImage = null;
        target.exitImg = null;
        target.babyName = null;
        target.babyQuality = null;
        target.babyAttack = null;
        target.babyIQ = null;
        target.babyBlood = null;
        target.babyLevel = null;
    }
}
